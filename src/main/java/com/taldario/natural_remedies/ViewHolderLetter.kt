/*
 * Wraps one inflated letter cell, keeping its title view so each bind skips a fresh lookup.
 */
package com.taldario.natural_remedies

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolderLetter(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_singola_cella_letter, parent, false)) {
    /**
     * Found once, when the holder is built, then reused whenever the holder is rebound.
     */
    var title : TextView = itemView.findViewById(R.id.title)
}
