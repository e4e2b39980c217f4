/*
 * Draws the app's rounded, bordered, translucent buttons as four composables. Each shows a label
 * looked up through Language.Shared.Translate with the key and the current context. Most of them
 * follow one recipe: clip to a rounded shape, make it clickable, fill it with the caller's brush
 * or a default white gradient, draw a faint white border, then pad the content.
 * GenericMandalaButtonWithLoading reads a caller-owned MutableState on every recomposition and
 * click, swapping its icon for a spinner and ignoring taps while it is true, and it never writes
 * that state itself. GenericMandalaSelectorButton instead picks one of two pink gradients from its
 * selected flag.
 */
package com.taldario.mandala

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * @param rif: key translated through Language.Shared
 * @param brush: gradient (default semi-transparent white background)
 * @param icon: decides if you want an icon (repeat, add, reset, share)
 * @param callback: call function at click
 * **/
@Composable
fun GenericMandalaButton(rif: String, brush: Brush?, icon: String, callback: () -> Unit){
    val context = LocalContext.current

    // Clip comes before clickable and background, so the press ripple and the fill both stay
    // inside the rounded corners, and the border reuses the same shape. An empty rif marks an
    // icon-only button with tighter corners and padding. For icon "add" with no label, the 17dp
    // icon plus 12dp padding on each side gives a 41dp by 41dp button.
    Box(
        modifier = Modifier
            .clip(if (rif == "") RoundedCornerShape(15.dp) else RoundedCornerShape(20.dp))
            .clickable { callback() }
            .background(
                brush ?: Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.05f),
                        Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.1f)
                    ), tileMode = TileMode.Clamp
                )
            )
            .border(1.dp, SolidColor(Color.White.copy(alpha = 0.3f)), if (rif == "") RoundedCornerShape(15.dp) else RoundedCornerShape(20.dp))
            .padding(horizontal = if (rif == "") 12.dp else 15.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ){
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
            // The icon slot is a fixed 17dp box that is laid out even when icon matches none of
            // the four names. An unknown or empty icon still leaves 17dp of blank space in front
            // of the label.
            Box(modifier = Modifier.size(17.dp),
                contentAlignment = Alignment.Center){
                // Maps the icon string to a Material icon, and "repeat" uses the Refresh image.
                // The when has no else branch, so any other string draws nothing in the slot.
                when(icon) {
                    "add" -> {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = "Add",
                            modifier = Modifier.size(17.dp),
                            tint = Color.White
                        )
                    }
                    "reset" -> {
                        Icon(
                            imageVector = Icons.Filled.Clear,
                            contentDescription = "Reset",
                            modifier = Modifier.size(17.dp),
                            tint = Color.White
                        )
                    }
                    "share" -> {
                        Icon(
                            imageVector = Icons.Filled.Share,
                            contentDescription = "Share",
                            modifier = Modifier.size(17.dp),
                            tint = Color.White
                        )
                    }
                    "repeat" -> {
                        Icon(
                            imageVector = Icons.Filled.Refresh,
                            contentDescription = "Repeat",
                            modifier = Modifier.size(17.dp),
                            tint = Color.White
                        )
                    }
                }
            }
            // The label is skipped entirely for an empty rif. The 5dp gap is added only when an
            // icon name was given, so an empty icon with a label starts with the blank 17dp slot
            // and no gap.
            if(rif != ""){
                if(icon != ""){ Spacer(modifier = Modifier.width(5.dp)) }
                Text(text = Language.Shared.Translate(rif, context), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * @param rif: key translated through Language.Shared
 * @param image: image model loaded with Coil and tinted white (empty for none)
 * @param brush: gradient (default semi-transparent white background)
 * @param callback: call function at click
 * **/
@Composable
fun GenericMandalaButtonBig(rif: String, image: String, brush: Brush?, callback: () -> Unit){
    // The context is needed only for the Translate call that produces the label.
    val context = LocalContext.current

    // Uses fixed 20dp corners and large 80dp by 30dp padding, so the button is 160dp wider and
    // 60dp taller than its content. Its default gradient ends at 0.2 alpha, twice the 0.1 used by
    // the smaller buttons.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable { callback() }
            .background(
                brush ?: Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.05f),
                        Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.2f)
                    ), tileMode = TileMode.Clamp
                )
            )
            .border(1.dp, SolidColor(Color.White.copy(alpha = 0.3f)), RoundedCornerShape(20.dp))
            .padding(horizontal = 80.dp, vertical = 30.dp),
        contentAlignment = Alignment.Center
    ){
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
            // An empty image string skips both the picture and its 12dp gap, leaving the centred
            // label alone. Otherwise Coil loads the model as a 30dp square, and the tint filter
            // paints its visible pixels white, replacing the image's own colours.
            if(image != ""){
                AsyncImage(
                    model = image,
                    contentDescription = "",
                    modifier = Modifier.size(30.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            Text(text = Language.Shared.Translate(rif, context), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * @param rif: key translated through Language.Shared
 * @param brush: gradient (default semi-transparent white background)
 * @param icon: decides if you want an icon (repeat, add, reset, share)
 * @param loading: decides if show the loading and avoid multiple click
 * @param callback: call function at click
 * **/
@Composable
fun GenericMandalaButtonWithLoading(rif: String, brush: Brush?, icon: String, loading: MutableState<Boolean>, callback: () -> Unit){
    val context = LocalContext.current

    // Shape, fill and padding follow the same rules as GenericMandalaButton. The click handler
    // reads loading.value at tap time and drops the tap while it is true. Nothing here writes the
    // state, so the callback or other caller code must set it and later clear it. If it is never
    // cleared, the button stays unresponsive and keeps spinning.
    Box(
        modifier = Modifier
            .clip(if (rif == "") RoundedCornerShape(15.dp) else RoundedCornerShape(20.dp))
            .clickable { if (!loading.value) callback() }
            .background(
                brush ?: Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.05f),
                        Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.1f)
                    ), tileMode = TileMode.Clamp
                )
            )
            .border(1.dp, SolidColor(Color.White.copy(alpha = 0.3f)), if (rif == "") RoundedCornerShape(15.dp) else RoundedCornerShape(20.dp))
            .padding(horizontal = if (rif == "") 12.dp else 15.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ){
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
            Box(modifier = Modifier.size(17.dp),
                contentAlignment = Alignment.Center){
                // Icon and spinner are mutually exclusive and share the fixed 17dp slot, so
                // toggling loading swaps them without moving the label.
                if (!loading.value) {
                    when(icon) {
                        "add" -> {
                            Icon(
                                imageVector = Icons.Filled.Add,
                                contentDescription = "Back",
                                modifier = Modifier.size(17.dp),
                                tint = Color.White
                            )
                        }
                        "reset" -> {
                            Icon(
                                imageVector = Icons.Filled.Clear,
                                contentDescription = "Back",
                                modifier = Modifier.size(17.dp),
                                tint = Color.White
                            )
                        }
                        "share" -> {
                            Icon(
                                imageVector = Icons.Filled.Share,
                                contentDescription = "Back",
                                modifier = Modifier.size(17.dp),
                                tint = Color.White
                            )
                        }
                        "repeat" -> {
                            Icon(
                                imageVector = Icons.Filled.Refresh,
                                contentDescription = "Back",
                                modifier = Modifier.size(17.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
                // The spinner is measured inside the 17dp box, so it shrinks to fit that slot, and
                // it is drawn with a thin 1dp stroke.
                if (loading.value) {
                    CircularProgressIndicator(color = Color.White, strokeWidth = 1.dp)
                }
            }
            if(rif != ""){
                if(icon != ""){ Spacer(modifier = Modifier.width(5.dp)) }
                Text(text = Language.Shared.Translate(rif, context), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * @param rif: key translated through Language.Shared
 * @param extraTitle: extra text combined with the translated title
 * @param selected: draws the stronger pink gradient when true
 * @param callback: call function at click
 * **/
@Composable
fun GenericMandalaSelectorButton(rif: String, extraTitle: String, selected: Boolean, callback: () -> Unit){
    val context = LocalContext.current

    // Unselected buttons get a flat 0.2-alpha fill, because both gradient stops are equal.
    // Selected ones fade from full opacity at the top to 0.8 at the bottom. Clip, border and
    // padding match the small buttons that carry a label.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable { callback() }
            .background(
                if (selected) {Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#FA407F")).copy(alpha = 1f),
                        Color(android.graphics.Color.parseColor("#FA407F")).copy(alpha = 0.8f)
                    ), tileMode = TileMode.Clamp
                )} else {Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#FA407F")).copy(alpha = 0.2f),
                        Color(android.graphics.Color.parseColor("#FA407F")).copy(alpha = 0.2f)
                    ), tileMode = TileMode.Clamp
                )}
            )
            .border(1.dp, SolidColor(Color.White.copy(alpha = 0.3f)), RoundedCornerShape(20.dp))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ){
        // The translation is used as a format pattern, so a %s in it is replaced by extraTitle.
        // When it has no specifier, the extra argument is ignored and the text is shown unchanged.
        // A stray % that is not a valid specifier makes format throw.
        Text(text = Language.Shared.Translate(rif, context).format(extraTitle), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
    // The 10dp spacer is emitted after the box as a sibling in the caller's layout. Placing
    // several selectors in a Row therefore spaces them apart, and it also leaves a trailing 10dp
    // gap after the last one.
    Spacer(modifier = Modifier.width(10.dp))
}
