/*
 * Builds the panel for editing the layers of a mandala. When the configuration has no layers it
 * shows a start button and an examples button; otherwise it shows a shape picker and sliders for
 * the layer at currentLayer. Each slider writes straight into a MutableState field of that layer,
 * and a LaunchedEffect keyed on that value calls storeSession when it changes. Another
 * LaunchedEffect does the same when the layers list changes. Picking a shape in the dialog sets
 * the layer's image and calls loadImage, which fetches the bitmap with Coil and adds it to the
 * shared imageBitmap map under its file name.
 */
package com.taldario.mandala

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.target.Target
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.round

/**
 * Shows a dialog with a grid of shapes grouped under section titles and marks the one equal to
 * current with a check. Tapping a shape only calls selectImage with its file name, so updating the
 * layer and closing the dialog are left to that callback. Dismissing with back or a tap outside
 * sets showImagePopup to false.
 */
@Composable
fun ImagePopup(
    data: MutableState<MandalaDataStruct?>,
    current: MutableState<String>,
    showImagePopup: MutableState<Boolean>,
    selectImage: (image: String) -> Unit
){

    val context = LocalContext.current

    val isVisible = remember { mutableStateOf(false) }
    val fade = animateFloatAsState(
        targetValue = if (isVisible.value) 1.0f else 0.5f,
        animationSpec = spring(dampingRatio = 0.75f)
    )

    // remember has no key, so this list is built once when the dialog first composes and does not
    // follow later changes to data. Each section adds a title entry followed by one image entry
    // per design whose parent equals that section's rif. For example, section A with two designs
    // and section B with one give five entries: title A, image, image, title B, image. Designs
    // whose parent matches no section are left out, and a null data.value gives an empty list and
    // an empty grid.
    val patternsData = remember {

        val mData = mutableListOf<MandalaDataSectionStruct>()

        data.value?.sections?.forEach { sections ->

            mData.add(MandalaDataSectionStruct(type = "title", value = sections.GetTitle(context)))

            data.value?.design?.filter { it.parent == sections.rif}?.forEach { designStruct ->

                mData.add(MandalaDataSectionStruct(type = "image", value = designStruct.image))

            }

        }

        mData

    }

    // The caller composes this dialog only while showImagePopup is true, so setting it to false
    // here removes the dialog.
    Dialog(onDismissRequest = {
                              showImagePopup.value = false
    }, properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    )) {

        Surface(
            shape =  RoundedCornerShape(
                topStart = 5.0f,
                topEnd = 5.0f,
                bottomEnd = 5.0f,
                bottomStart = 5.0f
            ),
            elevation = 10.dp,
            color = Color.Transparent,
            modifier = Modifier
                .fillMaxWidth(1f)
                .graphicsLayer {
                },
            ) {


            Column(horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(FlowDirectionComposeUtils.colorFromHex("#7E003F"), FlowDirectionComposeUtils.colorFromHex("#2A307B")),
                            tileMode = TileMode.Clamp
                        )
                    )
                    .padding(12.dp)
            ) {

                // Adaptive(70.dp) fits as many columns of at least 70dp as the width allows.
                LazyVerticalGrid(columns = GridCells.Adaptive(70.dp)) {

                    items(
                        count = patternsData.size,
                        span = { lineIndex ->
                            val type = patternsData.getOrNull(lineIndex)
                            if(type != null && type.type == "title"){
                                GridItemSpan(maxLineSpan)
                            }else{
                                GridItemSpan(1)
                            }
                        }
                    ) { index ->

                        patternsData.getOrNull(index)?.let { image ->

                            if(image.type == "title") {

                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = Color(android.graphics.Color.parseColor("#FA407F")).copy(alpha = 0.5f)
                                        )
                                        .padding(10.dp),
                                    horizontalArrangement = Arrangement.Start
                                ) {

                                    Text(
                                        text = image.value,
                                        color = Color.White
                                    )

                                }

                            }

                            // This check is separate from the title check, so an entry whose type
                            // is neither title nor image draws nothing in its cell.
                            if (image.type == "image") {

                                Box(modifier = Modifier
                                    .padding(15.dp)
                                    .clickable {

                                        selectImage(image.value)

                                    }, contentAlignment = Alignment.TopStart){

                                    // The URL is the fixed image path with the file name appended,
                                    // and the white tint makes every shape render in one colour
                                    // whatever its source colours.
                                    AsyncImage(
                                        model = ImageRequest.Builder(LocalContext.current)
                                            .data("https://cloudimage.example/get-s3-item/0-app-api/natural-remedies/mandala/images/" + image.value)
                                            .crossfade(true)
                                            .build(),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(50.dp),
                                        contentScale = ContentScale.Fit,
                                        colorFilter = ColorFilter.tint(Color.White)
                                    )

                                    // The check mark appears on the entry whose file name equals
                                    // the layer's current image, and its negative offset moves it
                                    // toward the top-left corner of the cell.
                                    if(image.value == current.value) {

                                        Icon(
                                            imageVector = Icons.Rounded.Check,
                                            contentDescription = null,
                                            modifier = Modifier.offset(-15.dp, -10.dp),
                                            tint = Color.White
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


/**
 * Shows either the empty-state buttons or the editor for the layer at currentLayer. hlistState and
 * vscrollState belong to the caller: this code only scrolls them after a layer is added. zoomLevel
 * and triggerInt are passed on untouched to MandalaExamples.
 */
@Composable
fun LayerSetup(
    data: MutableState<MandalaDataStruct?>,
    zoomLevel: MutableState<Float>,
    mandalaConfiguration: MutableState<MandalaStruct>,
    hlistState: ScrollState,
    currentLayer: MutableState<Int>,
    vscrollState: ScrollState,
    triggerInt: (layer: Boolean, completion: () -> Unit) -> Unit,
    storeSession: () -> Unit
){

    val scope = rememberCoroutineScope()

    val context = LocalContext.current

    val addingNewLayer = remember {
        mutableStateOf<Boolean>(false)
    }

    // SHAPES POPUP

    val showImagePopup = remember {
        mutableStateOf<Boolean>(false)
    }

    // Set by the examples button. MandalaExamples is composed at the end of this function while it
    // is true and receives this state as show.
    val examples = remember {
        mutableStateOf<Boolean>(false)
    }

    // SHAPES END


    // Setup layout
    mandalaConfiguration.value.layers.value.let { configuration ->

        LaunchedEffect(configuration){

            // The effect runs on first composition and again whenever the layers list value
            // changes. Adding or removing a layer assigns a new list, so those edits are saved
            // here.
            storeSession()

        }

        // With no layers there is nothing to edit, so only the two entry buttons are shown.
        if(mandalaConfiguration.value.layers.value.isEmpty()) {

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){

                Column(horizontalAlignment = Alignment.CenterHorizontally) {

                    // Both gradient stops use the same colour, so the brush paints a flat fill.
                    // enabled2 below is built the same way.
                    val enabled1 = Brush.verticalGradient(
                        colors = listOf(Color(android.graphics.Color.parseColor("#E63A57")).copy(alpha = 1.0f),Color(android.graphics.Color.parseColor("#E63A57")).copy(alpha = 1.0f)),
                        tileMode = TileMode.Clamp
                    )
                    // START
                    GenericMandalaButtonBig(
                        rif = "start",
                        image = "https://cloudimage.example/v1/natural_remedies/s3/app-database-media/natural-remedies/mandala/mandala.png/get/200x200.png",
                        brush = enabled1,
                        callback = {

                            var newIndex = mandalaConfiguration.value.layers.value.toMutableList()

                            if(newIndex.lastOrNull()?.size?.value == 0f  || newIndex.lastOrNull()?.itemsSize?.value == 0f){

                            }

                        newIndex.add(MandalaStructLayer(rotation = mutableStateOf(0f)))
                        mandalaConfiguration.value.layers.value = newIndex
                        currentLayer.value = mandalaConfiguration.value.layers.value.size -1

                        // Scroll horizontally to the last element and vertically to the top
                        scope.launch {

                            // ScrollState.maxValue is only updated after layout, so the short wait
                            // gives the new layer time to be laid out before the end of the
                            // horizontal list is read.
                            delay(10)
                            hlistState.animateScrollTo(hlistState.maxValue)

                            // The two scrolls run in sequence within one coroutine, so the
                            // vertical scroll starts only after the horizontal one finishes.
                            vscrollState.animateScrollTo(0)
                        }

                    })

                    Spacer(Modifier.height(50.dp))

                    val enabled2 = Brush.verticalGradient(
                        colors = listOf(Color(android.graphics.Color.parseColor("#F08736")).copy(alpha = 1.0f),Color(android.graphics.Color.parseColor("#F08736")).copy(alpha = 1.0f)),
                        tileMode = TileMode.Clamp
                    )
                    // EXAMPLES
                    GenericMandalaButtonBig(
                        rif = "examples",
                        image = "https://cloudimage.example/v1/natural_remedies/s3/app-database-media/natural-remedies/mandala/imagegallery.png/get/200x200.png",
                        brush = enabled2,
                        callback = {

                            examples.value = true

                        })

                }

            }

        }else Column(modifier = Modifier
            .fillMaxWidth(1f)
            .verticalScroll(vscrollState)
            .padding(horizontal = 50.dp), horizontalAlignment = Alignment.CenterHorizontally){

            // getOrNull keeps an out-of-range currentLayer from throwing. In that case this column
            // shows nothing.
            mandalaConfiguration.value.layers.value.getOrNull(currentLayer.value)?.let { layer ->

                loadImage(mandalaConfiguration, context, layer.image.value)

                FlowDirectionComposeUtils.addVerticalSpacer(size = 25f, modifier = Modifier.fillMaxWidth())

                Text(
                    text = Language.Shared.Translate(value = "shapes", ctx = context),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )

                // The box shows the current layer's shape, and tapping it opens the shape picker
                // below.
                Box(modifier = Modifier
                    .padding(3.dp)
                    .size(60.dp)
                    .border(width = 2.dp, color = Color.White.copy(0.4f), shape = RoundedCornerShape(12.dp))
                    .clickable {

                        showImagePopup.value = true

                    }, contentAlignment = Alignment.Center){

                    // Unlike the grid, the preview uses Crop, so a shape that is not square fills
                    // the 40dp box and its edges are cut off.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data("https://cloudimage.example/get-s3-item/0-app-api/natural-remedies/mandala/images/" + layer.image.value)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp),
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(Color.White)
                    )

                }

                // LAYER ROTATION
                LayerSetupValue(title = Language.Shared.Translate(value = "layer_rotation", ctx = context), value = layer.rotation, range = 0f..360f, storeSession)

                // ITEM NUMBER
                LayerSetupValue(title = Language.Shared.Translate(value = "items_number", ctx = context), value = layer.itemsNumber, range = 1f..50f, storeSession)

                // LAYER SIZE
                LayerSetupValue(title = Language.Shared.Translate(value = "layer_size", ctx = context), value = layer.size,  range = 2f..1050f, storeSession)

                // ITEM SIZE
                LayerSetupValue(title = Language.Shared.Translate(value = "item_size", ctx = context), value = layer.itemsSize, range = 5f..1050f, storeSession)

                // ITEM ROTATION
                LayerSetupValue(title = Language.Shared.Translate(value = "items_rotation", ctx = context),value =  layer.itemRotation, range = 0f..360f, storeSession)

                // Removes the layer at currentLayer and assigns a fresh list, which triggers the
                // save keyed on the list. currentLayer is moved back if it would point past the end.
                Spacer(Modifier.height(30.dp))
                // REMOVE LAYER
                GenericMandalaButton(rif = "remove_layer", brush = null, "reset", callback =  {

                    var newIndex = mandalaConfiguration.value.layers.value.toMutableList()
                    newIndex.removeAt(currentLayer.value)
                    mandalaConfiguration.value.layers.value = newIndex
                    if (currentLayer.value >= newIndex.size) {
                        // This branch runs only when the removed layer was the last one. For
                        // example, with three layers and currentLayer at 2, removing index 2
                        // leaves two layers and currentLayer becomes 1. Removing the only layer
                        // leaves currentLayer at 0 with an empty list, so the start screen is
                        // shown again. removeAt cannot go out of range here because this block
                        // runs only when getOrNull found a layer at currentLayer.
                        currentLayer.value = maxOf(newIndex.size - 1, 0)
                    }

                })

                Spacer(Modifier.height(100.dp))


                // The popup is composed inside the layer's let block, so it works on whichever
                // layer currentLayer points at when it opens. It also closes along with this block
                // if that index stops matching a layer.
                if(showImagePopup.value){

                    ImagePopup(data = data, current = layer.image, showImagePopup = showImagePopup) { image ->

                        layer.image.value = image

                        // The layer's image changes first, and then the bitmap for the new shape
                        // is requested unless the cache already holds it.
                        loadImage(mandalaConfiguration, context, image)

                        showImagePopup.value = false

                    }

                }

            }

        }

    }

    // This check sits outside the layers branch, but the only button that sets it is on the
    // empty-state screen.
    if(examples.value) {

        MandalaExamples(show =  examples, zoomLevel = zoomLevel, configuration = mandalaConfiguration, triggerInt = triggerInt)

    }

}

/**
 * A caption plus a slider bound to one Float state of a layer, using the given range.
 * onValueChange rounds each position to a whole number with kotlin.math.round, which rounds halves
 * to even: 12.6 becomes 13.0 and 12.5 becomes 12.0. The stored value therefore moves only in whole
 * steps, and the slider shows that rounded value.
 */
@Composable
fun LayerSetupValue(title: String, value: MutableState<Float>, range: ClosedFloatingPointRange<Float>, storeSession: ()->Unit){

    // Keyed on the rounded value, so storeSession runs on first composition and then only when the
    // whole number changes. Dragging from 10.2 to 10.4 stores 10 both times and does not save
    // again.
    LaunchedEffect(value.value){

        storeSession()

    }

    FlowDirectionComposeUtils.addVerticalSpacer(size = 15f, modifier = Modifier.fillMaxWidth())

    // The positive y offset moves the caption 12dp down, closer to the slider under it.
    Text(
        text = title,
        modifier = Modifier
            .offset(y = (12).dp),
        color = Color.White.copy(alpha = 0.8f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal
    )

    Slider(
        value = value.value,
        onValueChange = {
            value.value = round(it)
        },
        modifier = Modifier.width(200.dp),
        valueRange = range,
        colors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = Color.White
        )
    )

}

/**
 * Makes sure the shared imageBitmap map holds a bitmap for the given file name. When the name is
 * already a key, it does nothing. Otherwise it enqueues a Coil request for the file's URL and
 * returns right away; the bitmap is added later by the target's onSuccess. Because the map is
 * replaced rather than changed in place, anything reading imageBitmap.value sees the new entry.
 */
internal fun loadImage(
    mandalaConfiguration: MutableState<MandalaStruct>,
    context: Context,
    image: String
) {
    // A missing key is read as not yet loaded. Nothing records a request in progress, so each call
    // before the first load finishes starts its own request.
    if (mandalaConfiguration.value.imageBitmap.value[image] == null) {

        // load image if not present

        // loadimage
        val imageLoader = Coil.imageLoader(context)

        // onStart and onError do nothing, so a failed load leaves the map unchanged and a later
        // call for the same name tries again.
        val target = object : Target {
            override fun onStart(placeholder: Drawable?) {
            }
            override fun onError(error: Drawable?) {
            }
            override fun onSuccess(result: Drawable) {

                // The map is copied and the copy is assigned back, so the MutableState gets a new
                // value and notifies readers. Changing the existing map in place would not do
                // that.
                val oldData = mandalaConfiguration.value.imageBitmap.value.toMutableMap()

                (result as BitmapDrawable).bitmap?.asImageBitmap()?.let { bitmap ->

                    oldData[image] = bitmap

                    mandalaConfiguration.value.imageBitmap.value = oldData

                }

            }
        }

        // The request uses the same URL pattern as the thumbnails, so the bitmap cached under a
        // name is the same file the picker shows for it.
        val request = ImageRequest.Builder(context)
            .data("https://cloudimage.example/get-s3-item/0-app-api/natural-remedies/mandala/images/" + image)
            .target(target)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()

        // enqueue loads the image in the background, and this function returns before the target
        // receives any result.
        imageLoader.enqueue(request)

    }

}
