/*
 * Renders a titled bulleted list: a semi-bold header, then one row per entry of the data's
 * arrayValue, each row pairing a small orange dot with that entry's trimmed text. Header and item
 * font sizes both start from the caller's textSize and add offsets read through
 * getGlobalConfigOrDefault, so they scale together.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taldario.data_structs.GenericDetailTextFormattedData
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault

@Composable
fun GenericDetailTextFormattedKeyPoints(title:String, data: GenericDetailTextFormattedData, textSize:Float, extraSize:Float ){

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        // Header = Title
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The header size is textSize plus the "detail/subTitleSize2" config value parsed as a
            // float, with a missing or unparsable value counting as 0. For example, "4" with
            // textSize 16 gives 20.sp.
            Text(title, color = Color.Black.copy(alpha = .7f), fontSize = ((getGlobalConfigOrDefault("detail/subTitleSize2", "0").toFloatOrNull() ?: 0f) + textSize).sp, fontWeight = FontWeight.SemiBold)
        }

        Spacer(Modifier.height(15.dp))
        // The 20dp horizontal padding insets the bullet rows from the title on both sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Array values here
            data.arrayValue.forEach { value ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This box has no content and is only drawn: a 15dp circle whose fill and 1dp
                    // border use the same orange at 70% alpha, so the border blends into the fill.
                    Box(
                        modifier = Modifier
                            .graphicsLayer {
                                // The translation is applied at draw time only, so it lowers the
                                // dot from the row's top edge without changing the row's measured
                                // height.
                                translationY = 7.dp.toPx()
                            }
                            .size(15.dp)
                            .clip(CircleShape)
                            .background(
                                Color(android.graphics.Color.parseColor("#F89B2B")).copy(alpha = .7f)
                            )
                            .border(
                                width = 1.dp,
                                color = Color(android.graphics.Color.parseColor("#F89B2B")).copy(
                                    alpha = .7f
                                ),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    )
                    {
                    }

                    Spacer(Modifier.width(15.dp) )

                    // The line height is textSize plus an integer config offset that defaults to
                    // 10. For example, textSize 16 gives 26.sp. A decimal value such as "10.5"
                    // fails toIntOrNull and also falls back to 10.
                    Text(
                        value.value.trim(),
                        color = Color.Black,
                        fontSize = textSize.sp ,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = (textSize + (getGlobalConfigOrDefault("keyPointseTextLineHeightToAdd", "10").toIntOrNull() ?: 10)).sp
                    )

                }
                // This gap follows every row, including the last, so the list ends with a 12dp
                // trailing space.
                Spacer(Modifier.height(12.dp))
            }

        }
    }

}
