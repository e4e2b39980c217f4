/*
 * Forwards a Composer and an Int to one of two meditation detail composables, passing the captured
 * view model, service, data row and flags with them unchanged. classId 0 selects the detail card
 * and every other value selects the detail button. Both branches share one set of captured objects
 * and differ only in the function called.
 */
package com.taldario.meditation;

import androidx.compose.runtime.Composer;

import com.taldario.natural_remedies.MeditationService;

import kotlin.jvm.functions.Function2;

public final class MeditationDetailComposable implements Function2 {
    public final int classId;
    public final MeditationViewModel viewModel;
    public final MeditationService service;
    public final MeditationDataRow row;
    public final int flags;

    public MeditationDetailComposable(MeditationViewModel viewModel, MeditationService service, MeditationDataRow row, int flags, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.service = service;
        this.row = row;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return MeditationViewDetailKt.invokeMeditationViewDetailCard(viewModel, service, row, flags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return MeditationViewDetailKt.invokeMeditationViewDetailButton(viewModel, service, row, flags, composer, intValue);
                }
        }
    }
}
