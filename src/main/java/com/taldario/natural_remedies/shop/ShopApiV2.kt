package com.taldario.natural_remedies.shop

import android.content.Context
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending shop reads: the raw text of a URL, and the live stock and names of a product's
 * options. Both give null on any failure.
 */
class ShopApiV2 {
    companion object Shared {
        suspend fun genericGet(context: Context, url: String): String? =
            AppConfigurationCore.Shared.genericGet(context, url)

        /**
         * Reads the options document that a product names in options_link_check: stock by option
         * id and translated option names.
         */
        suspend fun getUpdatedOptionsData(app: SubApp, url: String): ShopApiV2StructOptions? = withContext(Dispatchers.IO) {
            try {
                AppCommon.Shared.get(app).get(url).body<ShopApiV2StructOptions>()
            } catch (e: Exception) {
                null
            }
        }
    }
}
