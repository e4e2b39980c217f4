/*
 * Wraps an inflated spacer cell that exposes no child views, so an adapter has nothing to bind for
 * it.
 */
package com.taldario.natural_remedies

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ViewHolderSpacer(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false)) {
}
