/*
 * Holds a set of text strings for descriptions, purchase actions and premium month or year
 * options, read and written through kotlinx.serialization.
 */
package com.taldario.common

import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so input that lacks a key still decodes; only the last
 * two fields can be reassigned afterwards.
 */
@Serializable
data class InfernalLoopDataContent(

    val description: String = "",
    val action: String = "",
    val purchaseAction: String = "",
    val purchaseActionRimedi: String = "",
    val premiumDescription: String = "",
    val premiumSubscribe: String = "",
    val premiumKeepFree: String = "",
    val premiumMonth: String = "",
    val premiumYear: String = "",
    val premiumMonthType: String = "",
    var premiumYearType: String = "",
    var purchaseActionDynamic: String = ""

)
