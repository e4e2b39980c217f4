/*
 * Binds a held function to one of two callers. Index 0 passes it with a kotlinx.io Buffer to a
 * ktor CodecsKt helper. Any other index passes it with an IntSize to the difference-images
 * size-change lambda.
 */
package app.net;

import androidx.compose.ui.unit.IntSize;

import com.taldario.game.difference_images.DifferenceImagesContainerKt;

import io.ktor.http.CodecsKt;

import kotlin.jvm.functions.Function1;

import kotlinx.io.Buffer;

public final class FunctionAdapter2 implements Function1 {

    public final int caseIndex;

    /**
     * Never invoked here directly; it is handed to whichever helper the index selects.
     */
    public final Function1 function;

    public FunctionAdapter2(Function1 function1, int i) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return CodecsKt.a(this.function, (Buffer) obj);
            default:
                return DifferenceImagesContainerKt.notifySizeChanged$lambda$7(this.function, (IntSize) obj);
        }
    }
}
