/*
 * Pairs a DataViewModel with a Context as a no-argument callback. invoke passes both to one of two
 * functions, chosen by mode, and returns that function's result.
 */
package com.taldario.sections.garden;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ViewModelContextThunk implements Function0 {
    public final Context context;
    public final DataViewModel model;
    public final int mode;

    public ViewModelContextThunk(DataViewModel model, Context context, int mode) {
        this.mode = mode;
        this.model = model;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Mode 0 goes through the top app bar's function; every other value goes to
        // DetailVideoKt.openVideoFromModel.
        switch (mode) {
            case 0: {
                return MainViewKt$GardenContainerTopAppBar$1$2.openVideoInYoutube(model, context);
            }
            default: {
                return DetailVideoKt.openVideoFromModel(model, context);
            }
        }
    }
}
