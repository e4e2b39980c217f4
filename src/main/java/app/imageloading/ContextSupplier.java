/*
 * Defers one of four calls whose only input is the held context. Indexes 0 and 1 go to
 * ImageSources helpers, 2 goes to the difference-images pause finish lambda, and any other index
 * goes to the find-the-sums one. Invoke returns whatever that call returns.
 */
package app.imageloading;

import android.content.Context;

import coil.decode.ImageSources;

import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;

import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {

    public final int caseIndex;

    public final Context context;

    public ContextSupplier(Context context, int i) {
        this.caseIndex = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The two finishActivity branches share one context field, so the same instance can serve
        // either game by index alone.
        switch (this.caseIndex) {
            case 0:
                return ImageSources.a(this.context);
            case 1:
                return ImageSources.b(this.context);
            case 2:
                return DifferenceImagesPauseKt.finishActivity$lambda$7(this.context);
            default:
                return FindTheSumsPauseKt.finishActivity$lambda$0(this.context);
        }
    }
}
