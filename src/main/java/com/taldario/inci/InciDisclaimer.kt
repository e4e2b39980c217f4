/*
 * Draws a bordered disclaimer box from the container's translated title and description, and draws
 * nothing at all when either text is missing.
 */
package com.taldario.inci

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun InciDisclaimer(container: InciStructContainer?) {
    // A null container or null translations ends the call before any layout is emitted, so the
    // caller's screen shows no trace of the disclaimer.
    val translations = container?.translations ?: return
    val title = translations.disclaimerTitle
    val desc = translations.disclaimerDesc
    if (title.isNullOrEmpty() || desc.isNullOrEmpty()) return

    // Modifier order matters here: the first 10dp padding is applied before background and border,
    // so it acts as an outer margin, while the second 10dp padding insets the text inside the
    // tinted, bordered area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .background(Color.Gray.copy(alpha = 0.1f))
            .border(1.dp, Color.Black.copy(alpha = 0.2f))
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = desc, fontSize = 17.sp, fontWeight = FontWeight.Normal)
        Spacer(modifier = Modifier.height(15.dp))
    }
    // This spacer sits outside the Column, so the 50dp gap below appears only when the disclaimer
    // itself is drawn.
    Spacer(modifier = Modifier.height(50.dp))
}
