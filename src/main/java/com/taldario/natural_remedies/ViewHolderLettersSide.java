/*
 * Holds one row inflated from the side letters cell layout and keeps its title text view, so an
 * adapter can set the text on bind.
 */
package com.taldario.natural_remedies;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ViewHolderLettersSide extends RecyclerView.ViewHolder {

    public TextView title;

    public ViewHolderLettersSide(LayoutInflater inflater, ViewGroup viewParent) {

        super(inflater.inflate(R.layout.item_cella_side_letters, viewParent, false));

        this.title = (TextView) itemView.findViewById(R.id.title);
    }
}
