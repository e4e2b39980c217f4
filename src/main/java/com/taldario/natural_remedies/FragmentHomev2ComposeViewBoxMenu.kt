/*
 * Renders a grid of four category cards, each showing a remote icon and a title, and opens
 * MainActivity with a category type when a card is tapped. FragmentHomev2ComposeViewBoxMenu holds
 * the menu model and the measured width. It derives a BoxMenuStructSizes from that width and picks
 * a 2x2, 4x1 or single-column layout from its column count. Each
 * FragmentHomev2ComposeViewBoxMenuCard reads the shared sizes state for its margin, side length
 * and icon height, and handles its own touch feedback and tap callback. Width flows from layout
 * measurement back into state, so the sizes can be recomputed after the first layout pass.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.os.Build
import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.structs.DataMessageStruct
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Starts from a pixel width estimated from the screen, converts it to dp to size square cells, and
 * places the cards by column count; nothing inside the Box is drawn unless the stored width is
 * positive.
 */
@Composable
fun FragmentHomev2ComposeViewBoxMenu() {
    // The context resolves the localized titles and is captured by each item callback to build and
    // launch its Intent.
    val context = LocalContext.current
    // Density converts between the pixel widths stored in menuWidth and the dp units used for cell
    // sizing.
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current

    // --- MODEL: Dati del menu ---
    val menuItems = remember {
        // Base address for the icons: the configured image host is wrapped in https and a fixed
        // static path, and each item appends its own file name.
        val pathAppImageUrl = "https://"+AppConfigurationCore.Shared.imageUrl+"/static/app/natural-remedies/min/"
        // Built once inside remember with no keys, so titles and callbacks keep their values from
        // the first composition. Every callback builds a DataMessageStruct whose data_map holds
        // back set to "true" and a type string, and sends it as the data_obj extra of an Intent to
        // MainActivity. MainActivity receives that type string, not rif.
        mutableStateOf(
            listOf(
                BoxMenuStruct(
                    title = context.getString(R.string.problemi),
                    icon = "${pathAppImageUrl}problemi.png",
                    rif = "problemi",
                    callback = {
                        val dataMessage = DataMessageStruct()
                        dataMessage.data_map["back"] = "true"
                        dataMessage.data_map["type"] = "problemi"
                        val myIntent = Intent(context, MainActivity::class.java)
                        myIntent.putExtra("data_obj", dataMessage)
                        context.startActivity(myIntent)
                    }
                ),
                BoxMenuStruct(
                    title = context.getString(R.string.rimedi),
                    icon = "${pathAppImageUrl}rimedi_naturali.png",
                    rif = "rimedi",
                    callback = {
                        val dataMessage = DataMessageStruct()
                        dataMessage.data_map["back"] = "true"
                        dataMessage.data_map["type"] = "rimedi"
                        val myIntent = Intent(context, MainActivity::class.java)
                        myIntent.putExtra("data_obj", dataMessage)
                        context.startActivity(myIntent)
                    }
                ),
                BoxMenuStruct(
                    title = context.getString(R.string.oli_essenziali),
                    icon = "${pathAppImageUrl}essential_oils.png",
                    rif = "oli_essenziali",
                    callback = {
                        val dataMessage = DataMessageStruct()
                        dataMessage.data_map["back"] = "true"
                        dataMessage.data_map["type"] = "oli"
                        val myIntent = Intent(context, MainActivity::class.java)
                        myIntent.putExtra("data_obj", dataMessage)
                        context.startActivity(myIntent)
                    }
                ),
                BoxMenuStruct(
                    title = context.getString(R.string.vita_sana),
                    icon = "${pathAppImageUrl}vita_sana.png",
                    rif = "vita_sana",
                    callback = {
                        val dataMessage = DataMessageStruct()
                        dataMessage.data_map["back"] = "true"
                        dataMessage.data_map["type"] = "vita_sana"
                        val myIntent = Intent(context, MainActivity::class.java)
                        myIntent.putExtra("data_obj", dataMessage)
                        context.startActivity(myIntent)
                    }
                )
            )
        )
    }

    // --- STATE: Larghezza schermo ---
    val menuWidth = remember { mutableFloatStateOf(floor(density.density * configuration.screenWidthDp)) }

    // --- COMPUTED STATE: Dimensioni celle ---
    var cellSizeStruct = remember(menuWidth.floatValue) {
        // menuWidth is in pixels, both in the initial estimate and in the parent's measured size,
        // so dividing by density gives dp; for example, 1080 px at density 3 gives 360 dp.
        val screenWidthDps = menuWidth.floatValue / density.density
        val minWidth = 150f
        val maxWidth = 175f
        val cellMargin = 4f
        val innerPadding = 30f
        // Takes half the width minus the margin and inner padding, then clamps it to 150..175 dp.
        // At 360 dp: floor(180) - 4 - 30 = 146, raised to 150. At 800 dp: 400 - 34 = 366, lowered
        // to 175.
        var finalSize = floor(screenWidthDps / 2f) - cellMargin - innerPadding
        if (finalSize > maxWidth) finalSize = maxWidth
        if (finalSize < minWidth) finalSize = minWidth
        // Columns are how many cells plus margin fit across the width: 360 / 154 gives 2, 800 /
        // 179 gives 4, and 300 / 154 gives 1.
        var cols = floor(screenWidthDps / (cellMargin + finalSize)).toInt()
        // Caps the column count at the item count, so a wide screen never asks for more columns
        // than there are cards.
        if (menuItems.value.size < cols) cols = menuItems.value.size
        // Rows round up: 4 items over 2 columns give 2 rows, and over 1 column give 4.
        val rows = ceil(menuItems.value.size * 1.0 / cols).toInt()
        // The margin is halved because each card pads all its sides by it, so two neighbours
        // together leave the full 4 dp between them.
        val sizes = BoxMenuStructSizes(finalSize, cellMargin / 2f, cols, rows)
        // Because remember is keyed on the width value, a fresh state object is produced whenever
        // menuWidth changes, and the cards then read the new sizes.
        mutableStateOf(sizes)
    }

    // --- VIEW SOLO PER LE CARD E LAYOUT ---
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { layoutCoords ->
                val parentCoords = layoutCoords.parentLayoutCoordinates
                // Uses the parent's size rather than this Box's own, and falls back to zero when
                // there is no parent.
                val parentSize = parentCoords?.size?.toSize() ?: Size.Zero
                // Skips zero widths and unchanged values, so the width state and the derived cell
                // sizes change only when the parent width actually differs.
                if (parentSize.width > 0f && parentSize.width != menuWidth.floatValue) {
                    menuWidth.floatValue = parentSize.width
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Draws nothing while the stored width is zero.
        if (menuWidth.floatValue > 0f) {
            // Layout: 2x2 (cols == 2), 4x1 (cols == 4), 1x4 (default)
            if (cellSizeStruct.value.cols == 2) {
                // With two columns, items 0 and 1 go on the first row and items 2 and 3 on the
                // second. Any column count other than 2 or 4 falls through to the single column
                // below.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // First row
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // getOrNull yields null past the end of the list, and the card renders
                        // nothing for null, so a shorter list leaves empty slots instead of
                        // throwing.
                        FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(0), cellSizeStruct)
                        FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(1), cellSizeStruct)
                    }
                    // Second row
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(2), cellSizeStruct)
                        FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(3), cellSizeStruct)
                    }
                }
            } else if (cellSizeStruct.value.cols == 4) {
                // With four columns, all items are placed in one row.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(0), cellSizeStruct)
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(1), cellSizeStruct)
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(2), cellSizeStruct)
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(3), cellSizeStruct)
                }
            } else {
                // Default: column (4 rows, 1 col)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Also reached for one column and for any column count the branches above do
                    // not handle; every layout places only the first four items.
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(0), cellSizeStruct)
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(1), cellSizeStruct)
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(2), cellSizeStruct)
                    FragmentHomev2ComposeViewBoxMenuCard(menuItems.value.getOrNull(3), cellSizeStruct)
                }
            }
        }
    }
}

