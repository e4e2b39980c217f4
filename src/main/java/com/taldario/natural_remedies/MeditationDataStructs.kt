/*
 * Helpers that turn stored image references into sized image URLs and pick a row's title or text
 * by language code.
 */
package com.taldario.natural_remedies

fun MeditationDataContainer.getImage(size: String): String {
    return "https://cdn.example/v1/natural-remedies/s3/${this.bgImage.replace("s3://", "")}/get/$size.jpg"
}


fun MeditationDataRow.getImage(size: String): String {
    return "https://cdn.example/v1/natural-remedies/s3/${this.image.replace("s3://", "")}/get/$size.jpg"
}

/**
 * Any code but "it" or "de" falls back to English.
 */
fun MeditationDataRow.getTitleFor(language: String) : String {
    return when(language) {
        "it" -> title_it
        "de" -> title_de
        else -> title_en
    }
}

fun MeditationDataRow.getTextFor(language: String) : String {
    return when(language) {
        "it" -> text_it
        "de" -> text_de
        else -> text_en
    }
}
