/*
 * Collects one static method per Coil image request event, from start and size resolution through
 * mapping, fetching, decoding, transforming and transitions to success, error or cancel; every
 * body is empty, so each call returns without doing anything. The class is abstract with only
 * static members and cannot be instantiated. Its static initializer reads EventListener.Companion,
 * which initializes EventListener the first time this class initializes, even though the value is
 * discarded.
 */
package app.welneto;

import android.graphics.Bitmap;

import coil.EventListener;
import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.fetch.FetchResult;
import coil.fetch.Fetcher;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.Options;
import coil.request.SuccessResult;
import coil.size.Size;
import coil.transition.Transition;

public abstract class EventListenerCallbacks {
    static {
        // Reads the listener companion when this class is initialized.
        EventListener.Companion companion = EventListener.Companion;
    }

    /**
     * None of these methods reads its arguments, so null listeners, requests or results pass
     * through without error.
     */
    public static void notifyCancel(EventListener eventListener, ImageRequest imageRequest) {
    }

    /**
     * The end variants mirror their start counterparts with one extra outcome argument,
     * DecodeResult here and FetchResult for fetch; since neither body runs code, calling end
     * without start has no effect.
     */
    public static void notifyDecodeEnd(EventListener eventListener, ImageRequest imageRequest, Decoder decoder, Options options, DecodeResult decodeResult) {
    }

    public static void notifyDecodeStart(EventListener eventListener, ImageRequest imageRequest, Decoder decoder, Options options) {
    }

    public static void notifyError(EventListener eventListener, ImageRequest imageRequest, ErrorResult errorResult) {
    }

    public static void notifyFetchEnd(EventListener eventListener, ImageRequest imageRequest, Fetcher fetcher, Options options, FetchResult fetchResult) {
    }

    public static void notifyFetchStart(EventListener eventListener, ImageRequest imageRequest, Fetcher fetcher, Options options) {
    }

    public static void notifyKeyResolved(EventListener eventListener, ImageRequest imageRequest, String str) {
    }

    /**
     * Map and resource-mapped callbacks take the data as a plain Object, so any value type is
     * accepted.
     */
    public static void notifyMapEnd(EventListener eventListener, ImageRequest imageRequest, Object obj) {
    }

    public static void notifyMapStart(EventListener eventListener, ImageRequest imageRequest, Object obj) {
    }

    public static void notifyRequestReset(EventListener eventListener, ImageRequest imageRequest) {
    }

    public static void notifyResourceMapped(EventListener eventListener, ImageRequest imageRequest, Object obj) {
    }

    public static void notifySizeResolved(EventListener eventListener, ImageRequest imageRequest, Size size) {
    }

    public static void notifyStart(EventListener eventListener, ImageRequest imageRequest) {
    }

    public static void notifySuccess(EventListener eventListener, ImageRequest imageRequest, SuccessResult successResult) {
    }

    public static void notifyTransformEnd(EventListener eventListener, ImageRequest imageRequest, Bitmap bitmap) {
    }

    public static void notifyTransformStart(EventListener eventListener, ImageRequest imageRequest, Bitmap bitmap) {
    }

    public static void notifyTransitionEnd(EventListener eventListener, ImageRequest imageRequest, Transition transition) {
    }

    public static void notifyTransitionStart(EventListener eventListener, ImageRequest imageRequest, Transition transition) {
    }
}
