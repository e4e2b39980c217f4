/*
 * Extension functions pick one title string from a struct's per-language title map, using the
 * language held by the Language singleton for the given context.
 */
@file:JvmName("MindGamesGameListStructKt")

package com.taldario.game.mind_games

import android.content.Context
import com.taldario.natural_remedies.Language

fun MindGamesGameListTrainGameStruct.getLocalizedTitle(context: Context): String {
    val lang = Language.getInstance(context).language
    // If the current language has no entry in the map, this returns an empty string instead of
    // null.
    return title[lang] ?: ""
}

fun MindGamesGameListTrainGameItemStruct.getLocalizedTitle(context: Context): String {
    val lang = Language.getInstance(context).language
    return title[lang] ?: ""
}

fun MindGamesGameStatsStruct.getLocalizedTitle(context: Context): String {
    val lang = Language.getInstance(context).language
    return title[lang] ?: ""
}
