/*
 * Lists three player states. getEntries exposes them as an EnumEntries built once from values(),
 * in declaration order: PENDING, PLAYING, LOADING.
 */
package com.taldario.meditation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeditationDataPlayerStatusType {
    PENDING,
    PLAYING,
    LOADING;

    public static EnumEntries<MeditationDataPlayerStatusType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
