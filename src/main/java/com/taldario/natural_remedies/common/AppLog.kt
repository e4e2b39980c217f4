/*
 * Writes debug messages to Logcat under the fixed tag "AppLog".
 */
package com.taldario.natural_remedies.common

import android.util.Log

fun AppLog(message: String) {
    Log.d("AppLog", message)
}
