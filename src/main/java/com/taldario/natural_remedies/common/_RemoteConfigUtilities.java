package com.taldario.natural_remedies.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldario.structs.nr_a_button_style_struct;

/**
 * Applies a remote-config style (colours, border, corner radius) to a view. A null style, or a
 * value that does not parse, leaves the view as the layout made it.
 */
public class _RemoteConfigUtilities {

    public static void apply_style_to_button(Button button, nr_a_button_style_struct style) {
        apply_style_to_text(button, style);
    }

    public static void apply_style_to_text(TextView text, nr_a_button_style_struct style) {
        if (text == null || style == null) {
            return;
        }
        try {
            if (isSet(style.textColor)) {
                text.setTextColor(Color.parseColor(style.textColor));
            }
        } catch (Exception e) {
        }
        apply_style_to_view(text, style);
    }

    /**
     * Background with a pressed state; the radius is borderCornerWidthRadius dp, or
     * borderCornerWidthRadiusPerc percent of the view height when that is set.
     */
    public static void apply_style_to_view(final View view, nr_a_button_style_struct style) {
        if (view == null || style == null || !isSet(style.bgNormal)) {
            return;
        }
        try {
            float density = view.getResources().getDisplayMetrics().density;
            final GradientDrawable normal = shape(style, style.bgNormal, density);
            final GradientDrawable pressed = shape(style, isSet(style.bgPressed) ? style.bgPressed : style.bgNormal, density);
            StateListDrawable states = new StateListDrawable();
            states.setExitFadeDuration(style.exit_fade_duration);
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
            states.addState(new int[]{}, normal);
            view.setBackground(states);
            final int perc = style.borderCornerWidthRadiusPerc;
            if (perc > 0) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        float radius = view.getHeight() * perc / 100f;
                        normal.setCornerRadius(radius);
                        pressed.setCornerRadius(radius);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private static GradientDrawable shape(nr_a_button_style_struct style, String color, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(style.borderCornerWidthRadius * density);
        if (style.borderSize > 0 && isSet(style.borderColor)) {
            drawable.setStroke(Math.round(style.borderSize * density), Color.parseColor(style.borderColor));
        }
        return drawable;
    }

    private static boolean isSet(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
