/*
 * Draws a translucent rounded card with a title, a description and a pill-shaped button, and
 * tapping the button sets the caller's forgotToStartView state to true. The caller owns that
 * MutableState and reacts to the change, and this card never sets it back to false. All three
 * texts come from getGlobalContent, using keys that end with the language read from
 * Language.getInstance on the current context. Because those calls sit in the composable body,
 * they run again on every recomposition.
 */
package com.taldario.step_counter.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.getGlobalContent

@Composable
fun ForgotToStartCard(forgotToStartView:MutableState<Boolean>) {

    // The context is read from the composition here and is used only to get the Language instance
    // for the three text keys.
    val context = LocalContext.current

    // The card takes 90% of the parent's width. The clip comes before the background so the
    // gradient follows the 12dp corners. The gradient fades from 10% white at the top to 5% white
    // at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth(0.9f)

            .clip(RoundedCornerShape(12.dp))

            .background(
                Brush
                    .verticalGradient(
                        listOf(

                            Color(android.graphics.Color.parseColor("#ffffff"))
                                .copy(
                                    0.1f
                                ),
                            Color(android.graphics.Color.parseColor("#ffffff"))
                                .copy(
                                    0.05f
                                ),
                        )
                    )
            ),
        contentAlignment = Alignment.Center
    ) {

        // The 20dp padding keeps the texts off the card edges, and each child is centred
        // horizontally.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The key is a fixed path with the current language value added after the last slash,
            // so each language needs its own stored entry.
            Text(
                text = getGlobalContent("stepCounterRecuperaPassi/title/${Language.getInstance(context).language}"),
                color = Color.White,
                fontSize = 20.sp, // Imposta la dimensione del font più grande
                fontWeight = FontWeight.SemiBold // Imposta lo spessore del font in grassetto

            )

            Spacer(modifier = Modifier.height(10.dp))

            // This uses the same path as the title but ends in desc, and it is drawn smaller and
            // lighter to rank below the title.
            Text(
                text = getGlobalContent("stepCounterRecuperaPassi/desc/${Language.getInstance(context).language}"),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

            Spacer(
                modifier = Modifier.height(25.dp)
            )



            // This 200x70dp holder matches the button's size, so the button fills it exactly.
            Box(
                modifier = Modifier
                    .width(200.dp)
                    .height(70.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // The clip comes first, so the background, the border and the touch ripple all
                // stay inside the 50dp pill shape. The gradient runs the opposite way to the
                // card's, from 5% to 20% white, so the button is brightest at the bottom. The 10dp
                // padding is applied last, so it insets only the content and not the border.
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(70.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .clickable{forgotToStartView.value = true}
                        .background(
                            Brush.verticalGradient(
                                listOf(

                                    Color(android.graphics.Color.parseColor("#ffffff"))
                                        .copy(
                                            0.05f
                                        ),
                                    Color(android.graphics.Color.parseColor("#ffffff"))
                                        .copy(
                                            0.2f
                                        ),
                                ),
                            ),
                        )
                        .border(
                            width = 1.dp,
                            brush = SolidColor(Color.White.copy(alpha = 0.3f)),
                            shape = RoundedCornerShape(50.dp)
                        )
                        .padding(10.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // This Box stacks the icon and the label in the same space, and the label is
                    // drawn on top because it is declared second.
                    Box(
                        contentAlignment = Alignment.CenterStart,
                    ){

                        // The offset moves the icon 10dp right only when it is placed, so it does
                        // not change the layout. The full-size label box is measured as if the
                        // icon were not shifted.
                        Box(modifier = Modifier.size(30.dp).offset(x=10.dp), contentAlignment = Alignment.Center){
                            // With a null contentDescription the icon is left out of accessibility
                            // announcements, so only the label text is read.
                            Icon(
                                imageVector = Icons.Rounded.Add,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .graphicsLayer {},
                                tint = Color.White
                            )
                        }

                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ){
                            // The label fills the whole inner box and is centred there, so its
                            // text stays centred on the button no matter where the icon sits.
                            Text(
                                text = getGlobalContent("stepCounterPremiQua/${Language.getInstance(context).language}"),
                                color = Color.White, // Imposta il colore del testo su bianco
                                fontSize = 20.sp, // Imposta la dimensione del font più grande
                                fontWeight = FontWeight.SemiBold // Imposta lo spessore del font in grassetto
                            )
                        }
                    }
                }
            }




        }



    }
}
