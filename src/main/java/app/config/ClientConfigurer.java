/*
 * Packs thirty single-argument callbacks into one Function1 type: the caseId given to the
 * constructor picks the static function that invoke forwards its argument to. Invoke casts the
 * untyped argument to the type that branch expects, so each id must be paired with a matching
 * argument or the cast throws ClassCastException. Targets span Ktor client plugins and
 * serialization, Coil image painting, Okio zip entries, case-insensitive map helpers,
 * NetworkManager configuration hooks and Compose callbacks in the game packages.
 */
package app.config;

import android.content.Context;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import coil.compose.AsyncImagePainter;

import com.taldario.appstart.NetworkManager;
import com.taldario.common.NativeAdManager;
import com.taldario.game.color_sequence.ColorGameContainerKt;
import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.equation_solver.EquationSolverContainerKt;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.okhttp.OkHttpConfig;
import io.ktor.client.plugins.HttpPlainTextKt;
import io.ktor.client.plugins.HttpRedirectKt;
import io.ktor.client.plugins.HttpRequestLifecycleKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLUtilsKt;
import io.ktor.http.cio.internals.AsciiCharTree;
import io.ktor.http.cio.internals.CharsKt;
import io.ktor.serialization.Configuration;
import io.ktor.serialization.ContentConverter;
import io.ktor.serialization.kotlinx.json.JsonSupportKt;
import io.ktor.util.CaseInsensitiveMap;
import io.ktor.util.CaseInsensitiveString;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import okhttp3.OkHttpClient;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;

public final class ClientConfigurer implements Function1 {
    /**
     * Read on every invoke; 0 to 28 select a named branch, and any other value, negatives
     * included, takes the default.
     */
    public final int caseId;

    public ClientConfigurer(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The target's result is returned as Object. For example, new
        // ClientConfigurer(13).invoke(config) casts config to OkHttpConfig and returns
        // NetworkManager.configureOkHttpEngine(config).
        switch (this.caseId) {
            case 0:
                return HttpPlainTextKt.a((ClientPluginBuilder) obj);
            case 1:
                return HttpRedirectKt.a((ClientPluginBuilder) obj);
            case 2:
                return HttpRequestLifecycleKt.c((ClientPluginBuilder) obj);
            case 3:
                return HttpTimeoutKt.a((ClientPluginBuilder) obj);
            case 4:
                return ContentNegotiationKt.a((ClientPluginBuilder) obj);
            // Unlike branches 0 to 4, this one expects a
            // ContentNegotiationConfig.ConverterRegistration, not a ClientPluginBuilder.
            case 5:
                return ContentNegotiationKt.b((ContentNegotiationConfig.ConverterRegistration) obj);
            case 6:
                return AsyncImagePainter.a((AsyncImagePainter.State) obj);
            case 7:
                return URLUtilsKt.a((Pair) obj);
            case 8:
                return ((AsciiCharTree.Companion) null).a((CharSequence) obj);
            case 9:
                return CharsKt.b((HttpMethod) obj);
            case 10:
                return Configuration.DefaultImpls.a((ContentConverter) obj);
            case 11:
                return ResourceFileSystem.b((ZipEntry) obj);
            // Branches 12 to 16 hand NetworkManager, in turn, a content negotiation config, an
            // OkHttp engine config, a JSON builder, a whole client config and an OkHttp builder.
            case 12:
                return NetworkManager.configureContentNegotiation((ContentNegotiationConfig) obj);
            case 13:
                return NetworkManager.configureOkHttpEngine((OkHttpConfig) obj);
            case 14:
                return NetworkManager.configureJson((JsonBuilder) obj);
            case 15:
                return NetworkManager.configureKtorClient((HttpClientConfig) obj);
            case 16:
                return NetworkManager.configureRedirectsAndRetry((OkHttpClient.Builder) obj);
            // Branches 14, 17 and 18 all take a JsonBuilder, each sending it to a different
            // target, so only the id decides which one receives it.
            case 17:
                return JsonSupportKt.a((JsonBuilder) obj);
            case 18:
                return NativeAdManager.configureJsonBuilder((JsonBuilder) obj);
            case 19:
                return CaseInsensitiveMap.a((Map.Entry) obj);
            case 20:
                return CaseInsensitiveMap.c((Map.Entry) obj);
            case 21:
                return CaseInsensitiveMap.b((CaseInsensitiveString) obj);
            case 22:
                return CaseInsensitiveMap.d((String) obj);
            case 23:
                return ColorGameContainerKt.createKeepScreenOnView((Context) obj);
            // A Kotlin float passed through Function1 arrives boxed, so the Float cast in branches
            // 24 to 26 and 28 matches it.
            case 24:
                return ColorGameContainerKt.ignoreAlphaChange((Float) obj);
            case 25:
                return ColorGameContainerKt.ignoreScaleChange((Float) obj);
            case 26:
                return DifferenceImagesContainerKt.noopFloatCallback((Float) obj);
            case 27:
                return DifferenceImagesPauseKt.ignoreGraphicsLayerScope((GraphicsLayerScope) obj);
            case 28:
                return EquationSolverContainerKt.ignoreFloat((Float) obj);
            // Besides id 29, every id outside 0 to 28 lands here, so a wrong id fails the cast
            // unless the argument is a GraphicsLayerScope or null.
            default:
                return EquationSolverContainerKt.clipLayer((GraphicsLayerScope) obj);
        }
    }
}
