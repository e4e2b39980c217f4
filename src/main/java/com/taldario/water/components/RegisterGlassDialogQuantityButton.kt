/*
 * Shows the localized text stored under the key registerWaterButton in the content configuration
 * as a Compose label with 5 dp of vertical padding, resolved with the given context on each
 * recomposition.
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

class RegisterGlassDialogQuantityButton(
    private val dataContentConfig: DataCdnAppContentWater,
    private val context: Context
){
    @Composable
    operator fun invoke(rowScope: RowScope){
        Text(
            text = dataContentConfig.getLocalized(context, "registerWaterButton"),
            modifier = Modifier
                .padding(vertical = 5.dp)
        )
    }
}
