package com.taldario.natural_remedies.common

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.natural_remedies.Language

val Context.AppGlobalConfigEdge by preferencesDataStore(name = "AppGlobalConfigEdge")
// Chiave principale:
internal val AppGlobalConfigEdge_DATA = stringPreferencesKey("data")

internal val AppGlobalConfigEdge_HOMEGALLERYFIRSTTIME = booleanPreferencesKey("homeGalleryFirstTime")

/**
 * Serve per sapere in quale activity ci troviamo attualmente
 * quindi cosa sto facendo attualmente:
 */
internal val AppGlobalConfigEdge_ACTIVITYFLOW = stringPreferencesKey("activityFlow")

fun AppGlobalConfigDataEdge.getResourceOrNull(key:String) : String? {

    return this.resources[key]

}

fun AppGlobalConfigDataEdge.getResource(key:String) : String {

    val getted = this.resources[key] ?: ""

    return getted

}

fun AppGlobalConfigDataEdge.getContentOrNull(key:String) : String? {

    return this.content[key]

}

fun AppGlobalConfigDataEdge.getContent(key:String) : String {

    val getted = this.content[key] ?: ""

    return getted

}

fun AppGlobalConfigDataEdge.getConfigOrNull(key:String) : String? {

    return this.config[key]

}

fun AppGlobalConfigDataEdge.getConfig(key:String) : String {

    val getted = this.config[key] ?: ""

    return getted

}

fun AppGlobalConfigDataEdge.getConfigOrDefault(key:String,default:String) : String {

    return this.config[key] ?: default

}

fun AppGlobalConfigDataEdge.getAppViewTitleFor(context: Context,link:String) : String {

    val language = Language.getInstance(context).language

    // Key is link, "/title/" and the language code, e.g. "home" with "it" reads "home/title/it".
    return this.appViews[link + "/title/" + language] ?: ""

}

fun AppGlobalConfigDataEdge.getAppViewIconFor(link:String) : String {

    return this.appViews[link + "/icon"] ?: ""

}

/**
 * Conditions are scanned in list order and the first enabled Android match for the key decides;
 * only if none matches is the data map used. A missing "showAd" counts as true, any other missing
 * key as false.
 */
fun AppGlobalConfigDataEdge.getBoolean(key:String) : Boolean {

    var defaultValue = ""
    if (key == "showAd") {
        defaultValue = "true"
    }

    // Verifico le conditioni in base al canale:
    for (item in this.conditions) {

        if (item.enabled && item.key == key && item.os == "android") {

            if (item.type == "target") {

                // Se è indicata la versione target e la condizione è soddisfatta:
                if (item.targetVersion == 521) {
                    // toBoolean() is true only for "true" in any letter case, so any other value
                    // reads as false.
                    return item.value.toBoolean()
                }

            } else if (item.type == "targetDebug") { // Versione Debug:
                // "targetDebug" conditions apply only while the remote config flag "debug" is
                // true; otherwise they are skipped.
                if (FirebaseRemoteConfig.getInstance().getBoolean("debug")) {
                    if (item.targetVersion == 521) {
                        return item.value.toBoolean()
                    }
                }
            } else if (item.type == "minTarget") {
                // Matches when the condition's minVersion is at most 521, e.g. minVersion 500
                // applies and 530 does not.
                if (item.minVersion <= 521) {
                    return item.value.toBoolean()
                }
            }

        }

    }

    val valueGetted = this.data[key] ?: defaultValue

    return valueGetted.toBoolean()

}

fun AppGlobalConfigDataEdgeToTryStruct.getTitle(context: Context) : String {

    val language = Language.getInstance(context).language

    // Any language other than "it" or "de" gets the English title.
    return if (language == "it") this.titleIt else if (language == "de") this.titleDe else this.titleEn

}

fun AppGlobalConfigDataEdgeToTryStructData.getTitle(context: Context) : String {

    val language = Language.getInstance(context).language

    return if (language == "it") this.titleIt else if (language == "de") this.titleDe else this.titleEn

}

fun getGlobalConfigOrDefault(rif:String,default: String) : String {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return default
    }

    return new.getConfigOrDefault(rif,default)

}

fun getGlobalContent(rif:String) : String {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return ""
    }

    return new.getContent(rif)

}

fun getGlobalContentOrNull(rif:String) : String? {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return null
    }

    // Gives null only when no data is loaded; a missing key still gives an empty string.
    return new.getContent(rif)

}

fun getGlobalAppView(rif:String) : String {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return ""
    }

    val getted = new.appViews[rif]

    return if (getted == null) "" else getted

}

fun getGlobalTypeOrDefault(type:String, rif:String, default:String) : String {

    // An unknown type, no loaded data or a missing key all give the default.
    return when (type) {

        "resources" -> AppGlobalConfigEdge.Shared.currentData?.resources?.get(rif) ?: default
        "config" -> AppGlobalConfigEdge.Shared.currentData?.config?.get(rif) ?: default
        "data" -> AppGlobalConfigEdge.Shared.currentData?.data?.get(rif) ?: default
        "content" -> AppGlobalConfigEdge.Shared.currentData?.content?.get(rif) ?: default
        else -> default

    }

}
