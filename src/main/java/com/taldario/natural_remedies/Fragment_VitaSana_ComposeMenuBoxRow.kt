/*
 * Draws one tappable menu row: a cropped remote icon chosen by row.image beside a title and
 * description looked up through Language.get_ by row.rif. Tapping anywhere in the row invokes
 * row.callback. A thin divider follows each row except the last, decided from index and size.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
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
fun Fragment_VitaSana_ComposeMenuBoxRow(row: Fragment_VitaSana_ComposeMenuStruct, index: Int, size: Int) {
    val context = LocalContext.current
    Row(
        Modifier
            .defaultMinSize(minHeight = 90.dp)
            .fillMaxWidth()
            .background(Color.White)
            .clickable{
                row.callback()
            },verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(5.dp))
        // The icon URL puts row.image in as a path segment and requests a 150x150 WebP, which
        // AsyncImage loads asynchronously; Crop fills the 70dp square.
        AsyncImage(model = "https://cdn.example/v1/natural-remedies/s3/static-assets/natural_remedies_icon/${row.image}/get/150x150.webp",
            contentDescription = null, Modifier.size(70.dp), contentScale = ContentScale.Crop)

        Column(Modifier.padding(12.dp)){
            Text(text = Language.getInstance(context).get_(row.rif),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(5.dp))
            // The description key is the title key with _desc_ appended, so a rif of "ginger"
            // looks up "ginger_desc_".
            Text(text = Language.getInstance(context).get_("${row.rif}_desc_"),
                color = Color.Black.copy(alpha = 0.5f), fontSize = 14.sp)
        }
    }

    // Divider below every row except the last one
    if(index < size - 1)
        // With size 3, the rows at index 0 and 1 get a divider and index 2 does not; a size of 0
        // or 1 draws none.
        Box(Modifier.padding(horizontal = 20.dp).background(Color.Black.copy(alpha = 0.1f)).fillMaxWidth().height(1.dp))
}
