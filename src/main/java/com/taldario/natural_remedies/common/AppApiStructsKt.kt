/*
 * Gives Context-aware translation and reads fields out of a calendar's deepLink path.
 */
@file:JvmName("AppApiStructsKt")

package com.taldario.natural_remedies.common

import android.content.Context
import com.taldario.natural_remedies.Language

fun Map<String, String>.translate(context: Context): String {
    // Gives "" when no language is set or the map lacks it.
    return Language.getInstance(context).language?.let { this[it] }?: ""
}

/**
 * For "a/b/c/d" this gives "c".
 */
fun CalendarListStruct.type() = deepLink.split("/")[2]
fun CalendarListStruct.year() = deepLink.split("/").last()
