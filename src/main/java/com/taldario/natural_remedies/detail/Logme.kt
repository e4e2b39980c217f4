package com.taldario.natural_remedies.detail

import android.util.Log

/**
 * Logs message under this string as the tag.
 */
fun String.logme(message: String?) {
    Log.d(this, message ?: "null")
}
