/*
 * Draws the Inci screen as a top bar above a body, choosing what to show from the shared state
 * passed into InciViewContainerContent. The class holds no state of its own: it reads the
 * MutableState holders at composition and writes to some of them (text, filtered, tryAgain,
 * lastRequest) from click handlers, and each write recomposes whatever reads that holder. Camera
 * mode (viewState.cameraMode) shows a loading, error, no-match or results view taken from
 * viewState. Text mode shows search results, a spinner, a retry view, the empty home page or the
 * home list, depending on filtered, loading and error.
 */
package com.taldario.inci

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.getGlobalContent

// Content of the Inci screen
class InciViewContainerContent(
    private val viewState: State<InciCameraViewState>,
    private val viewModel: InciCameraViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val text: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val searchMode: MutableState<Boolean>,
    private val filtered: MutableState<InciStructOut>,
    private val data: MutableState<InciStructContainer?>,
    private val showInfoDialog: MutableState<Boolean>,
    private val viewAll: MutableState<Boolean>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val showTakePictureInfoDialog: MutableState<Boolean>,
    private val showTakePictureInfoDialogPending: MutableState<Boolean>,
    private val tryAgain: MutableState<Int>,
    private val noResults: MutableState<Boolean>,
    private val lastRequest: MutableState<Long>
) {
    /**
     * Calling an instance like a function composes the whole screen, so it must be called from
     * another composable. Every branch below is picked again on each recomposition from the
     * current holder values; nothing is cached between passes.
     */
    @Composable
    operator fun invoke() {
        // Top bar first, then a body Box that fills the rest; the bar is 70dp tall in camera mode
        // and 100dp otherwise.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Top bar
            Row(
                modifier = Modifier
                    .background(Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("inci/genericBg","#2C9EAB"))))
                    .fillMaxWidth()
                    .height(if(viewState.value.cameraMode) 70.dp else 100.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {



                // Back button
                IconButton(
                    onClick = {
                        if(viewState.value.cameraMode)
                        {
                            // In camera mode, back only calls viewModel.resetState; the text,
                            // filtered and other local holders are left as they are.
                            viewModel.resetState()
                        }
                        else {
                            // The keyboard is hidden only while searchMode is set; a null
                            // keyboardController makes the safe call do nothing.
                            if(searchMode.value)
                                keyboardController?.hide()


                            // Back works in two steps: while filtered holds data, replacing it
                            // with an empty InciStructOut clears it so the body falls back to the
                            // home view. Only a second press with empty data finishes the
                            // activity, and the cast throws ClassCastException if context is not
                            // an Activity.
                            if(filtered.value.data.isNotEmpty())
                                filtered.value = InciStructOut()
                            else (context as Activity).finish()
                        }
                    },
                    modifier = Modifier.fillMaxHeight()
                ) {

                }

                // The search field and its two buttons exist only outside camera mode, so the
                // focusRequester is attached only in this branch.
                if(!viewState.value.cameraMode) {
                    // Disabled while loading or after an error, and disabledTextColor is
                    // transparent, so the query is hidden in those states. The Search IME action
                    // only hides the keyboard, because the text is already written on every
                    // change.
                    TextField(
                        value = text.value,
                        onValueChange = {
                            if (it != text.value) {
                                // The holder is written only when the value really differs, so an
                                // identical callback value causes no write.
                                text.value = it
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .fillMaxWidth()
                            .weight(1F)
                            .border(1.dp, Color.LightGray, shape = CircleShape)
                            .focusRequester(focusRequester),
                        enabled = !loading.value && !error.value
                        ,
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Search
                        ),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                keyboardController?.hide()
                            }
                        ),
                        singleLine = true,
                        shape = CircleShape,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.Gray,
                            disabledTextColor = Color.Transparent,
                            backgroundColor = Color.White,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        )
                    )

                    // The button's action depends on filtered.searchMode. With results showing, it
                    // hides the keyboard, but only when a controller exists and the query is not
                    // empty. Otherwise it asks for focus on the field, which brings up input; this
                    // works because the same focusRequester is attached to the TextField above.
                    IconButton(
                        onClick = {
                            if (filtered.value.searchMode) {
                                if (keyboardController != null && text.value != "") {
                                    keyboardController.hide()
                                }
                            } else {
                                focusRequester.requestFocus()
                            }
                        },
                        modifier = Modifier.fillMaxHeight(),
                        enabled = !loading.value && !error.value
                    ) { }

                    // The clear button is composed only while there is text; setting text to an
                    // empty string removes the button on the next pass.
                    if (text.value != "") {
                        IconButton(
                            onClick = {
                                text.value = ""
                            },
                            modifier = Modifier.fillMaxHeight()
                        ) { }
                    }
                }

                // Fixed 10dp gap so the last button does not touch the right edge of the bar.
                Spacer(Modifier
                    .fillMaxHeight()
                    .width(10.dp))
            }

            // Body
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {

                // Camera branch priority: isLoading wins over isError, and only when neither is
                // set are the matches checked for empty or not.
                if(viewState.value.cameraMode) {
                    if (viewState.value.isLoading) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The spinner, the optional localized message and the animation are
                            // stacked in one column while the camera search runs.
                            CircularProgressIndicator(
                                modifier = Modifier.padding(vertical = 50.dp)
                            )



                            // Text
                            var content = getGlobalContent("inciCameraSearchLoading/${Language.getInstance(context).getLanguage()}")

                            // The message is keyed by the current language from
                            // Language.getInstance, and the Text is composed only when that lookup
                            // returns something non-empty.
                            if(content != "") {
                                Text(
                                    text = content,
                                    modifier = Modifier.padding(horizontal = 10.dp),
                                    fontWeight = FontWeight.SemiBold
                                )
                            }

                            // Animation
                            InciCameraSearcherAnimation()
                        }
                    } else if (viewState.value.isError) {
                        // The error view still offers the take-picture button, so the user can
                        // retry from here.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // With data or translations still null, the elvis gives an empty
                            // string, so an empty Text is drawn instead of a crash.
                            val inciCameraError = data.value?.translations?.inciCameraError ?: ""

                            Text(inciCameraError, modifier = Modifier.padding(10.dp), fontWeight = FontWeight.SemiBold, fontSize = 20.sp)

                            // Button
                            InciCameraTakePictureView(data, permissionLauncher, showTakePictureInfoDialog, showTakePictureInfoDialogPending)
                            // Bottom gap under the picture button.
                            Spacer(Modifier.height(30.dp))
                        }
                    } else {
                        // No matches: the picture button comes first, then a no-results title and
                        // a description, all from translations with empty fallbacks.
                        if(viewState.value.matches.data.isEmpty()) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                // Button
                                InciCameraTakePictureView(data, permissionLauncher, showTakePictureInfoDialog, showTakePictureInfoDialogPending)
                                // Separates the button from the no-results text.
                                Spacer(Modifier.height(30.dp))

                                // Same null fallback as the error text; a missing translation
                                // leaves an empty title.
                                val inciCameraNoResults = data.value?.translations?.inciCameraNoResults ?: ""

                                Text(
                                    text = inciCameraNoResults,
                                    modifier = Modifier.padding(10.dp),
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 20.sp
                                )

                                // Description is drawn smaller, with a taller line height, than
                                // the title above.
                                val inciCameraNoResultsDesc = data.value?.translations?.inciCameraNoResultsDesc ?: ""

                                Text(
                                    text = inciCameraNoResultsDesc,
                                    modifier = Modifier.padding(10.dp),
                                    fontSize = 18.sp,
                                    lineHeight = 30.sp
                                )
                            }
                        }
                        else {
                            // Matches exist, so the results view gets them straight from
                            // viewState.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Passes the launcher and both dialog flags too, so the results
                                // view can start a new capture and show info dialogs.
                                InciCameraResults(permissionLauncher, data, viewState.value.matches, showInfoDialog, showTakePictureInfoDialog, showTakePictureInfoDialogPending)
                            }
                        }
                    }
                }
                else {
                    // Text-mode priority: search results first, then loading, then error, then the
                    // empty home page, with the home list as the last case.
                    if(filtered.value.searchMode)
                        InciResults(data, showInfoDialog, filtered, text, viewAll)
                    else {
                        if (loading.value)
                            // Spinner shown while the text-mode data loads; the field above is
                            // disabled at the same time.
                            CircularProgressIndicator(
                                modifier = Modifier.padding(vertical = 50.dp)
                            )
                        else {
                            if (error.value)
                                // Retry only increments tryAgain, so each press gives the holder a
                                // new value for its readers.
                                TryAgain({
                                    tryAgain.value++
                                })
                            else {
                                // Empty filtered data shows a scrollable home page; otherwise
                                // InciHomeList renders filtered.value.data.
                                if (filtered.value.data.isEmpty()) {
                                    // verticalScroll is needed because the banner, buttons,
                                    // examples, info and disclaimer can be taller than the screen.
                                    Column(
                                        modifier = Modifier
                                            .verticalScroll(rememberScrollState())
                                            .fillMaxWidth(),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The "still not found" banner appears only when noResults
                                        // is set.
                                        if (noResults.value) {
                                            Spacer(Modifier.height(30.dp))

                                            // Light box with a faint border around the message.
                                            Box(
                                                modifier = Modifier
                                                    .padding(15.dp)
                                                    .background(Color(android.graphics.Color.parseColor("#EEF4F9")))
                                                    .border(1.dp, Color.Black.copy(alpha = 0.1F)),
                                                contentAlignment = Alignment.TopStart
                                            ) {
                                                var text =
                                                    data.value?.translations?.stillNotFound?.replace(
                                                        "{QUERY}",
                                                        this@InciViewContainerContent.text.value.trim()
                                                    ) ?: ""
                                                // The whole message is centered and semibold.
                                                Text(
                                                    text,
                                                    modifier = Modifier.padding(20.dp),
                                                    fontSize = 18.sp,
                                                    fontWeight = FontWeight.SemiBold,
                                                    textAlign = TextAlign.Center
                                                )
                                            }
                                        }

                                        // Camera entry point on the empty home page.
                                        InciCameraTakePictureView(
                                            data,
                                            permissionLauncher,
                                            showTakePictureInfoDialog,
                                            showTakePictureInfoDialogPending
                                        )
                                        // Gets the focusRequester so it can move focus into the
                                        // top-bar field.
                                        InciSearchBigButton(data, focusRequester)

                                        // Gap between the two search entry points and the prompt
                                        // text.
                                        Spacer(Modifier.height(30.dp))

                                        // Prompt above the example queries; an empty string until
                                        // translations are loaded.
                                        Text(
                                            text = data.value?.translations?.searchAction ?: "",
                                            modifier = Modifier.padding(horizontal = 18.dp),
                                            fontSize = 20.sp,
                                            textAlign = TextAlign.Center
                                        )

                                        // Short gap before the examples.
                                        Spacer(Modifier.height(15.dp))

                                        // Nothing is listed while data or its examples are null.
                                        data.value?.examples?.forEach {
                                            // Padding is applied twice: the outer padding lies
                                            // outside the click area, and the inner padding
                                            // enlarges the touch target around the underlined
                                            // text.
                                            Text(
                                                it,
                                                modifier = Modifier
                                                    .padding(horizontal = 20.dp, vertical = 3.dp)
                                                    .clickable {
                                                        // lastRequest is stamped with the current time
                                                        // before the query changes, so any reader that
                                                        // reacts to the new text already sees the new
                                                        // timestamp. Here text is the constructor holder,
                                                        // since the shadowing local above is scoped to the
                                                        // banner Box.
                                                        lastRequest.value = System.currentTimeMillis()
                                                        text.value = it
                                                    }
                                                    .padding(horizontal = 20.dp, vertical = 8.dp),
                                                fontSize = 17.sp,
                                                textDecoration = TextDecoration.Underline
                                            )
                                        }

                                        // Info and disclaimer close the page and receive
                                        // data.value as is, which may be null.
                                        InciInfo(data.value)
                                        InciDisclaimer(data.value)
                                    }
                                } else
                                    InciHomeList(data, showInfoDialog, filtered.value.data)
                            }
                        }
                    }
                }
            }
        }
    }
}
