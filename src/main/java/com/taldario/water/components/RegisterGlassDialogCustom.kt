/*
 * Shows a modal dialog for adding a custom glass, or editing one, by quantity and example icon. On
 * first composition it requests keyboard focus. When currentView is anything other than "custom",
 * it also looks up the stored custom glass whose rif matches the last "/" segment of currentView,
 * and pre-fills the dialog from it. That pre-filled state goes to RegisterGlassDialogCustomContent
 * along with the scope, context and keyboard, and the function it returns is invoked inside a
 * card. RegisterGlassDialogCustomRow draws one example icon with an underline that animates in
 * while its rif equals the selected one.
 */
package com.taldario.water.components

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples
import kotlinx.coroutines.flow.firstOrNull

/**
 * Owns the dialog's state, so it lasts as long as this composable stays in composition. The edit
 * pre-fill runs once, from LaunchedEffect(Unit), and only after the focus request. The dialog
 * ignores back presses and outside taps, so only code that sets showDialog to false can close it.
 */
@Composable
fun RegisterGlassDialogCustom(
    showDialog: MutableState<Boolean>,
    dataContentConfig: DataCdnAppContentWater,
    userUnit: MutableState<String>,
    currentView: MutableState<String>,
){

    // Keyboards
        val keyboard = LocalSoftwareKeyboardController.current
        
        // CoroutineScope
            val scope = rememberCoroutineScope()

        // Api
            val context = LocalContext.current

        // State - number
            val number = remember { mutableStateOf("") }
            // The FocusRequester is focused as soon as the effect starts. It has to be attached to
            // a focusable element by the content, or requestFocus throws.
            val focus = remember{ FocusRequester() }

        // State - Selected
            val currentSelected = remember{ mutableStateOf(dataContentConfig.addExamples.firstOrNull()?.rif ?: "") }
            // Holds the id of the glass being edited, and stays empty in add mode. Defaults are
            // the empty quantity string and the first example's rif, or "" when addExamples is
            // empty.
            val isChangeValueSelected = remember{ mutableStateOf("") }

        // Effect - Focus on number
            LaunchedEffect(
                Unit
            ) {
                // Focus Requester
                    focus.requestFocus()

                // Controll if is from edit or add
                    if( currentView.value == "custom" ) return@LaunchedEffect

                // Get Id
                    val chunks: List<String> = currentView.value.split("/")
                    // A view such as "edit/42" gives the id "42", while a view with no "/" gives
                    // the whole string as the id. If no stored glass has that rif, the lookup
                    // below does nothing and every field keeps its default. The stored quantity is
                    // converted from liters to the user's unit before it is shown. The selected
                    // example is found by matching its image against the glass icon, so an icon
                    // with no matching example, or an example with a null rif, keeps the default
                    // selection.
                    val id : String = chunks.lastOrNull() ?: ""

                // Get Glass Data to Edit
                    WaterApi.Shared.getCustomGlassesConfiguration(
                        context = context
                    ).firstOrNull()
                        ?.firstOrNull{ it.rif == id }
                        ?.let { selectedEditableGlass ->
                            // Convert liters
                                number.value = WaterApi.Shared.convertLiters(
                                    context = context,
                                    liters = selectedEditableGlass.quantity,
                                    toUnit = userUnit.value,
                                    dataContentConfig = dataContentConfig
                                ).valueAsString

                            // isChangeValueSelected
                                isChangeValueSelected.value = id

                            // Get Rif
                                dataContentConfig.addExamples
                                    .firstOrNull { it.image == selectedEditableGlass.icon }
                                    ?.let { selectedEditableExample ->
                                        selectedEditableExample.rif?.let { currentSelected.value = it }
                                    }
                        }
            }

    // RegisterGlassDialogCustom
        Dialog(
            onDismissRequest = { showDialog.value = false },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {

            // Card
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    // RegisterGlassDialogCustomContent returns a function, and the trailing ()
                    // calls it here, within the Card's content.
                    RegisterGlassDialogCustomContent(
                        isChangeValueSelected,
                        scope,
                        context,
                        currentView,
                        dataContentConfig,
                        userUnit,
                        currentSelected,
                        focus,
                        keyboard,
                        number
                    )()
                }
        }
}

/**
 * Draws one tappable example: an image capped at 50.dp tall and a 10.dp strip under it that holds
 * a thin underline. The row keeps no selection state of its own and compares the caller's
 * currentSelected against row.rif on each recomposition.
 */
@Composable
fun RegisterGlassDialogCustomRow(
    row: DataCdnAppContentWaterAddExamples,
    userUnit: MutableState<String>,
    dataContentConfig: DataCdnAppContentWater,
    currentSelected: String,
    callback : () -> Unit,
){

    // remember
        val context = LocalContext.current

    // Animates toward 1 when this row's rif equals currentSelected and toward 0 otherwise, over
    // 300 ms with no delay. A null rif never equals a non-null selection, so such a row stays
    // unmarked unless currentSelected is null.
    val selectionProgress = animateFloatAsState(
        targetValue = if(currentSelected == row.rif) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        ),
        label = "rounderdCornersAnimation"
    )

    // Row
        Column(
            modifier = Modifier
                .width(100.dp)
                .clickable {
                    // The caller's callback decides what a tap does, typically updating
                    // currentSelected, which then drives the animation.
                    callback.invoke()
                }
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // AsyncImage
                AsyncImage(
                    model = row.image,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(
                            min = 0.dp,
                            max = 50.dp
                        ),
                    contentScale = ContentScale.Fit
                )

            // Spacer
                Spacer(
                    modifier = Modifier.height(8.dp)
                )

            // Box
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp).graphicsLayer {
                            // Reading the animated value inside graphicsLayer updates only the
                            // layer, without a full recomposition. Alpha and horizontal scale
                            // share one progress value, so at 0.5 the underline is half opaque and
                            // half width, growing from the centre, which is the default transform
                            // origin.
                            alpha = selectionProgress.value
                            scaleX = selectionProgress.value
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Box
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(Color.Black.copy(alpha = 0.3f))
                        )
                }

        }
}
