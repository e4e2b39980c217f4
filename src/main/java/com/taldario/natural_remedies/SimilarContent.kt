/*
 * Renders the similar-items section of a detail view inside a full-width column. It passes the
 * container three things: the shared selection index, a lookup of the selected entry, and a
 * callback that opens an item the user picks.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.taldario.structs.DetaiListStruct

class SimilarContent(private val view: Fragment_DetailView) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Fragment_DetailView_Similar_Container(
                view.currentSelected,
                {
                    getSelectedItem(view)
                },
                { title, rif, type, group ->
                    val item = DetaiListStruct(title, rif, type, group)
                    // Rebuilds a DetaiListStruct from the four values the container reports, then
                    // hands it to LoadNewItem with true.
                    view.LoadNewItem(item, true)
                }
            )
        }
    }

    companion object {
        /**
         * getOrNull returns null instead of throwing when the index is out of range, e.g. index 3
         * on a two-item list.
         */
        fun getSelectedItem(view: Fragment_DetailView): DetaiListStruct? {
            return view.list.getOrNull(view.currentSelected.value)
        }
    }
}
