/*
 * Shows a full-screen image viewer with pinch, pan and double-tap zoom, a close button and an
 * optional share button. Fragment_DetailViewZoom hosts PinchToZoomView and draws two Surfaces over
 * it, and both the system back press and the close surface call closeHandler.
 * Fragment_DetailViewZoomGetPath derives a share link from the image string, and the share button
 * appears only when that link is non-empty. PinchToZoomView keeps scale and offsets in Compose
 * state that two gesture detectors write and graphicsLayer reads.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.graphics.Color as AndroidColor
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun Fragment_DetailViewZoom(image: String, closeHandler: () -> Unit) {
    val context = LocalContext.current
    // The link is derived once inside remember with no key, so it is not recomputed on
    // recomposition.
    val dfltExternalShare = remember {
        mutableStateOf(
            Fragment_DetailViewZoomGetPath(image)
        )
    }
    // While this composable is shown, the system back press is intercepted and routed to the same
    // closeHandler as the close button.
    BackHandler {
        closeHandler()
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The viewer is placed first so that the close and share Surfaces drawn after it sit on
        // top of the image.
        PinchToZoomView(
            modifier = Modifier
                .fillMaxSize(),
            image = image,
        )
        // close button
        Surface(
            modifier = Modifier
                .padding(0.dp)
                .size(50.dp)
                .align(alignment = Alignment.TopStart),
            shape = RoundedCornerShape(0.dp),
            color = Color(
                AndroidColor.parseColor(
                    getGlobalConfigOrDefault(
                        "infoGraphicCloseBg",
                        "#26262A"
                    )
                )
            ),
            elevation = 12.dp,
            onClick = {
                closeHandler()
            },
        ) {

        }
        // An empty string from Fragment_DetailViewZoomGetPath means no link could be derived, so
        // the share button is not composed at all.
        if (dfltExternalShare.value != "") {

            Surface(
                modifier = Modifier
                    .padding(10.dp)
                    .size(70.dp)
                    .align(alignment = Alignment.BottomEnd),
                shape = RoundedCornerShape(10.dp),
                color = Color(
                    AndroidColor.parseColor(
                        getGlobalConfigOrDefault(
                            "infoGraphicShareBg",
                            "#ED7411"
                        )
                    )
                ),
                elevation = 12.dp,
                onClick = {
                    val shareIntent: Intent = Intent().apply {
                        // The chooser built below wraps this plain-text send, so the user picks
                        // the target app each time; a null title leaves the chooser's default
                        // heading.
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, dfltExternalShare.value)
                        type = "text/plain"
                    }
                    val shareIntentToStart = Intent.createChooser(shareIntent, null)
                    context.startActivity(shareIntentToStart)
                }
            ) {

            }
        }
    }
}

fun Fragment_DetailViewZoomGetPath(image: String): String {
    try {
        if (image.contains("cdn.example")) {
            val exploded =
                image.split("/")
            return "https://app.example/infographic/image-${exploded[3]}"
        }
    } catch (e: Exception) {

    }
    return ""
}

@Composable
fun PinchToZoomView(
    modifier: Modifier,
    image: String
) {
    // Scale and offsets are shared by both gesture handlers and the graphicsLayer block, so a
    // change from either gesture redraws the transformed image.
    var scale by remember { mutableStateOf(1f) }
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    val initialOffset = remember { mutableStateOf(Offset.Zero) }



    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // With panZoomLock false, pan and zoom from the same gesture are applied together,
                // and rotation is ignored.
                detectTransformGestures(panZoomLock = false) { _, pan, zoom, _ ->
                    val newScale = scale * zoom
                    val oldScale = scale

                    // Adjust scale limit
                    val maxScale = 4f
                    val minScale = 1f
                    // Zoom is clamped, so pinching past the limits leaves scale at 1 or 4.
                    scale = newScale.coerceIn(minScale, maxScale)

                    // graphicsLayer scales around the box centre, so scaling the offset by the
                    // applied ratio keeps the point under the centre in place.
                    val extraZoomX = offsetX * ((scale / oldScale) - 1)
                    val extraZoomY = offsetY * ((scale / oldScale) - 1)
                    // Calculate boundaries for panning based on scale
                    // The image may move half of its extra size each way: at scale 2 on a 1000 px
                    // wide box, offsetX stays within ±500; at scale 1 both bounds are 0, so
                    // panning is pinned.
                    val maxOffsetX = ((size.width / 2) * (scale - 1))
                    val minOffsetX = -maxOffsetX
                    val maxOffsetY = ((size.height / 2) * (scale - 1))
                    val minOffsetY = -maxOffsetY

                    // The check uses the already clamped scale, so at the upper limit a zoom-in
                    // event skips the offset update. For example, scale 3.5 with zoom 1.2 clamps
                    // to 4, and 4 × 1.2 = 4.8 exceeds 4.
                    if (scale * zoom <= maxScale) { // Only apply zoom if within max scale limit
                        // Pan is multiplied by half the scale, so at scale 2 a 10 px finger move
                        // shifts the offset by 10 px.
                        offsetX +=  pan.x * scale * 0.5f + extraZoomX
                        offsetX = offsetX.coerceIn(minOffsetX, maxOffsetX)
                    }

                    if (scale * zoom <= maxScale) { // Only apply panning if within max scale limit
                        offsetY += pan.y * scale * 0.5f + extraZoomY
                        offsetY = offsetY.coerceIn(minOffsetY, maxOffsetY)
                    }
                    // Only the first non-zero pan is recorded.
                    if (pan != Offset.Zero && initialOffset.value == Offset.Zero) {
                        initialOffset.value = Offset(offsetX, offsetY)
                    }

                }
            }
            .pointerInput(Unit) {
                // Scale is toggled first, so the offset lines see the new scale and reset the
                // offset only when zooming out.
                detectTapGestures(
                    onDoubleTap = {
                        scale = if(scale == 1f) 2f else 1f
                        offsetX = if(scale == 1f) 0f else offsetX
                        offsetY = if(scale == 1f) 0f else offsetY
                    }
                )
            }
            .graphicsLayer {
                // Scaling and translation happen at draw time in the layer, so layout size stays
                // that of the box, and the panning bounds above are based on it.
                scaleX = scale
                scaleY = scale
                translationX = offsetX
                translationY = offsetY
            },
            contentAlignment = Alignment.TopStart
    ) {
        // The image string is passed straight to Coil as the model, and it loads asynchronously
        // into the scaled box.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .fillMaxSize(),
        )
    }
}
