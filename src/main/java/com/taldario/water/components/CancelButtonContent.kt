/*
 * Supplies the content of a cancel button: a single text label whose string is looked up under the
 * "cancel" key through getLocalized on the content config, using the context given at
 * construction.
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

class CancelButtonContent(
    private val dataContentConfig: DataCdnAppContentWater,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Vertical padding of 5 dp gives the label some height inside the row.
        Text(
            text = dataContentConfig.getLocalized(
                context,
                "cancel"
            ),
            modifier = Modifier.padding(vertical = 5.dp)
        )
    }
}
