/*
 * Draws a retry panel for when content can't be loaded: a full-width, half-transparent white
 * column with a cup image, an optional message and a dark refresh button that calls the caller's
 * onClick. TryAgain and TryAgainSmall share the same layout, colors and button. The small one
 * starts with a 10dp spacer instead of 50dp and leaves out the message text. Neither keeps any
 * state; what a retry does is left entirely to the caller's lambda.
 */
package com.taldario.game.words_finder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R

/**
 * Fixed vertical space above the button is 50 + 70 + 30 + 30 = 180dp, plus the message line and
 * its 10dp padding on every side.
 */
@Composable
fun TryAgain(onClick: () -> Unit) {

    // Read once per composition and passed to Language.getInstance for each of the three strings
    // below.
    val context = LocalContext.current

    // Background comes before padding in the chain, so the translucent white also covers the 15dp
    // padding band.
    Column(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.5f))
            .fillMaxWidth()
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        Spacer(Modifier.height(50.dp))

        // The height is fixed at 70dp, and FillHeight scales the drawable to that height while
        // keeping its aspect ratio, whatever the column width.
        Image(
            painter = painterResource(id = R.drawable.coffee_cup),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            contentScale = ContentScale.FillHeight
        )

        Spacer(Modifier.height(30.dp))

        Text(text = Language.getInstance(context).get_("no_connection_title"), modifier = Modifier.padding(10.dp),
            fontSize = 16.sp ,fontWeight = FontWeight.SemiBold)

        Spacer(Modifier.height(30.dp))

        // Clicking only forwards to the caller's onClick; nothing in this panel changes on click.
        Button(
            onClick = { onClick() },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#282942")), // Sfondo
                contentColor = Color(android.graphics.Color.parseColor("#ffffff"))      // Testo e icona
            ),
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
        ) {
            // The icon's contentDescription reuses the button label, so a screen reader hears the
            // same text that is shown.
            Icon(
                Icons.Filled.Refresh,
                contentDescription = Language.getInstance(context).get_("no_connection_try_again"),
                modifier = Modifier.size(ButtonDefaults.IconSize)
            )
            // The ButtonDefaults icon size and spacing keep the icon-to-label gap the same as in
            // other Material buttons.
            Spacer(Modifier.size(ButtonDefaults.IconSpacing))
            Text(Language.getInstance(context).get_("no_connection_try_again"))
        }

    }

}

/**
 * The same panel without the message, with fixed space above the button of 10 + 70 + 30 = 110dp.
 */
@Composable
fun TryAgainSmall(onClick: () -> Unit) {

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.5f))
            .fillMaxWidth()
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        Spacer(Modifier.height(10.dp))

        Image(
            painter = painterResource(id = R.drawable.coffee_cup),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            contentScale = ContentScale.FillHeight
        )

        Spacer(Modifier.height(30.dp))

        // This is the same button as in TryAgain, so any change to its colors, padding or label
        // must be made in both functions to keep the two panels alike.
        Button(
            onClick = { onClick() },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#282942")), // Sfondo
                contentColor = Color(android.graphics.Color.parseColor("#ffffff"))      // Testo e icona
            ),
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
        ) {
            Icon(
                Icons.Filled.Refresh,
                contentDescription = Language.getInstance(context).get_("no_connection_try_again"),
                modifier = Modifier.size(ButtonDefaults.IconSize)
            )
            Spacer(Modifier.size(ButtonDefaults.IconSpacing))
            Text(Language.getInstance(context).get_("no_connection_try_again"))
        }

    }

}
