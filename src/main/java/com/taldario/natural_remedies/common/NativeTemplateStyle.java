package com.taldario.natural_remedies.common;

import android.graphics.drawable.ColorDrawable;

import androidx.annotation.Nullable;

/** The look of a TemplateView that a caller may change: for now the colour of its action button. */
public class NativeTemplateStyle {

    @Nullable
    private ColorDrawable callToActionBackgroundColor;

    @Nullable
    public ColorDrawable getCallToActionBackgroundColor() {
        return callToActionBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withCallToActionBackgroundColor(ColorDrawable callToActionBackgroundColor) {
            styles.callToActionBackgroundColor = callToActionBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
