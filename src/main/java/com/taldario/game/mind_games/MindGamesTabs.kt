package com.taldario.game.mind_games

/** The sections a "train" group can lead to; rif is the value the list's chooser uses. */
enum class MindGamesTabs(val rif: String) {
    GAME("games"),
    ARTICLE("article")
}
