/*
 * Draws the body of a dialog where the user registers a custom glass: a localized title, a grid of
 * example glasses, a number field and a pair of reset and submit buttons. All state comes in as
 * MutableState holders owned by the caller, so the grid items, the number field and the buttons
 * read and write the same values the caller sees. When a stored rif exists, a dustbin icon also
 * appears that launches ClearCustomGlassesAction on the given scope. Submitting reads the selected
 * example and the typed number from that shared state and saves only when both are valid.
 */
package com.taldario.water.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every constructor value is passed straight on to child components or
 * to the companion helpers, so a change made by one child through a shared MutableState shows up
 * in the others on the next recomposition.
 */
class RegisterGlassDialogCustomContent(
    private val hasStoredRif: MutableState<String>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val currentView: MutableState<String>,
    private val dataContentConfig: DataCdnAppContentWater,
    private val userUnit: MutableState<String>,
    private val currentSelected: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val numberDelegate: MutableState<String>,
) {
    /**
     * Declared as an operator so callers can render it as instance(); it must run inside a
     * composition because it emits composables.
     */
    @Composable
    operator fun invoke() {
        // The outer Box lets the delete icon be aligned to the top end, laid over the centered
        // column.
        Box(
            Modifier,
            contentAlignment = Alignment.Center
        ) {
            // Delete button
            if (hasStoredRif.value != "") {
                // Shown only while hasStoredRif holds a non-empty string; an empty string hides
                // the delete icon entirely.
                Box(
                    Modifier
                        .clickable {
                            // The click handler is not a composable context, so the clear action
                            // is launched on the supplied scope rather than run inline.
                            scope.launch {
                                // Receives hasStoredRif and currentView, the same holders this
                                // dialog reads, so any change it makes to them takes effect here
                                // on recomposition.
                                ClearCustomGlassesAction(context, hasStoredRif, currentView).invoke()
                            }
                        }
                        .align(Alignment.TopEnd)
                        .padding(20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The icon URL is built from the shared configuration's image host;
                    // contentDescription is null, so accessibility services get no label for this
                    // control.
                    AsyncImage(
                        model = "https://${AppConfigurationCore.Shared.imageUrl}/static/app/natural-remedies/dustbin.png",
                        contentDescription = null,
                        modifier = Modifier.size(25.dp)
                    )
                }
            }

            // The column fills the width and centers its children; the grid inside takes weight
            // 1f, so it absorbs whatever height the title, field and buttons leave over.
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                // The title text comes from the content config through getLocalized with the key
                // setCustom, and is drawn at 70% opacity.
                Text(
                    text = dataContentConfig.getLocalized(context, "setCustom"),
                    modifier = Modifier.fillMaxWidth().alpha(0.7f),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // After this spacer, the grid builds one RegisterGlassItem per entry in
                // addExamples, with columns at least 100dp wide; those items share userUnit and
                // currentSelected, which submitExample later matches against.
                Spacer(modifier = Modifier.height(20.dp))

                // Example grid
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 100.dp),
                    modifier = Modifier.padding(10.dp).weight(1f),
                    contentPadding = PaddingValues(
                        start = 12.dp,
                        top = 16.dp,
                        end = 12.dp,
                        bottom = 16.dp
                    ),
                    content = {
                        items(dataContentConfig.addExamples.size) { idx: Int ->
                            RegisterGlassItem(
                                dataContentConfig,
                                userUnit,
                                currentSelected,
                            ).invoke(this, idx)
                        }
                    }
                )

                // Input field with selection handles disabled
                CompositionLocalProvider(
                    LocalTextSelectionColors provides androidx.compose.foundation.text.selection.TextSelectionColors(
                        handleColor = Color.Transparent,
                        backgroundColor = Color.Transparent
                    )
                ) {
                    // The provider above sets transparent handle and background selection colors
                    // for everything inside it. The field writes into numberDelegate, the same
                    // holder submitExample parses, and receives the column scope so it can apply
                    // column-specific modifiers.
                    GlassNumberField(
                        focusRequester = focusRequester,
                        keyboard = keyboard,
                        columnScope = this,
                        numberState = numberDelegate,
                        dataContentConfig = dataContentConfig,
                        context = context,
                        userUnit = userUnit,
                    ).invoke()
                }

                // Below this spacer, each button takes weight 0.5f within a row at 90% width, so
                // both share the width evenly, with a 100dp minimum each.
                Spacer(modifier = Modifier.height(15.dp))

                // Reset and submit buttons
                Row(
                    Modifier.fillMaxWidth(0.9f).padding(bottom = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // RESET VIEW
                    Button(
                        onClick = {
                            clearInput(currentView)
                        },
                        modifier = Modifier.height(50.dp).defaultMinSize(minWidth = 100.dp)
                            .weight(0.5f),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(android.graphics.Color.parseColor("#CEDFEC")),
                            contentColor = Color.Black.copy(alpha = 0.7f),
                        ),
                        shape = RoundedCornerShape(50)
                    )
                    {
                        // The trailing (this) passes the button's RowScope to CancelButtonContent,
                        // whose invoke takes that scope as a parameter.
                        CancelButtonContent(
                            dataContentConfig = dataContentConfig,
                            context = context
                        )(this)
                    }

                    // Gap between the reset and submit buttons; submit hands every shared holder
                    // to the companion helper, which reads them at click time.
                    Spacer(modifier = Modifier.width(10.dp))

                    // SUBMIT
                    Button(
                        onClick = {
                            submitExample(
                                hasStoredRif = hasStoredRif,
                                scope = scope,
                                numberDelegate = numberDelegate,
                                dataContentConfig = dataContentConfig,
                                context = context,
                                userUnit = userUnit,
                                currentSelected = currentSelected,
                                currentView = currentView
                            )
                        },
                        modifier = Modifier.height(50.dp).defaultMinSize(minWidth = 100.dp)
                            .weight(0.5f),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(android.graphics.Color.parseColor("#1192F2")),
                            contentColor = Color.White,
                        ),
                        shape = RoundedCornerShape(50)
                    ) {
                        // Label content for the submit button, localized through the same content
                        // config and context.
                        RegisterGlassDialogConfirmText(
                            dataContentConfig = dataContentConfig,
                            context = context
                        )
                    }
                }
            }
        }
    }

    /**
     * The helpers take every value as a parameter instead of reading the instance fields, so they
     * do not depend on any particular dialog instance.
     */
    companion object {
        /**
         * Only currentView is reset; the typed number, the selected example and the stored rif
         * keep their values.
         */
        private fun clearInput(currentView: MutableState<String>) {
            currentView.value = ""
        }

        /**
         * Does nothing unless two checks pass: an entry in addExamples must have a rif equal to
         * currentSelected (the first match wins), and numberDelegate must parse as a Float. For
         * example, "250" gives 250.0f and proceeds, while "", "abc" or a selection with no
         * matching rif return without any feedback.
         */
        private fun submitExample(
            hasStoredRif: MutableState<String>,
            scope: CoroutineScope,
            numberDelegate: MutableState<String>,
            dataContentConfig: DataCdnAppContentWater,
            context: Context,
            userUnit: MutableState<String>,
            currentSelected: MutableState<String>,
            currentView: MutableState<String>
        ) {
            // Get selectedItem
            dataContentConfig.addExamples.firstOrNull { it.rif == currentSelected.value }?.let {
                // Check if numberDelegate is a number
                numberDelegate.value.toFloatOrNull()?.let { number: Float ->
                    scope.launch {
                        // Launched on the caller's scope, so the save outlives the click callback.
                        // The matched example goes in as examplesData, along with the parsed
                        // number and the shared holders for the unit, stored rif and current view.
                        saveCustomGlass(
                            numberValue = number,
                            context = context,
                            userUnit = userUnit,
                            dataContentConfig = dataContentConfig,
                            hasStoredRif = hasStoredRif,
                            examplesData = it,
                            currentView = currentView
                        )
                    }
                }
            }
        }
    }
}
