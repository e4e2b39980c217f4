/*
 * Draws the search result list and the cards that let the user pick an entry. InciResults fills
 * the screen with a gradient box and a lazy list: a view-all card comes first, then one
 * InciResultCardR per entry of filtered.data, then a bottom spacer. Every card shares the caller's
 * text state. A click writes into that state and hides the soft keyboard, so whatever reads text
 * reacts on the next recomposition. The view-all card also sets viewAll to true and empties text,
 * and its label comes from data's translations.
 */
package com.taldario.inci

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taldario.game.flow_direction.FlowDirectionComposeUtils.addVerticalSpacer
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.colorFromHex
import com.taldario.step_counter.common.gradientBackground

/**
 * Card for a single result; clicking it puts its title into the search text
 */
@Composable
fun InciResultCardR(row: InciStruct,
                    text: MutableState<String>) {
    // The controller can be null when no software keyboard controller is available; the safe call
    // in the click handler then just skips hiding.
    val controller = LocalSoftwareKeyboardController.current
    row.toString()

    // clickable comes after padding, so the click area leaves out the 10dp side padding, while the
    // white background still covers the full width.
    Column(modifier = Modifier
        .background(Color.White)
        .fillMaxWidth()
        .padding(horizontal = 10.dp)
        .clickable(onClick = {
            text.value = row.title
            controller?.hide()
        }),

        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start)
    {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(12.dp))

        // The title is both what the card shows and what a click writes into text.
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),

            text = row.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )

        addVerticalSpacer(12.0f, modifier = Modifier
            .fillMaxWidth())

        // The divider closes each card, so consecutive cards in the list are separated by a line.
        Divider()
    }

}

/**
 * Card with most read extra composable
 */
@Composable
fun InciResultCardRMostRead(row: String,
                    text: MutableState<String>) {
    val controller = LocalSoftwareKeyboardController.current

    // The layout matches InciResultCardR, but a plain string is used as both the label and the
    // value written to text.
    Column(modifier = Modifier
        .background(Color.White)
        .fillMaxWidth()
        .padding(horizontal = 10.dp)
        .clickable(onClick = {
            text.value = row
            controller?.hide()
        }),

        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start)
    {
        // The spacers above and below keep the text vertically centred in the card.
        addVerticalSpacer(size = 12.0f, modifier = Modifier.fillMaxWidth())

        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),

            text = row,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )

        addVerticalSpacer(size = 12.0f, modifier = Modifier.fillMaxWidth())

        Divider()
    }

}

/**
 * [View All] prompt card: clicking it clears the search text and shows everything
 */
@Composable
fun InciResultCardRViewAll(data: MutableState<InciStructContainer?>,
                           text: MutableState<String>,
                           viewAll: MutableState<Boolean>) {
    val controller = LocalSoftwareKeyboardController.current

    // Both state writes happen in the same click handler, so the next recomposition sees viewAll
    // as true together with the empty search text.
    Column(modifier = Modifier
        .background(Color.White)
        .fillMaxWidth()
        .padding(horizontal = 10.dp)
        .clickable(onClick = {
            viewAll.value = true
            text.value = ""
            controller?.hide()
        }),

        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start)
    {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(12.dp))

        // The lower alpha and italic semi-bold style set the prompt apart from result rows. While
        // data or its translations are null, the label is empty but the card can still be clicked.
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .alpha(0.6f),

            text = data.value?.translations?.viewAll?:"",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )

        addVerticalSpacer(12.0f, modifier = Modifier
            .fillMaxWidth())

        Divider()
    }

}


/**
 * Shows the results based on the search terms
 */
@Composable
fun InciResults(data: MutableState<InciStructContainer?>,
                showInfoDialog: MutableState<Boolean>,
                filtered: MutableState<InciStructOut>,
                text: MutableState<String>,
                viewAll: MutableState<Boolean>
) {
    filtered.value.data.toString()

    // The box fills the screen and pins the list to the top centre, so short result lists do not
    // float in the middle.
    Box(modifier = Modifier
        .gradientBackground(
            listOf(colorFromHex("#EDEEF1"), colorFromHex("#BEC7D9")),
            340f
        )
        .fillMaxSize(), contentAlignment = Alignment.TopCenter)
    {
        LazyColumn(modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth())
        {
            // First card
            item {
                // This card is emitted whether or not there are matches, so with an empty filter
                // result the list shows only the view-all prompt.
                InciResultCardRViewAll(data,
                    text,
                    viewAll)
            }

            /**
             * Correct entries, show results
             */
            if (filtered.value.data.isNotEmpty()) {
                // Items are built by count and fetched with getOrNull, so an index with no entry
                // draws nothing instead of throwing. The key joins index and title: index 3 with
                // title Aqua gives 3-Aqua, so a different title at the same position gets a fresh
                // composition group.
                items(filtered.value.data.size){ loop ->
                    filtered.value.data.getOrNull(loop)?.let { currInci ->
                        key(loop, loop.toString() + "-" + currInci.title)
                        {
                            InciResultCardR(currInci, text)
                        }
                    }
                }

                // Space after the last result
                item {
                    // The 30dp trailing gap is added only when there are results, so the last card
                    // is not flush with the screen bottom.
                    addVerticalSpacer(size = 30.0f, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}
