/*
 * Wraps one remedy row and finds its title, image and subtitle views once for an adapter to fill
 * on each bind.
 */
package com.taldario.natural_remedies

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolderNormal(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.rimedi_wrapper, parent, false)) {
    var title : TextView = itemView.findViewById(R.id.title)
    var image : ImageView = itemView.findViewById(R.id.image)
    var sub_title : TextView = itemView.findViewById(R.id.sub_title)
}
