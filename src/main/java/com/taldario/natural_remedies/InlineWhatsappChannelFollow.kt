/*
 * Composable that renders one fixed Italian sentence inside a Row arranged from the start and
 * aligned to the top, taking no parameters and holding no state.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun InlineWhatsappChannelFollow(){

    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(text = "Segui il canale WhatsApp di Rimedi Naturali per rimanere aggiornato su tutte le novit\u00e0")
    }


}
