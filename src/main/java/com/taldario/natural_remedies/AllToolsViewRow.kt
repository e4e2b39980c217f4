/*
 * Draws one tappable list entry with a thumbnail, a semi-bold title and an optional description,
 * followed by a faint divider and bottom spacing. Tapping anywhere on the row passes row.link to
 * ViewRouteHandler.Shared.open with the current context and start = true.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun AllToolsViewRow(row: AllToolsViewDataStruct) {

    val context = LocalContext.current
    // Both sizes are plain numbers converted to dp where they are used. PADDING (10) sets the
    // row's inner padding, the gap after the image and the trailing spacer.
    val IMAGE_SIZE = 70
    val PADDING = 10f



    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .fillMaxWidth()
        .clickable {
            // The click lambda uses the context captured from LocalContext during composition.
            ViewRouteHandler.Shared.open(row.link, context = context, start = true)
        }
        .padding(PADDING.dp)
    ) {


        // Crop fills the 70dp square and trims any overflow, so thumbnails stay the same size
        // whatever their aspect ratio.
        AsyncImage(
            model = row.image,
            contentDescription = null,
            modifier = Modifier
                .size(IMAGE_SIZE.dp),

            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(PADDING.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
        Text(row.title, fontWeight = FontWeight.SemiBold, fontSize = 20.sp)


    // An empty description skips both the 5dp spacer and the text, so a row with only a title gets
    // no extra gap.
    if (row.description != "") {
            Spacer(modifier = Modifier.height(5.dp))
            Text(row.description, fontWeight = FontWeight.Normal, fontSize = 17.sp, lineHeight = 22.sp)
        }

        }
    }

    // The divider and spacer come after the Row, so they are laid out as siblings in the caller's
    // layout. The divider is inset 20dp on each side and is black at 20% alpha.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(1.dp)
            .background(Color.Black.copy(alpha = 0.2f)))

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(PADDING.dp))

}
