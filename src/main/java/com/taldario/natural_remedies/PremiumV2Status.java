/*
 * Names four premium states, one of them loading, and getEntries returns a cached Kotlin entries
 * list of them.
 */
package com.taldario.natural_remedies;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PremiumV2Status {
    NONE,LOADING,MONTHLY,YEARLY;

    private static final EnumEntries<PremiumV2Status> ENTRIES = EnumEntriesKt.enumEntries(PremiumV2Status.values());

    public static EnumEntries<PremiumV2Status> getEntries() {
        return ENTRIES;
    }
}
