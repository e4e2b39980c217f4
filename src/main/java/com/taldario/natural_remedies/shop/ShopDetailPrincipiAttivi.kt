/*
 * Renders a vertical list of cards, each showing a circular image loaded from a URL with Coil
 * beside a bold title, a body text and a faded italic subtext. ShopDetailPrincipiAttivi shows an
 * optional heading, then passes the four string fields of each entry in data.data to
 * ShopDetailPrincipiAttiviCard.
 */
package com.taldario.natural_remedies.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun ShopDetailPrincipiAttivi( data: MODULEPRINCIPIATTIVI ) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading and its 30dp gap are skipped only for an exactly empty title; a title made
        // only of spaces still takes up room.
        if( data.title != ""){
            Text( text = data.title, fontSize = 20.sp, fontWeight = FontWeight.Bold )
            Spacer(Modifier.height(30.dp))
        }
        // Cards appear in list order; an empty list leaves just the heading, if any.
        for( item in data.data )
            ShopDetailPrincipiAttiviCard( item.title, item.text, item.subText, item.image)
    }
}

@Composable
fun ShopDetailPrincipiAttiviCard( title: String,  text: String, subText: String, image: String){
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){

        // With a null contentDescription, accessibility services skip the image. Crop scales it to
        // cover the whole 70dp circle, trimming the overflow rather than distorting it.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(70.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        Spacer(Modifier.width(10.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text( text = title, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 25.sp )
            Spacer(Modifier.height(10.dp))
            Text( text = text, fontSize = 17.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp )
            Spacer(Modifier.height(10.dp))
            Column( modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start  ){
                Text(
                    text = subText,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black.copy(alpha = 0.7f),
                    fontSize = 15.sp,
                    fontStyle = FontStyle.Italic, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    lineHeight = 25.sp)
            }
        }


    }

    // This spacer sits outside the Row, so it is placed in the caller's Column and puts a 30dp gap
    // after each card.
    Spacer(Modifier.height(30.dp))
}
