/*
 * Composable pieces that show a video link and open it in whatever app handles a YouTube watch
 * URL, using an ACTION_VIEW intent. DetailOrtoRowVideo draws a title above an underlined,
 * clickable text. DetailVideo draws a rounded orange play button. DetailVideoInline feeds a row's
 * video fields into DetailOrtoRowVideo. Both read the view model's video value and its data, which
 * must be a DataStructContainer, at composition time.
 */
package com.taldario.sections.garden

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DetailOrtoRowVideo(title: String, text: String, video: String){
    // The context is read here in the composable scope because LocalContext cannot be read inside
    // the onClick lambda, which only runs later.
    val context = LocalContext.current
    Text(
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    Spacer(modifier = Modifier.height(7.dp))
    Text(
            text = text,
            modifier = Modifier
                .clickable(
                    onClick =
                    {
                        // Opens the video on YouTube
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=$video")
                            ),
                        )
                    }
                ),
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.Underline,
            lineHeight = 30.sp
        )
    Spacer(modifier = Modifier.height(25.dp))
}

@Composable
fun DetailVideo(viewModelData: DataViewModel, row: DataStruct){
    val context = LocalContext.current
    // An empty video value composes nothing at all, not even the leading spacer.
    if(viewModelData.video.value != "") {
        Spacer(modifier = Modifier.height(7.dp))
        // Modifier order matters here: clip comes before background so the fill gets rounded
        // corners, and clickable comes before padding so the padded area also responds to taps.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(shape = RoundedCornerShape(10.dp))
                .background(Color(android.graphics.Color.parseColor("#F76144")))
                .clickable(
                    onClick =
                    {
                        // Opens the video on YouTube
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=${viewModelData.video.value}")
                            ),
                        )
                    }
                )
                .padding(10.dp)
        ) {
            Icon(Icons.Filled.PlayArrow,"Play", modifier = Modifier.size(25.dp), tint = Color.White)
            Spacer(modifier = Modifier.width(5.dp))
            // The button label is the "video" entry from the container's translations, looked up
            // with the current context.
            Text(
                (viewModelData.data.value as DataStructContainer).translations.translate(
                    context,
                    "video"
                ),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun DetailVideoInline(viewModelData: DataViewModel, row: DataStruct){
val context = LocalContext.current
// All three strings must be non-empty. The link opens row.video rather than the view model's
// video, and the clickable text is the translated "video" label under row.videoTitle.
if(viewModelData.video.value != "" && row.videoTitle != "" && row.video != "") {
    DetailOrtoRowVideo(
        row.videoTitle,
        (viewModelData.data.value as DataStructContainer).translations.translate(
            context,
            "video"
        ),
        row.video
    )
}
}
