/*
 * Adapts a train-game struct to a lazy-list item, drawing the game at each index with the shared
 * currentView.
 */
package com.taldario.game.mind_games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class MindGamesTrainCardItem (val item: MindGamesGameListTrainGameStruct, val currentView: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An out-of-range index draws nothing instead of throwing.
        val gameItem = item.games.getOrNull(index) ?: return
        MindGamesTrainCard(gameItem, currentView)
    }
}
