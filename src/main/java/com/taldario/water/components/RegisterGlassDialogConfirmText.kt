/*
 * Renders a localized confirm label as a Text in a row, using the content configuration's string
 * for the key "conferma" and the given context.
 */
package com.taldario.water.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

@Composable
fun RowScope.RegisterGlassDialogConfirmText(
    dataContentConfig: DataCdnAppContentWater,
    context: Context,
) {
    Text(
        text = dataContentConfig.getLocalized(context, "conferma"),
        modifier = Modifier.padding(vertical = 5.dp)
    )
}
