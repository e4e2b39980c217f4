/*
 * Holds one RecyclerView row built from the natural_remedies_topics_viewer_act layout, inflated
 * without attaching it to the parent, and keeps its title TextView for binding.
 */
package com.taldario.natural_remedies

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolderTopicsViewer(inflater: LayoutInflater, group: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.natural_remedies_topics_viewer_act, group, false)) {
    var title: TextView

    init {
        // Find the text field within the item layout
        title = itemView.findViewById(R.id.title)
    }
}
