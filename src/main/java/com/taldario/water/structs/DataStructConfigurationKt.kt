/*
 * Fills a configuration's device fields in place from the default time zone and Language, then
 * returns the same instance for chaining.
 */
@file:JvmName("DataStructConfigurationKt")

package com.taldario.water.structs

import android.content.Context

import com.taldario.natural_remedies.Language

import java.util.TimeZone

fun DataStructConfiguration.init(context: Context) : DataStructConfiguration {
    this.timezone = TimeZone.getDefault().id
    // The raw offset leaves out any daylight-saving shift.
    this.timezoneOffset = TimeZone.getDefault().rawOffset
    this.language = Language.getInstance(context).language
    this.os = "android"

    return this
}
