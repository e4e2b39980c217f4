/*
 * Shows a centered, rounded search prompt button with an icon and a label, and tapping it moves
 * focus to whatever component the given FocusRequester is attached to. The label comes from the
 * container's translations, while the background, border, border alpha and text colors are looked
 * up from the container's config by string key. The state is read directly inside the composable,
 * so replacing the container value recomposes the button with new text and colors.
 */
package com.taldario.inci

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore

@Composable
fun InciSearchBigButton(
    data: MutableState<InciStructContainer?>,
    focusRequester: FocusRequester,
) {
    // Reading data.value here subscribes this composable to the state; a null container, null
    // translations or an empty label makes the button disappear entirely, including its
    // surrounding spacers.
    val text = data.value?.translations?.inciSearchButton
    if (text.isNullOrEmpty()) return

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(15.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Clip comes before background and clickable, so both the fill and the touch ripple
            // follow the 10dp rounded shape; the border is given the same shape explicitly. Each
            // config lookup falls back to a freshly built default InciStructContainer when the
            // state holds null.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color((data.value ?: InciStructContainer()).getConfigColor("InciSearchBigButtonBg")))
                .border(
                    1.dp,
                    Color((data.value ?: InciStructContainer()).getConfigColor("InciSearchBigButtonBorder")).copy((data.value ?: InciStructContainer()).getConfigFloat("InciSearchBigButtonBorderAlpha")),
                    RoundedCornerShape(10.dp)
                )
                .clickable { focusRequester.requestFocus() },
                contentAlignment = Alignment.Center
            ) {
                Row(Modifier.padding(10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(contentAlignment = Alignment.Center) {
                        // The host part of the icon URL comes from the shared app configuration,
                        // while the path and query stay fixed; a null contentDescription means
                        // accessibility services skip the icon.
                        AsyncImage(
                            model = "https://${AppConfigurationCore.Shared.imageUrl}/pic/public/search_empty_inside/search-empty.png?w=300&cache=ok",
                            contentDescription = null,
                            modifier = Modifier.size(50.dp)
                        )
                    }
                    Spacer(modifier = Modifier.width(15.dp))
                    // The label color is looked up under its own config key, separate from the
                    // border and background keys.
                    Text(text = text, color = Color((data.value ?: InciStructContainer()).getConfigColor("InciSearchBigButtonTextColor")), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // Bottom spacing mirrors the 15dp top spacer only approximately, leaving 12dp below the
        // button.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