/**
 * Draws one square, clickable menu card sized from the shared cell state. A press shrinks the icon
 * to 90% and tints the background light gray over 300 ms, and an up event runs the item's
 * callback.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FragmentHomev2ComposeViewBoxMenuCard(
    struct: BoxMenuStruct?,
    cellSizes: MutableState<BoxMenuStructSizes>
) {
    val context = LocalContext.current
    // Remembered per card, so each card animates its own press independently.
    val isPressed = remember { mutableStateOf(false) }
    // The scale is applied only to the image through graphicsLayer, so the card's layout size does
    // not change while it is pressed.
    val scale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.9f else 1f,
        animationSpec = tween(300, easing = LinearOutSlowInEasing)
    )
    val backgroundColor = animateColorAsState(
        targetValue = if (isPressed.value) Color.LightGray.copy(alpha = 1f) else Color.White,
        animationSpec = tween(300, easing = LinearOutSlowInEasing),
        label = "colorAnimation"
    )
    // A null item produces no composable at all, not even an empty box.
    struct?.let {
        // Padding comes before clip and size, so the margin sits outside the rounded, coloured
        // area, and the 12/5 dp corners apply to the cellSize square.
        Column(
            modifier = Modifier
                .padding(cellSizes.value.cellMargin.dp)
                .clip(RoundedCornerShape(12.dp, 12.dp, 5.dp, 5.dp))
                .width(cellSizes.value.cellSize.dp)
                .height(cellSizes.value.cellSize.dp)
                .background(backgroundColor.value)
                .pointerInteropFilter { event: MotionEvent ->
                    // The pressed animation is only driven on API 33 and above
                    when (event.action) {
                        // Returning true consumes the down event, which lets the card receive the
                        // matching up or cancel.
                        MotionEvent.ACTION_DOWN -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) isPressed.value = true
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) isPressed.value = false
                            // The callback runs on every up event and on all API levels,
                            // independent of the version check that gates the animation.
                            it.callback()
                            true
                        }
                        // A cancel resets the press state without invoking the callback.
                        MotionEvent.ACTION_CANCEL -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) isPressed.value = false
                            true
                        }
                        else -> false
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon takes 55% of the cell height, so 150 dp cells give 82.5 dp, and
            // ContentScale.Fit keeps the whole image inside that box.
            AsyncImage(
                model = struct.icon,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height((cellSizes.value.cellSize * 55 / 100).dp)
                    .graphicsLayer {
                        scaleY = scale.value
                        scaleX = scale.value
                    },
                contentScale = ContentScale.Fit
            )
            // Puts a fixed gap between the icon and the title. The title sits in what remains of
            // the cell, and the column centres both vertically.
            Spacer(modifier = Modifier.height(7.dp))
            // The title is centred with 3 dp side padding at a fixed 15 sp, so long titles wrap
            // within the cell width.
            Text(
                text = struct.title,
                modifier = Modifier.padding(horizontal = 3.dp),
                fontWeight = FontWeight.SemiBold,
                color = Color.Black.copy(alpha = 0.7f),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
