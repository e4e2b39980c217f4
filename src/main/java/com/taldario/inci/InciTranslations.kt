/*
 * Groups a fixed set of named string values into one immutable, serializable object, so the whole
 * set can be decoded in a single step and passed around as one value.
 */
package com.taldario.inci

import kotlinx.serialization.Serializable

/**
 * Because every property has an empty-string default, kotlinx.serialization treats each key as
 * optional: input that omits a key decodes to "" for that field instead of failing, and an
 * instance can also be built with no arguments.
 */
@Serializable
data class InciTranslations(
    val inciCameraHow :String = "",
    val inciCameraTakePicture : String = "",
    val inciCameraNoResults : String = "",
    val inciCameraError : String = "",
    val inciCameraNoResultsDesc : String = "",
    val inciSearchButton : String = "",
    val searchAction : String = "",
    val stillNotFound : String = "",
    val legend : String = "",
    val legenda_green : String = "",
    val legenda_yellow : String = "",
    val legenda_red : String = "",
    val legenda_doublered : String = "",
    val is_good_ask : String = "",
    val is_good_reply_yes : String = "",
    val is_good_reply_no : String = "",
    val is_good_reply_sensitive : String = "",
    val note : String = "",
    val info : String = "",
    val viewAll : String = "",
    val readMore : String = "",
    val legenda_green_desc : String = "",
    val legenda_yellow_desc : String = "",
    val legenda_red_desc : String = "",
    val legenda_doublered_desc : String = "",
    val disclaimerTitle : String = "",
    val disclaimerDesc : String = "",
    val inciCameraPopupButtonTitle: String = "",
    val topDesc : String = "",
    val topDescTitle: String = "",
    val video : String = "",
    val restart: String = ""
)
