package com.taldario.sections.garden

import android.content.Context
import com.taldario.natural_remedies.Language
import kotlinx.serialization.Serializable

/**
 * The vegetable list of one language: the entries, the images of the header, of the sowing-period
 * and video icons, and the section titles by key and language.
 */
@Serializable
data class DataStructContainer(
    val data: List<DataStruct> = listOf(),
    val topImage: String = "",
    val sowingImage: String = "",
    val videoImage: String = "",
    val translations: Map<String, Map<String, String>> = mapOf(),
)

/** Up to count entries in random order, leaving out the one at index. */
fun DataStructContainer.random(index: Int, count: Int): List<DataStruct> =
    data.filterIndexed { i, _ -> i != index }.shuffled().take(count)

/** The text of key in the app's language; the key itself when there is none. */
fun Map<String, Map<String, String>>.translate(context: Context, key: String): String =
    this[key]?.get(Language.getInstance(context).language) ?: key
