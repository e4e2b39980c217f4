/*
 * Lists the two rotation axes, X and Y, and keeps their entries in a static list.
 */
package com.taldario.game.memory_images;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RotationAxis {
    AxisX,
    AxisY;

    private static final EnumEntries<RotationAxis> entries = EnumEntriesKt.enumEntries(values());
}
