/*
 * Passes the result count and the current query text to the shared stats store, suspending until
 * that call returns.
 */
package com.taldario.inci

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun storeSearchStats(context : Context, searchResults : List<InciStruct>, text : MutableState<String>) {
    // Store search stats
    InciApi.Shared.storeStatsData(
        context,
        searchResults.size,
        text.value,
    )
}
