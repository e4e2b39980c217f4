/*
 * Stores the string "no" as the GDPR status, which gdprCheck treats as not ok.
 */
package com.taldario.common

import android.content.Context
import com.taldario.natural_remedies.common.AppCommonDataStore

suspend fun storeGdprNo(context: Context) {
    AppCommonDataStore.Shared.storeGdprStatus(context,"no")
}
