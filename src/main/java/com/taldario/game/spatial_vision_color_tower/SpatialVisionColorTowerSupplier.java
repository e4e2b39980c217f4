/*
 * Implements Function0 with one class for three callbacks. invoke() forwards to one of three
 * static run methods, chosen by the kind code fixed at construction. The stored target is cast to
 * the parameter type that method expects.
 */
package com.taldario.game.spatial_vision_color_tower;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Dispatches the container view's no-argument callbacks, selected by kind.
public final class SpatialVisionColorTowerSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SpatialVisionColorTowerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 expect a Context target.
        switch (kind) {
            case 0:
                return SpatialVisionColorTowerViewKt$SpatialVisionColorTowerViewContainer$3$1.run((Context) target);
            case 1:
                return SpatialVisionColorTowerViewKt$SpatialVisionColorTowerViewContainer$5.run((Context) target);
            // Any kind other than 0 or 1 lands here, so the target must then be a MutableState, or
            // the cast throws ClassCastException.
            default:
                return SpatialVisionColorTowerViewKt$SpatialVisionColorTowerViewContainer$3$2.run((MutableState) target);
        }
    }
}
