/*
 * Turns meditation rows and containers into image URLs and language-specific text, audio and
 * duration values. It also combines a status object's flags with an optional service's current
 * path and playing flag to pick pending, loading or playing, and provides setters that keep
 * loading and error from both being set.
 */
package com.taldario.meditation

import com.taldario.natural_remedies.MeditationService

fun MeditationDataContainer.getImage(size: String): String {
    return "https://cloudimage.media-cdn.example/v1/natural-remedies/s3/${this.bgImage.replace("s3://", "")}/get/${size}.jpg"
}

fun MeditationDataRow.getImage(size: String): String {
    return "https://cloudimage.media-cdn.example/v1/natural-remedies/s3/${this.image.replace("s3://", "")}/get/${size}.jpg"
}

fun MeditationDataRow.getTitleFor(language: String): String {
    // Any code other than these four falls back to the English field.
    return when (language) {
        "it" -> this.title_it
        "en" -> this.title_en
        "de" -> this.title_de
        "es" -> this.title_es
        else -> this.title_en
    }
}

fun MeditationDataRow.getTextFor(language: String): String {
    return when (language) {
        "it" -> this.text_it
        "en" -> this.text_en
        "de" -> this.text_de
        "es" -> this.text_es
        else -> this.text_en
    }
}

fun MeditationDataRow.getAudioFor(language: String): String {
    // There is no Spanish branch here or for duration, so "es" gets the English audio.
    return when (language) {
        "it" -> this.audio_it
        "en" -> this.audio_en
        "de" -> this.audio_de
        else -> this.audio_en
    }
}

fun MeditationDataRow.getDurationFor(language: String): String {
    return when (language) {
        "it" -> this.duration_it
        "en" -> this.duration_en
        "de" -> this.duration_de
        else -> this.duration_en
    }
}

// Playing only when the service is playing this status' own audio path
fun MeditationDataPlayerStatus.getStatus(service: MeditationService?): MeditationDataPlayerStatusType
{
    // A null service gives an empty path and not-playing, so the result is PENDING unless loading
    // is set.
    val audioPathServiceValue = service?.player?.currentPath?.value ?: ""
    val serviceAudioPlayingValue = service?.player?.isPlaying?.value ?: false
    val pendingCheck = this.audioPath.value == audioPathServiceValue

    if ( this.loading.value == false && this.error.value == false && serviceAudioPlayingValue == false ) {
        return MeditationDataPlayerStatusType.PENDING
    } else if ( this.loading.value == false && this.error.value == false && serviceAudioPlayingValue && pendingCheck == false ) {
        return MeditationDataPlayerStatusType.PENDING
    } else if ( this.loading.value == false && this.error.value == false && serviceAudioPlayingValue && pendingCheck ) {
        return MeditationDataPlayerStatusType.PLAYING
    } else if ( this.loading.value ) {
        return MeditationDataPlayerStatusType.LOADING
    } else {
        return MeditationDataPlayerStatusType.PENDING
    }
}

fun MeditationDataPlayerStatus.setLoading(loading: Boolean) {
    this.loading.value = loading
    // Starting or stopping a load clears any earlier error.
    this.error.value = false
}

fun MeditationDataPlayerStatus.setError(error: Boolean) {
    this.loading.value = false
    this.error.value = error
}

fun MeditationDataPlayerStatus.setAudioPath(value: String) {
    this.audioPath.value = value
    // Setting a path also marks the status ready.
    this.ready.value = true
}
