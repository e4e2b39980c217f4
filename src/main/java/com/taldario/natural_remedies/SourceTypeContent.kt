/*
 * Shows the source-type section for the detail view. It passes the selection, lastUpdate, whether
 * the list holds more than one entry, and a null-safe lookup of the selected entry.
 */
package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

class SourceTypeContent(private val view: Fragment_DetailView) {

    @Composable
    fun Content() {
        Fragment_DetailView_SourceType(
            view.currentSelected,
            view.lastUpdate,
            view.list.size > 1,
            {
                getSelectedItem(view)
            }
        )
    }

    companion object {
        fun getSelectedItem(view: Fragment_DetailView): com.taldario.structs.DetaiListStruct? {
            return view.list.getOrNull(view.currentSelected.value)
        }
    }
}
