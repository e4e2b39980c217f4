/*
 * Turns twenty-seven no-argument factories into one Function0 type, choosing the target by the
 * caseId given at construction. Nothing runs until invoke is called, and each call reaches the
 * target again, since the class keeps no result of its own. Targets include Ktor engine, request
 * and header helpers, Coil image loader setup, NetworkManager's client and interceptor getters,
 * and callbacks from the game packages.
 */
package app.plugins;

import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import coil.ImageLoader;
import coil.compose.ImageLoaderProvidableCompositionLocal;

import com.taldario.appstart.NetworkManager;
import com.taldario.game.color_sequence.ColorGameContainerKt;
import com.taldario.game.color_sequence.ColorSequenceHelpKt;
import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.equation_solver.EquationSolverContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsHelpKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesHelpKt;
import com.taldario.game.memory_images.MemoryImagesViewKt;
import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.number_finder.NumberFinderViewKt;

import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.api.ClientPluginInstance;
import io.ktor.client.plugins.api.CreatePluginUtilsKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpHeaderValueParserKt;
import io.ktor.util.date.GMTDate;

import kotlin.jvm.functions.Function0;

public final class PluginFactory implements Function0 {
    /**
     * Ids 0 to 25 pick a named branch; any other value, including negatives, falls to the default.
     */
    public final int caseId;

    public PluginFactory(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The target's result is returned unchanged as Object, so a caller must know which id it
        // built to cast the result correctly.
        switch (this.caseId) {
            case 0:
                return OkHttpEngine.c();
            case 1:
                return LocalSavedStateRegistryOwnerKt.a();
            case 2:
                return ClientPluginBuilder.a();
            case 3:
                return ClientPluginInstance.a();
            case 4:
                return CreatePluginUtilsKt.a();
            case 5:
                return ImageLoader.Builder.a();
            case 6:
                return ImageLoaderProvidableCompositionLocal.a();
            case 7:
                return HttpRequestBuilder.a();
            case 8:
                return HttpHeaderValueParserKt.a();
            case 9:
                return HttpHeaderValueParserKt.b();
            // Cases 10 to 12 defer NetworkManager's getters and client creation until invoke runs,
            // rather than when the factory is constructed.
            case 10:
                return NetworkManager.getRequestHeadersInterceptor();
            case 11:
                return NetworkManager.getOkHttpClient();
            case 12:
                return NetworkManager.createKtorClient();
            // Cases 13 onward, except 15 and 16, reach functions in the color sequence, difference
            // images, equation solver, find the sums, memory images and number finder packages.
            case 13:
                return ColorGameContainerKt.doNothing();
            case 14:
                return ColorSequenceHelpKt.emptyCallback();
            case 15:
                return GMTDate.b();
            case 16:
                return GMTDate.a();
            case 17:
                return DifferenceImagesContainerKt.noopAction();
            case 18:
                return DifferenceImagesPauseKt.noOpAction();
            case 19:
                return EquationSolverContainerKt.doNothing();
            case 20:
                return FindTheSumsHelpKt.emptyUnit();
            case 21:
                return FindTheSumsPauseKt.unitNoOp();
            case 22:
                return FindTheSumsViewKt.noopAction();
            case 23:
                return MemoryImagesHelpKt.doNothing();
            case 24:
                return MemoryImagesViewKt.doNothing();
            case 25:
                return NumberFinderHelpKt.noOp();
            // Covers id 26 and every id outside 0 to 25.
            default:
                return NumberFinderViewKt.defaultAction();
        }
    }
}
