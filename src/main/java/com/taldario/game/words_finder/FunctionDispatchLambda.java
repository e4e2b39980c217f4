/*
 * A stateless one-argument callback that shares one class across 30 unrelated bodies: word-game,
 * results-key, navigation, transition, serialization and HTTP client helpers. The only field,
 * lambdaId, picks the body. invoke() casts its argument to the type that body expects, so an
 * instance must only be called with that type, and every case returns the forwarded call's result.
 */
package com.taldario.game.words_finder;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.navigation.NavOptionsBuilder;

import com.taldario.inci.InciCameraResultsKt;
import com.taldario.sections.garden.HomeKt;
import com.taldario.sections.garden.MainViewKt;
import com.taldario.water.WaterViewContainerKt;
import com.ogury.ad.internal.d9;
import com.ogury.ad.internal.g4;
import com.ogury.ad.internal.j2;
import com.ogury.ad.internal.q5;
import com.ogury.ad.internal.z7;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.HttpClientEngineConfig;
import io.ktor.client.engine.okhttp.OkHttpConfig;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.BodyProgressKt;
import io.ktor.client.plugins.DoubleReceivePluginKt;
import io.ktor.client.plugins.HttpCallValidatorKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

import okhttp3.OkHttpClient;

public final class FunctionDispatchLambda implements Function1 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;

    /**
     * Holds no state other than the id. A negative id, or any id of 29 or above, falls through to
     * the HttpCallValidatorKt default.
     */
    public FunctionDispatchLambda(int id) {
        this.lambdaId = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0:
                return WordsFinderGameKt.ignoreFloatChange((Float) obj);
            case 1:
                return WordsFinderGameKt.getPlaceHolderChar((PlaceHolderObj) obj);
            case 2:
                // Ids 2 and 3 receive a boxed Integer index for the InciCameraResultsKt key
                // functions.
                return InciCameraResultsKt.itemKeyForIndex((Integer) obj);
            case 3:
                return InciCameraResultsKt.filterTabKeyForIndex((Integer) obj);
            case 4:
                return HomeKt.configureSingleTop((NavOptionsBuilder) obj);
            case 5:
                // Ids 5 to 12 all take an AnimatedContentTransitionScope. Ids 5 to 8 go to
                // MainViewKt and 9 to 12 go to WaterViewContainerKt, alternating between enter and
                // exit.
                return MainViewKt.emptyEnterTransitionAlt((AnimatedContentTransitionScope) obj);
            case 6:
                return MainViewKt.emptyExitTransitionAlt((AnimatedContentTransitionScope) obj);
            case 7:
                return MainViewKt.emptyEnterTransition((AnimatedContentTransitionScope) obj);
            case 8:
                return MainViewKt.emptyExitTransition((AnimatedContentTransitionScope) obj);
            case 9:
                return WaterViewContainerKt.fadeInTransition((AnimatedContentTransitionScope) obj);
            case 10:
                return WaterViewContainerKt.fadeOutTransition((AnimatedContentTransitionScope) obj);
            case 11:
                return WaterViewContainerKt.noEnterTransition((AnimatedContentTransitionScope) obj);
            case 12:
                return WaterViewContainerKt.noExitTransition((AnimatedContentTransitionScope) obj);
            case 13:
                // Ids 13 to 15 cast to internal package types before forwarding, so a type
                // mismatch throws ClassCastException here rather than in the callee.
                return g4.a((d9) obj);
            case 14:
                return j2.a((z7) obj);
            case 15:
                return q5.a((com.ogury.ad.internal.c_2) obj);
            case 16:
                // Ids 16 to 19, and id 23, take kotlinx.serialization inputs: either a KClass or a
                // ClassSerialDescriptorBuilder.
                return SerializersCacheKt.a((KClass) obj);
            case 17:
                return SerializersCacheKt.b((KClass) obj);
            case 18:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) obj);
            case 19:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) obj);
            case 20:
                // Ids 20 to 22 and 25 to 29 take Ktor client or OkHttp objects; id 22 is the only
                // one that passes its argument on uncast.
                return HttpClient.b((HttpClient) obj);
            case 21:
                return HttpClientConfig.a((HttpClientEngineConfig) obj);
            case 22:
                return HttpClientConfig.f(obj);
            case 23:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) obj);
            case 24:
                // The cast is to a raw Map.Entry, so key and value types are not checked at this
                // point.
                return JsonObject.a((Map.Entry) obj);
            case 25:
                return OkHttpConfig.a((OkHttpClient.Builder) obj);
            case 26:
                return OkHttpEngine.e((OkHttpClient) obj);
            case 27:
                return BodyProgressKt.a((ClientPluginBuilder) obj);
            case 28:
                return DoubleReceivePluginKt.a((ClientPluginBuilder) obj);
            // Id 29 and every id outside 0 to 28 take this branch.
            default:
                return HttpCallValidatorKt.a((ClientPluginBuilder) obj);
        }
    }
}
