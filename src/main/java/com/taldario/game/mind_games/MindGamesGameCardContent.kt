/*
 * Renders one mind-games list card in Compose: a 120dp square network image on the left, then a
 * column with the title and description at the top and a translated play label at the bottom
 * right. The instance is called like a function from composable code, and all content comes from
 * the struct given at construction, with the context used only for the label lookup.
 */
package com.taldario.game.mind_games

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.game.flow_direction.translate

/**
 * Holds the data for a single card, and calling the instance draws it, so it must be invoked
 * inside a composable.
 */
class MindGamesGameCardContent(val struct: MindGamesGameListStruct, val context: Context) {
    @Composable
    operator fun invoke()
    {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The image path is built from struct.value under the configured image host, and the
            // image is cropped to fill the fixed square rather than letterboxed.
            AsyncImage(
                model = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app-database/public/mind-games/images/games/${struct.value}.jpg/get/300x0.webp",
                contentDescription = null,
                modifier = Modifier
                    .width(120.dp)
                    .height(120.dp),
                contentScale = ContentScale.Crop
            )

            FlowDirectionComposeUtils.addHorizontalSpacer(6f)

            // The minimum height equals the image height, so SpaceBetween pushes the play row to
            // the image's bottom edge even for a short description, while longer text lets the
            // column grow past 120dp.
            Column (
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 120.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ){
                // Title and description stack from the top, with a 5dp gap before each.
                Column (
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(
                        modifier = Modifier

                            .height(5.dp)
                    )
                    Text(
                        text = struct.title,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(
                        modifier = Modifier

                            .height(5.dp)
                    )
                    Text(
                        text = struct.description,
                        fontSize = 15.sp,
                        lineHeight = 23.sp
                    )
                }

                Row (
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ){
                    // The label text is looked up under the key play in the struct's translations
                    // and drawn bold in red.
                    Text(
                        text = struct.translations.translate(context, "play"),
                        color = Color(android.graphics.Color.parseColor("#ff0000")),
                        fontWeight = FontWeight.Bold
                    )
                }
            }

        }
    }
}
