/*
 * Hosts the mandala editor: the activity logs a view event and registers an activity flow, then
 * shows MandalaView inside the theme and ad container. MandalaView fetches the mandala data, then
 * restores the stored session's layers and zoom into Compose state, and switches between error,
 * loading and editor screens. The live configuration and zoom are passed down to the canvas, layer
 * manager and LayerSetup. They are written back through storeSession whenever zoom changes or
 * LayerSetup reports a change. Share uploads the current layers and sends a link, while reset
 * clears both the state and the stored session.
 */
package com.taldario.mandala

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.Interstitial
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies._AppShared
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore

/**
 * MandalaView gets activity behavior only through two lambdas: one that finishes this activity and
 * one that runs an interstitial before a callback.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Save Log
        _ApiV2.LogEvent(
            this,
            "mandalaView",
            "appView"
        )

        // Activity flow
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(
            this,
            "view",
            "natural-remedies://view/mandala",
        )

        setContent {
            AppCompatTheme {
                AdViewComposableContainer{
                    MandalaView(
                        { finish() },
                        { closeWithInterstitial, callback ->
                            Interstitial
                                .getInstance()
                                .TriggerNewView(this@MainActivity, true, closeWithInterstitial) {
                                    callback()
                                }
                        }
                    )
                }
            }
        }
    }
}


// MandalaView acts as the main controller/view
@Composable
fun MandalaView(finish: () -> Unit,triggerInt: (Boolean, () -> Unit) -> Unit) {
    // Has a single permit, and storeSession takes it with tryAcquire, so a save requested while
    // another is still running is skipped rather than queued.
    val semaphore = remember { Semaphore(1) }

    // state variables
    val data = remember { mutableStateOf<MandalaDataStruct?>(null) }
    // Holds the current state of the configured mandala (edited by LayerSetup)
    val mandalaStructConfiguration = remember { mutableStateOf(MandalaStruct()) }
    // Starts at 1 and is limited to 0.1 to 3 by the slider; every change relaunches the zoom
    // effect below, which saves the session.
    val currentZoom = remember { mutableFloatStateOf(1f) }

    val showInfoDialog = remember { mutableStateOf(false) }
    // Is a key of the loading effect, so each TryAgain increment cancels and restarts the data
    // fetch.
    val counter = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf(false) }
    // Starts true so the first frames show the spinner instead of an empty editor.
    val loading = remember { mutableStateOf(true) }
    val shareLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // This scroll state and mandalaParticleState are handed to both MandalaLayerManager and
    // LayerSetup, so the two share the same scroll positions.
    val layer_setup_state = rememberScrollState()

    val selectedLayerId = remember { mutableIntStateOf(0) }
    val mandalaParticleState = rememberScrollState()

    // persist the session whenever the zoom changes
    LaunchedEffect(currentZoom.floatValue){
        // Also runs on first composition with zoom 1; storeSession saves nothing then, because the
        // configuration has no layers yet.
        storeSession(mandalaStructConfiguration, scope, semaphore, context,currentZoom)
    }
    //get data from server
    LaunchedEffect(Unit, counter.intValue) {
        // Both flags are reset on every attempt, so a retry shows the spinner instead of the
        // previous error.
        error.value = false
        loading.value = true
        // A null result is treated as a failed request and sends the screen to the error state.
        val result = MandalaApi.Shared.getData(context)
        if (result != null) {
            data.value = result
        } else {
            // API failed
            error.value = true
            // The session restore below still runs after a failure, and the error branch is
            // checked first, so the error screen stays visible.
            loading.value = false
        }
        // Launch a coroutine to restore session for loading layers
        scope.launch {
            // Takes only the current stored value of the session flow and does not keep listening
            // for later changes.
            val session = MandalaSessionApi.Shared.getSession(context).first()

            val historicConfiguration = mutableListOf<MandalaStructLayer>()

            // Each stored layer becomes a layer holding its own mutable state per field, so
            // editors can change a single value and trigger recomposition.
            session.layers.forEach { i ->
                historicConfiguration.add(
                    MandalaStructLayer(
                        enabled = mutableStateOf(i.enabled),
                        image = mutableStateOf(i.image),
                        rotation = mutableFloatStateOf(i.rotation),
                        size = mutableFloatStateOf(i.size),
                        itemsNumber = mutableFloatStateOf(i.itemsNumber),
                        itemsSize = mutableFloatStateOf(i.itemsSize),
                        itemRotation = mutableFloatStateOf(i.itemRotation)
                    )
                )
            }

            // Restore the stored session
            if (historicConfiguration.isNotEmpty()){
                // Replacing the whole object makes every reader of mandalaStructConfiguration
                // recompose with the restored layers; an empty session keeps the default
                // MandalaStruct and zoom.
                mandalaStructConfiguration.value = MandalaStruct(
                    mutableIntStateOf(0),
                    mutableStateOf(historicConfiguration)
                )
                // Setting the zoom relaunches the zoom effect, which writes the restored session
                // straight back to storage.
                currentZoom.floatValue = session.zoom
            }
            // Cleared only after the restore finishes, so the editor first appears with the stored
            // layers rather than the empty default.
            loading.value = false
        }
    }


    // setup main ui
    Column(
        Modifier
            .background( Brush.verticalGradient(
                colors = listOf(Color(android.graphics.Color.parseColor("#670536")).copy(alpha = 1f), Color(android.graphics.Color.parseColor("#400824")).copy(alpha = 1f))
            ) )
            .fillMaxHeight()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    )
    {
        // Transparent TopAppBar if it's the setup screen
        if (mandalaStructConfiguration.value.layers.value.isEmpty()) {
            // Shown only while there are no layers; once layers exist, the toolbar row below
            // provides the back button instead.
            TopAppBar(
                title = { },
                modifier = Modifier.height(56.dp),
                navigationIcon = {
                    IconButton(onClick = { finish() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                actions = {
                    if (!loading.value) {
                        // The info button is hidden while data is still loading.
                        IconButton(onClick = { showInfoDialog.value = true }) {
                            Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White)
                        }
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }

        // Pass necessary lambdas and state down to content views
        when {
            // Error is checked before loading, so a failed fetch shows TryAgain even if loading is
            // still true.
            error.value -> {
                // --- Error State ---
                TryAgain { counter.intValue+=1 }
            }
            loading.value ->{
                // --- Loading State ---
                CircularProgressIndicator(color = Color.White)
            }
            else -> {
                // The toolbar and canvas appear only once layers exist, but LayerSetup below is
                // composed in both cases.
                if (mandalaStructConfiguration.value.layers.value.isNotEmpty()) {

                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
                        Row(
                            modifier = Modifier
                                .zIndex(10f)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // back btn
                            IconButton(onClick = {
                                finish()
                            }
                            ) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                            }
                            // --- Toolbar ---
                            Row(
                                modifier = Modifier
                                    .zIndex(10f)
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceAround
                            ) {
                                // reset the mandala and clear the stored session
                                GenericMandalaButton("", null, "repeat") {

                                    // The reset runs only inside the interstitial callback, with
                                    // the flag set to false.
                                    triggerInt(false){
                                        scope.launch {
                                            currentZoom.floatValue = 1f
                                            // Both state writes come before the first suspension,
                                            // so if the zoom changed, the relaunched zoom effect
                                            // already sees no layers and saves nothing.
                                            mandalaStructConfiguration.value = MandalaStruct()
                                            MandalaSessionApi.Shared.clearSession(context)
                                        }
                                    }

                                }

                                Spacer(modifier = Modifier.width(7.dp))
                                Column(
                                    modifier = Modifier.width(150.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "zoom",
                                        modifier = Modifier
                                            .offset(0.dp, 10.dp),

                                        color = Color.White.copy(alpha = 0.8f),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Normal,
                                    )
                                    // Each drag step writes the zoom, which redraws the canvas and
                                    // triggers another save attempt.
                                    Slider(
                                        value = currentZoom.floatValue,
                                        onValueChange = { currentZoom.floatValue = it },
                                        valueRange = 0.1f..3f,
                                        colors = SliderDefaults.colors(
                                            thumbColor = Color.White,
                                            activeTrackColor = Color.White
                                        )
                                    )
                                }
                                Spacer(modifier = Modifier.width(7.dp))

                                // upload the mandala and share its link
                                GenericMandalaButtonWithLoading("", null, "share", shareLoading) {
                                    // If the shared canClick check fails, the tap does nothing and
                                    // the loading flag stays untouched.
                                    if (_AppShared.getInstance().canClick()) {
                                        shareLoading.value = true
                                        // The layer values are copied at tap time, while the zoom
                                        // is read later inside the coroutine.
                                        val store = mandalaStructConfiguration.value.layers.value.map { i ->
                                            MandataSessionStruct.MandataSessionLayerStruct(
                                                enabled = i.enabled.value,
                                                image = i.image.value,
                                                rotation = i.rotation.value,
                                                size = i.size.value,
                                                itemsNumber = i.itemsNumber.value,
                                                itemsSize = i.itemsSize.value,
                                                itemRotation = i.itemRotation.value
                                            )
                                        }
                                        scope.launch {
                                            // A null response shows nothing to the user, but the
                                            // loading flag is still cleared below.
                                            val response = MandalaApi.Shared.webStore(
                                                MandataSessionStruct(
                                                    zoom = currentZoom.floatValue,
                                                    layers = store
                                                ),
                                                context
                                            )
                                            if (response != null) {
                                                // The host is prefixed with the current language
                                                // code, and the path ends with response.value.
                                                val url = "https://" +
                                                        com.taldario.natural_remedies.Language.getInstance(context).getLanguage() +
                                                        ".app-share.example/mandala/" + response.value
                                                // This unqualified Language resolves in this package
                                                // and is a different type from the fully qualified
                                                // Language used for the host above.
                                                val text = Language.Shared.Translate("created", context)
                                                val intent = Intent()
                                                intent.action = Intent.ACTION_SEND
                                                intent.type = "text/plain"
                                                intent.putExtra(Intent.EXTRA_TEXT, "$text $url")
                                                context.startActivity(Intent.createChooser(intent, null))
                                            }
                                            // Cleared whether or not the upload succeeded, so the
                                            // button becomes usable again.
                                            shareLoading.value = false
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.width(3.dp))

                            }
                        }
                    }
                    // --- Mandala canvas and layer manager ---
                    Box (modifier = Modifier
                        .background(Color.White)
                        .widthIn(0.dp, 420.dp)
                        .aspectRatio(1f), contentAlignment = Alignment.BottomCenter)
                    {
                        // The canvas is drawn first, and the layer manager is laid over it at the
                        // bottom center of the square white box, which is at most 420 dp wide.
                        CanvasView(data, mandalaStructConfiguration, currentZoom)
                        MandalaLayerManager(layer_setup_state, mandalaStructConfiguration, selectedLayerId, mandalaParticleState)

                    }

                }
                // The trailing lambda is LayerSetup's way of asking for a save, and it goes
                // through the same semaphore-guarded path as zoom changes.
                LayerSetup(
                    data,
                    currentZoom,
                    mandalaStructConfiguration,
                    layer_setup_state,
                    selectedLayerId,
                    mandalaParticleState,
                    triggerInt
                ) {
                    storeSession(mandalaStructConfiguration, scope, semaphore, context, currentZoom)
                }
            }
        }// end when

    } // end column

    // Composed outside the column, so the dialog does not take part in the column layout.
    if (showInfoDialog.value) {
        // If the dialog should be shown, display it
        PopupMandalaInfo(showInfoDialog)
    }
} // end main view




/**
 * Normalizes a lone layer's size, then saves the zoom and layers in the background, but only when
 * there are layers and no other save is running.
 */
