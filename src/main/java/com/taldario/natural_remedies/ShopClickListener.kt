/*
 * Routes a click to one of two shop popup handlers that share the same popup ref; kind 0 handles
 * the help background and any other kind handles closing.
 */
package com.taldario.natural_remedies

import android.view.View
import android.widget.PopupWindow

import kotlin.jvm.internal.Ref

class ShopClickListener(
    val ref: Ref.ObjectRef<PopupWindow?>,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> ShopUtilities.Shared.onHelpBackgroundClicked(ref, v)
            else -> ShopUtilities.Shared.onCloseClicked(ref, v)
        }
    }
}
