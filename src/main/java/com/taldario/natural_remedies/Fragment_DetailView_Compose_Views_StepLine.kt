/*
 * Draws a centered step label, made of a title and the step counter, between two gradient bars.
 * Every color, opacity, size and the title text are read from global config and content. The title
 * key is built from the current language, so the label follows the language the app has chosen.
 * Nothing is drawn unless a positive line size and both colors are configured.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.getGlobalContent

@Composable
fun Fragment_DetailView_Compose_Views_StepLine(stepCounter: String){

    val context = LocalContext.current
    val color1 = getGlobalConfigOrDefault("stepStyleLineColor1","")
    // A missing or non-numeric opacity becomes 0.0, which makes that gradient stop fully
    // transparent rather than opaque.
    val color1Opacity = getGlobalConfigOrDefault("stepStyleLineColorOpacity1","").toFloatOrNull() ?: 0.0f
    val color2 = getGlobalConfigOrDefault("stepStyleLineColor2","")
    val color2Opacity = getGlobalConfigOrDefault("stepStyleLineColorOpacity2","").toFloatOrNull() ?: 0.0f
    // The key is "step/title/" followed by the current language code, and getGlobalContent
    // resolves it to the localized title.
    val stepTitle = getGlobalContent("step/title/" + Language.getInstance(context).getLanguage())
    // A missing or non-numeric size yields 0, which the check below treats as switched off.
    val lineSize = getGlobalConfigOrDefault("stepStyleLineSize","").toIntOrNull() ?: 0
    // Unlike the line opacities, text opacity falls back to 1.0, so the label stays visible when
    // it is not configured.
    val txtOpacity = getGlobalConfigOrDefault("stepStyleTextOpacity","").toFloatOrNull() ?: 1.0f

    // Both colors must be non-empty before they reach parseColor, which throws
    // IllegalArgumentException on an empty string.
    if (lineSize > 0 && color1 != "" && color2 != "")
    {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

            // Weights of 2, 1 and 2 with fill set to false let each bar take at most two fifths of
            // the row and the label one fifth. The right bar's gradient is reversed, so color2
            // meets the text on both sides and color1 sits at both outer ends.
            Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center){

                //Left Line
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    //Start Color
                                    Color(android.graphics.Color.parseColor(color1)).copy(alpha = color1Opacity),
                                    //End Color
                                    Color(android.graphics.Color.parseColor(color2)).copy(alpha = color2Opacity),
                                )
                            )
                        )
                        .fillMaxWidth()
                        .weight(2f, false)
                        .height(lineSize.dp)
                )
                // The label text is the step title, a single space, then stepCounter as passed in.
                Text(fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false),
                    color = Color.Black.copy(alpha = txtOpacity),
                    text = stepTitle + " " + stepCounter)

                //Right Line
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    //Start Color
                                    Color(android.graphics.Color.parseColor(color2)).copy(alpha = color2Opacity),
                                    //End Color
                                    Color(android.graphics.Color.parseColor(color1)).copy(alpha = color1Opacity),
                                )
                            )
                        )
                        .fillMaxWidth()
                        .weight(2f, false)
                        .height(lineSize.dp)
                )
            }
        }
    }
}
