/*
 * Static wrappers around text layout, editor bounds and back-navigation platform APIs; each method
 * forwards its arguments to one platform call, adding fixed flags or casts where shown.
 */
package text.compat;

import android.graphics.text.LineBreakConfig;
import android.icu.text.DateFormat;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.c_2;

public abstract class TextLayoutHelper {

    public static int getHourCycleOrdinal() {
        // Returns the enum position of the 11-hour cycle, not a clock value.
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics createBoringMetrics(
            CharSequence text, TextPaint paint, TextDirectionHeuristic direction) {
        // Passes true for fallback line spacing and null metrics, so the platform allocates a new
        // Metrics object; the result is null when the text cannot be laid out as boring.
        return BoringLayout.isBoring(text, paint, direction, true, null);
    }

    public static BoringLayout newBoringLayout(
            CharSequence text, TextPaint paint, int outerWidth,
            Layout.Alignment align, float spacingMult, float spacingAdd,
            BoringLayout.Metrics metrics, boolean includePad,
            boolean useFallbackLineSpacing,
            TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The helper takes useFallbackLineSpacing before ellipsize, but the constructor wants it
        // last, so the argument order here differs from the parameter list.
        return new BoringLayout(text, paint, outerWidth, align, spacingMult,
                spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth,
                useFallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder,
            LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static OnBackInvokedCallback toBackInvokedCallback(Object onBackInvokedCallback) {
        // A plain cast that throws ClassCastException if the object does not implement
        // OnBackInvokedCallback.
        return (OnBackInvokedCallback) onBackInvokedCallback;
    }

    public static void registerBackCallback(
            OnBackInvokedDispatcher dispatcher, c_2 callback) {
        // Overlay priority puts this callback ahead of default-priority callbacks registered on
        // the same dispatcher.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

}
