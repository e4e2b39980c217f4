/*
 * Adapts three composable calls to Kotlin's two-argument function type: a Composer and an Int
 * passed to invoke go to the target chosen by classId, along with the captured index, item and
 * flags. classId 0 targets the meditation detail with a MeditationViewModel, 1 a gallery indicator
 * with a MutableState, and any other value a container with a List. The item must have the type
 * its branch casts to, or the cast throws ClassCastException.
 */
package com.taldario.meditation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.natural_remedies.FragmentHomev2ComposeGalleryInfoKt;
import com.taldario.natural_remedies.Fragment_DetailView_Compose_ContainerKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ComposeContentFunction implements Function2 {
    public final int classId;
    public final int index;
    public final Object item;
    public final int flags;

    public ComposeContentFunction(int index, int flags, int classId, Object item) {
        this.classId = classId;
        this.index = index;
        this.item = item;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed from Integer, so a null here throws NullPointerException
        // before any branch runs.
        int intValue = (Integer) obj2;
        switch (classId) {
            case 0:
                return MeditationViewDetailKt.invokeMeditationViewDetail((MeditationViewModel) item, index, flags, composer, intValue);
            case 1:
                return FragmentHomev2ComposeGalleryInfoKt.invokeGalleryIndicator(index, (MutableState) item, flags, composer, intValue);
            default:
                return Fragment_DetailView_Compose_ContainerKt.invokeContainer(index, (List) item, flags, composer, intValue);
        }
    }

    /**
     * Fixes classId to 0, so objects built here always take the meditation detail branch.
     */
    public ComposeContentFunction(MeditationViewModel viewModel, int index, int flags) {
        this.classId = 0;
        this.item = viewModel;
        this.index = index;
        this.flags = flags;
    }
}
