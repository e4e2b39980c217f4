/*
 * Holds configuration for a push-notification prompt: two Boolean display flags, a list of
 * integers, and matching text fields for Italian, English and German, told apart by the _it, _en
 * and _de suffixes.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so when kotlinx.serialization decodes input that lacks a field,
 * that field becomes false, an empty list or an empty string.
 */
@Serializable
data class PushNotificationConfigStruct(
   var showHomeButton: Boolean = false,
   var showRationalePopup: Boolean = false,
   var showRationalePopupAgainAfterSkipDays: List<Int> = emptyList(),
   var homeButtonTitle_it: String = "",
   var rationalePopupTitle_it: String = "",
   var rationalePopupDescRationale_it: String = "",
   var rationalePopupDescDefault_it: String = "",
   var skip_it: String = "",
   var attiva_it: String = "",
   var homeButtonTitle_en: String = "",
   var rationalePopupTitle_en: String = "",
   var rationalePopupDescRationale_en: String = "",
   var rationalePopupDescDefault_en: String = "",
   var skip_en: String = "",
   var attiva_en: String = "",
   var homeButtonTitle_de: String = "",
   var rationalePopupTitle_de: String = "",
   var rationalePopupDescRationale_de: String = "",
   var rationalePopupDescDefault_de: String = "",
   var skip_de: String = "",
   var attiva_de: String = ""
)