private fun storeSession(
    configuration: MutableState<MandalaStruct>,
    scope: CoroutineScope,
    semaphore: Semaphore,
    context: Context,
    currentZoom: MutableFloatState
) {
    // Runs on every call, on the caller's thread, before any save, and changes the live state, so
    // the canvas shows the adjusted size.
    if (configuration.value.layers.value.size == 1){
       val item =  configuration.value.layers.value.getOrNull(0)
        if (item != null){
            // For example, itemsNumber 6 with size 0 and itemsSize 0.3 sets size to 0.3, while
            // itemsNumber 1 forces size to 0.
            if (item.itemsNumber.value > 1f){
                if (item.size.value == 0f){
                    item.size.value = item.itemsSize.value
                }
            } else {
                item.size.value = 0f
            }

        }
    }

    scope.launch {
        // tryAcquire does not suspend: if a save holds the permit, this request is dropped, and an
        // empty configuration never overwrites the stored session.
        if (configuration.value.layers.value.isNotEmpty() && semaphore.tryAcquire()) {
            // Copies the current values into plain session structs, so the stored data does not
            // hold Compose state objects.
            val layers =  configuration.value.layers.value.map { i ->
                MandataSessionStruct.MandataSessionLayerStruct(
                    enabled = i.enabled.value,
                    image = i.image.value,
                    rotation = i.rotation.value,
                    size = i.size.value,
                    itemsNumber = i.itemsNumber.value,
                    itemsSize = i.itemsSize.value,
                    itemRotation =i.itemRotation.value
                )
            }.toMutableList()
            val userSession = MandataSessionStruct(
                zoom = currentZoom.floatValue,
                layers = layers
            )
            MandalaSessionApi.Shared.saveSession(context, userSession)
            // Released only after saveSession returns, so the next request can save again.
            semaphore.release()

        }
    }

}
