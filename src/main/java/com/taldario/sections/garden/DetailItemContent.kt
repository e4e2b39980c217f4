/*
 * Renders one row of a lazy list by looking up the entry at the row index in the shared
 * randomItems state. It passes that entry to ImageCard, along with the list state, the
 * current-index state, triggerInt and a callback that writes a title into setTitle.
 */
package com.taldario.sections.garden

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Elemento della LazyColumn del dettaglio: mostra la card dell'immagine casuale in posizione [index]. */
internal class DetailItemContent(
    private val randomItems: MutableState<List<DataStruct>>,
    private val listState: LazyListState,
    private val current: MutableState<Int>,
    private val triggerInt: (() -> Unit) -> Unit,
    private val setTitle: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // getOrNull returns null for an index past the end, for example index 5 on a 3-item list,
        // so that row draws nothing instead of throwing.
        val item = randomItems.value.getOrNull(index)
        if (item != null) {
            // Because remember has no keys, the title callback is created once and the same
            // instance is kept across recompositions of this row.
            ImageCard(
                listState,
                current,
                index,
                item,
                triggerInt,
                remember { { title: String -> setTitle.value = title } }
            )
        }
    }
}
