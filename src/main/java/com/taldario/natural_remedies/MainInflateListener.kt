/*
 * Relays ViewStub inflation to one of two MainActivity handlers along with the shared view ref;
 * kind 0 selects the first handler and any other value selects the second.
 */
package com.taldario.natural_remedies

import android.view.View
import android.view.ViewStub

import kotlin.jvm.internal.Ref

class MainInflateListener(
    val ref: Ref.ObjectRef<View?>,
    val kind: Int
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub?, view: View?) {
        when (kind) {
            0 -> MainActivity.onFirstStubInflated(ref, stub, view)
            else -> MainActivity.onSecondStubInflated(ref, stub, view)
        }
    }
}
