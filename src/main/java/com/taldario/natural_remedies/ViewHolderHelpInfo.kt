/*
 * Wraps one inflated help-info cell so a RecyclerView adapter can reuse it across rows.
 */
package com.taldario.natural_remedies

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflating with false leaves attaching to RecyclerView, and parent only lends layout parameters.
 */
class ViewHolderHelpInfo(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella_help_info, parent, false)) {
    var title : TextView = itemView.findViewById(R.id.title)
}
