/*
 * Packs two zero-argument UI callbacks into one Function0 so either can be passed as a plain
 * lambda. Each constructor fixes kind and fills the shared primary and secondary slots with
 * different types. invoke() casts those slots back according to kind, so a slot filled by one
 * constructor must only be read by the matching branch.
 */
package com.taldario.step_counter.views;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.taldario.step_counter.api.StepsCounterStatsTableList;

import kotlin.jvm.functions.Function0;

public final class StatsAddNavAction implements Function0 {
    // Selects which body invoke() runs: 0 = table navigation, otherwise picker dialog
    public final int kind;
    public final MutableState state;
    public final Object primary;
    public final Object secondary;

    /**
     * Table form: the NavHostController goes into primary and the stats row list into secondary,
     * which case 0 casts back before calling openTableEntry.
     */
    public StatsAddNavAction(MutableState mutableState, NavHostController navHostController, StepsCounterStatsTableList stepsCounterStatsTableList) {
        this.kind = 0;
        this.state = mutableState;
        this.primary = navHostController;
        this.secondary = stepsCounterStatsTableList;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StatsTableKt$StepsCounterViewV2Table$2$1$1$1$1$1.openTableEntry(this.state, (NavHostController) this.primary, (StepsCounterStatsTableList) this.secondary);
            default:
                return StatsAddKt.showPickerDialog((String) this.primary, this.state, (Context) this.secondary);
        }
    }

    /**
     * Picker form: primary takes the String and secondary the Context, matching the casts in the
     * default branch of invoke().
     */
    public StatsAddNavAction(String str, MutableState mutableState, Context context) {
        this.kind = 1;
        this.primary = str;
        this.state = mutableState;
        this.secondary = context;
    }
}
