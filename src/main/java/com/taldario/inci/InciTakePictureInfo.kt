/*
 * Shows a dialog that explains how to photograph a label, with a translated heading, an optional
 * looping tutorial video and a button. The caller owns both flags: show opens and closes the
 * dialog, and only the button raises takePicture, so whatever observes that flag starts the camera
 * step as the popup closes.
 */
package com.taldario.inci

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog

/**
 * How to photograph a label: the tutorial video (looping) and a button that closes the popup and
 * goes on to take the picture ([takePicture] tells the camera button to ask for the camera).
 */
@Composable
fun InciTakePictureInfo(show: MutableState<Boolean>, data: InciStructContainer, takePicture: MutableState<Boolean>) {
    // Dismissing by back or an outside tap only clears show; takePicture stays as it was, so no
    // picture is requested.
    Dialog(onDismissRequest = { show.value = false }) {
        Card(shape = RoundedCornerShape(10.dp)) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(data.translations.inciCameraHow, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                // When no video text is translated, the video block is left out and the popup
                // holds just the heading and the button.
                if (data.translations.video != "") {
                    // The factory runs once, when the view enters composition; with no update
                    // block, the video address is read only at that moment.
                    AndroidView(
                        factory = { context ->
                            VideoView(context).apply {
                                setVideoURI(Uri.parse(data.translations.video))
                                // Playback starts only once the player is prepared, and looping
                                // makes it restart at the end for as long as the dialog stays in
                                // composition.
                                setOnPreparedListener { it.isLooping = true; start() }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(300.dp).padding(vertical = 10.dp)
                    )
                }
                Button(
                    onClick = {
                        takePicture.value = true
                        show.value = false
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(data.getConfigColor("InciCameraTakePictureViewBg")), contentColor = Color.White)
                ) {
                    Text(data.translations.inciCameraPopupButtonTitle, modifier = Modifier.padding(5.dp))
                }
            }
        }
    }
}
