/*
 * Wraps three single-argument callbacks behind Kotlin's Function1 type, each using two captured
 * objects. classId picks the branch when invoke runs. Branch 0 takes a DisposableEffectScope and
 * pairs a MeditationViewModel with a MeditationService. Branch 1 takes a Float and forwards it,
 * with a MutableState and the service, to seekPlayer. Any other value applies a graphics layer
 * from two State values. The argument and both captured objects must match the casts of the chosen
 * branch.
 */
package com.taldario.meditation;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import com.taldario.natural_remedies.MeditationService;

import kotlin.jvm.functions.Function1;

public final class DetailEffectFunction implements Function1 {
    public final int classId;
    public final Object primary;
    public final Object secondary;

    public DetailEffectFunction(Object primary, Object secondary, int classId) {
        this.classId = classId;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (classId) {
            case 0:
                {
                    DisposableEffectScope scope = (DisposableEffectScope) obj;
                    return MeditationViewDetailKt.showDetailImageEffect((MeditationViewModel) primary, (MeditationService) secondary, scope);
                }
            case 1:
                {
                    float floatValue = (Float) obj;
                    return MeditationViewDetailKt.seekPlayer((MutableState) primary, (MeditationService) secondary, floatValue);
                }
            default:
                {
                    GraphicsLayerScope scope = (GraphicsLayerScope) obj;
                    return PopupInfoKt.applyGraphicsLayer((State) primary, (State) secondary, scope);
                }
        }
    }
}
