/*
 * Serves as a one-argument callback whose argument type depends on kind. The argument is a
 * recognized Text, a LazyListScope, a DisposableEffectScope, a Context or a boxed Boolean,
 * combined with up to three captured values. Invoke passes the argument as the last parameter of
 * the chosen target, which in turn fills the OCR results, the INCI list, a lifecycle observer, a
 * video view or the image-saving outcome.
 */
package com.taldario.inci;

import android.content.Context;
import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import com.google.mlkit.vision.text.Text;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class InciLazyContent implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind-4 constructor: the state goes in third, the Context in first and the view model in
     * second, the layout case 4 reads.
     */
    public InciLazyContent(MutableState mutableState, Context context, InciCameraViewModel inciCameraViewModel) {
        this.kind = 4;
        this.third = mutableState;
        this.first = context;
        this.second = inciCameraViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casting the argument happens per case, so feeding an argument of the wrong type throws
        // only for the kind that casts it.
        switch (this.kind) {
            case 0:
                return InciCameraViewModel.onTextRecognitionSuccess((Context) this.first, (InciCameraViewModel) this.second, (InciStructContainer) this.third, (Text) obj);
            case 1:
                // The list in first supplies the items, and the two states are handed to the list
                // builder alongside the LazyListScope.
                return InciHomeListKt.populateInciList((List) this.first, (MutableState) this.second, (MutableState) this.third, (LazyListScope) obj);
            case 2:
                return InciTakePictureInfoKt.registerLifecycleObserver((Lifecycle) this.first, (MutableState) this.second, (MutableState) this.third, (DisposableEffectScope) obj);
            case 3:
                // Here the Context comes from the invoke argument, not from a captured slot.
                return InciTakePictureInfoKt.createVideoView((MutableState) this.first, (Uri) this.second, (MutableState) this.third, (Context) obj);
            default:
                // The argument must be a non-null Boolean, because a null fails while unboxing.
                return InciViewContainerKt.onImageSavingResult((MutableState) this.third, (Context) this.first, (InciCameraViewModel) this.second, ((Boolean) obj).booleanValue());
        }
    }

    /**
     * The kind is the second parameter, so the values go in first, second and third around it.
     */
    public InciLazyContent(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
