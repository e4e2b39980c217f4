/*
 * Routes a single-argument call by caseIndex to one of eight handlers, first casting the argument
 * to the type that handler takes. The types are GraphicsLayerScope for 0 and 1,
 * LazyGridItemSpanScope for 2, CoroutineContext.Element for 5 and 6, and Float for 3, 4 and the
 * default. No value is captured besides the index, so the argument alone feeds each handler.
 */
package app.game.render;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import com.taldario.game.equation_solver.EquationSolverContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesViewKt;
import com.taldario.game.number_finder.NumberFinderViewKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class GameViewRouter implements Function1 {

    public final int caseIndex;

    /**
     * Any index outside 0 to 6 selects the NumberFinderView container handler.
     */
    public GameViewRouter(int i) {
        this.caseIndex = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // An argument of the wrong type for the chosen branch makes its cast throw
                // ClassCastException before the handler runs.
                return EquationSolverContainerKt.PlayZoneGridItem$lambda$11((GraphicsLayerScope) obj);
            case 1:
                return FindTheSumsPauseKt.PauseLay$lambda$24((GraphicsLayerScope) obj);
            case 2:
                return FindTheSumsViewKt.cellsForSize$lambda$23((LazyGridItemSpanScope) obj);
            case 3:
                // The boxed Float is passed through as is; a null argument survives the cast.
                return FindTheSumsViewKt.findTheSumsView$lambda$12$lambda$11$lambda$10((Float) obj);
            case 4:
                return MemoryImagesViewKt.cardsView$lambda$29((Float) obj);
            case 5:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            case 6:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            default:
                return NumberFinderViewKt.NumberContainer$lambda$16((Float) obj);
        }
    }
}
