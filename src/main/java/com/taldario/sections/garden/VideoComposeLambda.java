/*
 * Captures a DataViewModel, a DataStruct and an index as a two-argument body. invoke unpacks the
 * Composer and the changed flags and passes them with the captured values to one of two
 * DetailVideoKt functions.
 */
package com.taldario.sections.garden;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class VideoComposeLambda implements Function2 {
    public final DataStruct data;
    public final int index;
    public final DataViewModel model;
    public final int mode;

    public VideoComposeLambda(DataViewModel model, DataStruct data, int index, int mode) {
        this.mode = mode;
        this.model = model;
        this.data = data;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int mode = this.mode;
        Composer composer = (Composer) o;
        // Unboxing throws if the second argument is null or not an Integer.
        int changed = (Integer) o1;
        // Mode 0 selects the inline variant; every other value selects recomposeDetailVideo.
        switch (mode) {
            case 0: {
                return DetailVideoKt.recomposeDetailVideoInline(model, data, index, composer, changed);
            }
            default: {
                return DetailVideoKt.recomposeDetailVideo(model, data, index, composer, changed);
            }
        }
    }
}
