/*
 * Supplies the label for a button row: the class holds the content config and Android context, and
 * invoke looks up the "cancel" key through getLocalized whenever it composes.
 */
package com.taldario.water.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

/**
 * The cancel button label: the localized "cancel" text, padded 5.dp vertically.
 */
class CancelButtonLabel(
    private val dataContentConfig: DataCdnAppContentWater,
    private val context: Context,
) {
    /**
     * This must be called from composable code inside a RowScope, such as a button's content
     * lambda.
     */
    @Composable
    fun invoke(buttonScope: RowScope) {
        // Button label
        Text(
            dataContentConfig.getLocalized(context, "cancel"),
            modifier = Modifier
                .padding(vertical = 5.dp)
        )
    }
}
