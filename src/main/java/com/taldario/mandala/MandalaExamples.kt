/*
 * Shows a dialog with example mandalas in a grid. Each example has a square thumbnail and two
 * buttons. A one-time load puts the list of example ids into local state, and the grid appears
 * only once that list is non-null. Tapping a thumbnail or the edit button fetches that example's
 * data and hands an update block to triggerInt. The block writes into the caller's configuration,
 * and for thumbnails also into zoomLevel, then closes the dialog through show. The save button
 * builds a language-specific link and opens the system share chooser.
 */
package com.taldario.mandala

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import kotlinx.coroutines.launch

@Composable
fun MandalaExamples(show:MutableState<Boolean>,zoomLevel:MutableState<Float>,configuration:MutableState<MandalaStruct>,triggerInt: (Boolean, () -> Unit) -> Unit) {
    // Coroutines launched from the click handlers belong to this composition and are cancelled if
    // it leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Null means not loaded. If the fetch yields null, it stays null and the dialog shows only the
    // empty gradient panel.
    val data = remember { mutableStateOf<List<String>?>(null) }
    // The Unit key runs the fetch once while this composable stays in composition, so
    // recompositions do not refetch.
    LaunchedEffect (Unit) {
        val result = MandalaApi.Shared.getExamples(context)
        if (result != null) {
            data.value = result
        }
    }

    // Back press and an outside tap both just clear show, so the caller's state decides whether
    // the dialog disappears.
    Dialog(
        onDismissRequest = { show.value = false },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        // The surface is transparent so the gradient on the inner column is the visible
        // background.
        Surface(
            modifier = Modifier
                .fillMaxWidth(1f)
                .graphicsLayer {
                },
            shape = RoundedCornerShape(5f, 5f, 5f, 5f),
            color = Color.Transparent,
            elevation = 10.dp
        ) {
            // Read into a local val so the null check below smart-casts it for the whole grid.
            val examples = data.value
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(Brush.verticalGradient(listOf(FlowDirectionComposeUtils.colorFromHex("#7E003F"), FlowDirectionComposeUtils.colorFromHex("#2A307B"))))
                    .padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                if (examples != null) {
                    // Column count is the available width divided by 120dp, rounded down, with the
                    // space shared equally. For example, 400dp of width gives 3 columns of about
                    // 133dp each.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(minSize =  120.dp )
                    ) {
                        // Items are keyed by position in the captured list, and each index is used
                        // both for the thumbnail URL and for the data fetch.
                        items(examples.size) { index ->

                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(3.dp),
                                shape = RoundedCornerShape(5.dp),
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally

                                ){
                                    // The image URL is the fixed generator base followed by a
                                    // slash and the example id. The image is kept square and
                                    // cropped to fill the cell width.
                                    AsyncImage(
                                        model = ImageRequest.Builder(LocalContext.current)
                                            .data("${"https://app.example/generate-mandala"}/${examples[index]}")
                                            .crossfade(true)
                                            .build(),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(1f)
                                            .clickable {
                                                // The fetch is suspended, so it runs in the
                                                // remembered scope rather than in the click callback
                                                // itself.
                                                scope.launch {
                                                    // The result is a pair: first holds the layers, and
                                                    // second holds the zoom level applied below.
                                                    val result = MandalaApi.Shared.getExampleData(examples[index],context)
                                                    // A null result does nothing, so the dialog stays
                                                    // open with no feedback.
                                                    if (result != null) {
                                                        // The false flag and the block go to the caller,
                                                        // which decides whether and when the block runs.
                                                        // Inside it, zoom and layers are set before show is
                                                        // cleared.
                                                        triggerInt(false){
                                                            zoomLevel.value = result.second
                                                            configuration.value.layers.value = result.first
                                                            show.value = false
                                                        }
                                                    }
                                                }
                                            },
                                        contentScale = ContentScale.Crop,
                                    )
                                    Column(
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // Edit loads the same example data as a thumbnail tap, but
                                        // replaces only the layers and leaves the current zoom
                                        // level unchanged.
                                        Text(
                                            Language.Shared.Translate("edit",context),
                                            FlowDirectionComposeUtils.backgroundFromHex("#ED6D0B", Modifier
                                                .padding(3.dp).clip(RoundedCornerShape(7.dp))
                                                .clickable {
                                                    scope.launch {
                                                        val result = MandalaApi.Shared.getExampleData(examples[index],context)
                                                        if (result != null) {
                                                            triggerInt(false){
                                                                configuration.value.layers.value = result.first
                                                                show.value = false
                                                            }

                                                        }
                                                    }
                                                }.fillMaxWidth(), null, 0, null)
                                                .padding(horizontal = 12.dp, vertical = 8.dp),
                                            color = Color.White,
                                            fontSize = 15.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        // Save shares a link instead of changing any state, so the
                                        // dialog stays open.
                                        Text(
                                            Language.Shared.Translate("save",context),
                                            FlowDirectionComposeUtils.backgroundFromHex("#ED6D0B", Modifier
                                                    .padding(5.dp).clip(RoundedCornerShape(7.dp))
                                                    .clickable {
                                                        val url = "https://${com.taldario.natural_remedies.Language.getInstance(context).language}.app.example/mandala/${examples[index]}"
                                                        val message = Language.Shared.Translate("created",context)
                                                        val sendIntent: Intent = Intent().apply {
                                                            action = Intent.ACTION_SEND
                                                            type = "text/plain"
                                                            // The shared text is the translated message, a
                                                            // space, then the link.
                                                            putExtra(Intent.EXTRA_TEXT, "$message $url")
                                                        }
                                                        // The chooser has no title, and it lets the user
                                                        // pick which app receives the text.
                                                        context.startActivity(Intent.createChooser(sendIntent, null))
                                                    }.fillMaxWidth(), null, 0, null)
                                                .padding(horizontal = 12.dp, vertical = 8.dp),
                                            color = Color.White,
                                            fontSize = 15.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
