/*
 * Draws a centred, pill-shaped gradient button with a play icon and a localized label, and calls
 * the supplied callback when it is tapped. A full-width Box with vertical padding centres a Row.
 * The Row's modifier chain applies minimum size, clipping, click handling, background and inner
 * padding in that order, and this order decides which parts are clipped and which are padded. When
 * Language reports German, a second italic line appears under the label.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import kotlin.collections.listOf

/**
 * Holds no remembered state, so every recomposition rebuilds the same button, and tap behaviour
 * comes only from callback.
 */
@Composable
fun Fragment_DetailViewYoutubeButton(callback : () -> Unit){
    // The composition's Context, needed for both the localized string lookup and the language
    // check below.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center
    ){
        // The minimums of 220 by 60 dp set a floor while letting the pill grow with longer text.
        // Clip comes before clickable and background, so the press ripple and the gradient both
        // stay inside the rounded shape. Brush.linearGradient with no offsets runs diagonally from
        // the top-left to the bottom-right corner.
        Row(
            modifier = Modifier
                .defaultMinSize(minWidth = 220.dp)
                .defaultMinSize(minHeight = 60.dp)
                .clip(RoundedCornerShape(50.dp))
                .clickable {
                    // Runs on every tap; the button itself changes nothing when pressed.
                    callback()
                }
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            FlowDirectionComposeUtils.colorFromHex("#0375FF"),
                            FlowDirectionComposeUtils.colorFromHex("#9A72FF")
                        )
                    )
                )
                .padding(vertical = 10.dp).padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and read only the text label.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.outline_play_arrow_24),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Color.White
            )
            // Fixed 10 dp gap between the icon and the text column.
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Label text comes from FlowDirectionComposeUtils.getLocalizedString, using the
                // context and the key youtube_guarda.
                Text(
                    text = FlowDirectionComposeUtils.getLocalizedString(context,"youtube_guarda","get_(...)"),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Read on each recomposition. Any value other than exactly "de" shows only the
                // first line.
                if (
                    Language.getInstance(context).language == "de"
                ) {
                    Text(
                        text = "nur auf Englisch",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontStyle = FontStyle.Italic
                    )
                }
            }
        }
    }
}
