/*
 * Three game phases (pending, playing, done), plus an entries list built from values().
 */
package com.taldario.game.spatial_vision_color_tower;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpatialVisionColorTowerGame {

    PENDING,
    PLAYING,
    DONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
