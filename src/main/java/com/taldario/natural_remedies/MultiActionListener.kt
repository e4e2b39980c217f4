/*
 * Implements three callback interfaces in one object, so a single class can serve as a
 * view-opening callback, an async-result callback or an async-inflation callback. OpenView and cb
 * each switch on kind independently, and each sends unlisted values to its own default branch. An
 * instance therefore works only through the interface its kind was built for. Through any other
 * interface, target and payload get cast to that default branch's types. onInflateFinished ignores
 * kind entirely.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import com.taldario.structs.HandlerCB
import com.taldario.structs.ViewOpenHandler
import com.taldario.utilities.DataRequest
import com.taldario.utilities.FutureHandler
import com.taldario.utilities.dataRequestProtocol

import kotlin.jvm.internal.Ref

class MultiActionListener(
    val target: Any,
    val payload: Any,
    val kind: Int
) : _AppInterface, AsyncLayoutInflater.OnInflateFinishedListener, HandlerCB {

    /**
     * Any kind not listed here, including 2, 3 and 7, reaches the topics-adapter branch.
     */
    override fun OpenView() {
        when (kind) {
            0 -> startDetailActivity(target as Context, payload as Intent)
            1 -> FragmentHomev2.handleOpenView(target as FragmentHomev2, payload as ViewOpenHandler)
            4 -> Fragment_VitaSana.handleOpenView(target as Fragment_VitaSana, payload as ViewOpenHandler)
            5 -> LastNewsViewAdapter.dispatchOpenActivity(target as Context, payload as ViewOpenHandler)
            6 -> LastNewsViewRowAdapter.openMainActivity(target as LastNewsViewRowAdapter, payload as ViewOpenHandler)
            8 -> View_SectionViewer_List_HorizontalAdapter.handleDetailOpen(
                target as View_SectionViewer_List_HorizontalAdapter,
                payload as ViewOpenHandler
            )
            else -> View_Topics_List_Adapter_Horizontal.launchMainActivity(
                target as View_Topics_List_Adapter_Horizontal,
                payload as ViewOpenHandler
            )
        }
    }

    /**
     * Only kinds 3 and 7 have their own branch; every other kind relays to the data-request helper
     * on _App.
     */
    override fun cb(result: Boolean?, response: String?) {
        when (kind) {
            3 -> Fragment_Shop_v2.onFutureResult(
                target as Fragment_Shop_v2,
                payload as FutureHandler,
                result,
                response
            )
            // result is force-unwrapped, so a null result throws NullPointerException for kind 7,
            // while the other branches pass the nullable value on.
            7 -> ShopUtilities.Shared.setExtraHtmlText(
                target as TextView,
                payload as Ref.ObjectRef<IAPSKUDetailsComponentView>,
                result!!,
                response
            )
            else -> _App.relayDataRequestCb(
                target as DataRequest,
                payload as dataRequestProtocol,
                result,
                response
            )
        }
    }

    /**
     * Whatever the kind, target must be a FragmentHomev2 and payload a SubApp. The inflated view,
     * layout id and parent pass through unchanged.
     */
    override fun onInflateFinished(v: View, resid: Int, parent: ViewGroup?) {
        FragmentHomev2Builder.relayInflateGalleryAsync(
            target as FragmentHomev2,
            payload as SubApp,
            v,
            resid,
            parent
        )
    }
}
