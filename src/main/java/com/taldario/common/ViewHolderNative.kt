/*
 * A RecyclerView holder that inflates the small native-ad container without attaching it to the
 * parent. It looks up its TemplateView once and carries mutable adId and viewId fields.
 */
package com.taldario.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.common.TemplateView

class ViewHolderNative(inflater: LayoutInflater, group: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.native_ad_container_small, group, false)) {

    var adId : Long = 0L
    /**
     * The !! throws during construction if the inflated layout has no native_template view.
     */
    val template: TemplateView = itemView.findViewById<TemplateView>(R.id.native_template)!!
    var viewId = ""

}
