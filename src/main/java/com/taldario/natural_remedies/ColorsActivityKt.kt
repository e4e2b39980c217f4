/*
 * Shows a full-screen color slideshow: it downloads a list of colors and images, shows an intro
 * with start buttons, then cross-fades between random images of each color in turn while slowly
 * zooming them. ColorsActivityComposeView holds the screen state and picks error, loading or
 * content. ColorsIntro and ButtonStart set the shared isPlaying and hasPressed flags. ColorsImages
 * then runs the slideshow and sets hideIntro once its first image loads. Inside ColorsImages, a
 * timer counter, a 15-second wait, image-load callbacks and alpha animations pass control to each
 * other in a loop, and a lifecycle-driven watchdog restarts the loop if it stalls.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfig
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.getString
import io.ktor.client.call.body
import io.ktor.client.request.get
import java.util.Random
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Root screen; every flag it owns is remembered here and handed down as MutableState, so child
 * composables change the parent's state directly.
 */
@Composable
fun ColorsActivityComposeView(onClose: () -> Unit)
{
    val context = LocalContext.current
    // Becomes true a second after a start button is tapped; it both logs the start event and
    // composes the gallery.
    val isPlaying = remember { mutableStateOf(false) }
    val tryAgainTimer = remember { mutableStateOf(0) }
    // Stays null until a download succeeds; the gallery is only composed from a non-null value.
    val data = remember { mutableStateOf<ColorsStruct?>(null) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    // Set by ColorsImages when its first background image loads, which removes the intro from
    // composition.
    val hideIntro = remember { mutableStateOf(false) }
    // Passed to both the top bar and the intro buttons; ButtonStart sets it once and never clears
    // it.
    val hasNoBeenPressed = remember { mutableStateOf(false) }

    // Downloads the colors data; returns null on any failure
    suspend fun getData(context: Context): ColorsStruct? {
        // The request runs on the IO dispatcher, and any Exception thrown by the client or by body
        // parsing is turned into null so the caller can show the retry view.
        return withContext(Dispatchers.IO) {
            try {
                val client = AppCommon.Shared.get(context)
                client.get("https://cdn.app.example/natural-remedies/colors/data.json").body<ColorsStruct>()
            } catch (e: Exception) {
                null
            }
        }
    }

    // Starts the global config sync in parallel with the data download; texts read later from
    // globalConfigData come from this config.
    LaunchedEffect(Unit) {
        AppGlobalConfig.Shared.sync(context)
    }

    //Gestisco il timer del tryagain
    LaunchedEffect(Unit, tryAgainTimer.value) {
        // Keyed on tryAgainTimer, so each TryAgain tap increments it and restarts this block,
        // which resets the flags before downloading again.
        loading.value = true
        error.value = false
        val nData = getData(context)
        if (nData != null)
        {
            data.value = nData
            loading.value = false
        }
        else
        {
            loading.value = false
            error.value = true
        }
    }

    //Al click primo
    LaunchedEffect(isPlaying.value) {
        // Only the switch to true is logged, because this effect also runs when the screen first
        // composes with isPlaying false.
        if (isPlaying.value) {
            _ApiV2.LogEvent(context,"colors/start","colorView")
        }
    }

    //ImmagineFullScreen
    Box(
        modifier = Modifier
            .background(Color(android.graphics.Color.parseColor("#1F232D")))
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // On error only the retry view is composed, so the top bar is not shown in this state.
        if (error.value) {
            TryAgain { tryAgainTimer.value += 1 }
        }
        else
        {
            if (loading.value) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(50.dp))
                    CircularProgressIndicator()
                }
            }
            else {

                //Intro della pagina
                if (!hideIntro.value)
                {
                    // The intro stays composed while the gallery loads underneath it, so the first
                    // image can fade in before the intro is removed.
                    ColorsIntro(isPlaying,hasNoBeenPressed)
                }

                //Display immagini
                if (isPlaying.value)
                {
                    // Intro and gallery are siblings in the same Box, and the top bar is composed
                    // after both so it is drawn on top.
                    data.value?.let {
                        ColorsImages(it,hideIntro)
                    }
                }
            }

            //TopAppBar
            ColorTopBar(onClose,isPlaying,hasNoBeenPressed)

        }

    }


}

/**
 * Transparent, flat 56dp app bar drawn over the content; its icon and actions come from factory
 * functions whose results are invoked here.
 */
@Composable
fun ColorTopBar(onClose: () -> Unit,isPlaying: MutableState<Boolean>, hasPressed: MutableState<Boolean>) {
    val sContext = LocalContext.current
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(56.dp), contentAlignment = Alignment.TopStart) {
        // ColorTopBarActions returns a function that takes the actions RowScope, so it is called
        // with this as its receiver.
        TopAppBar(
            title = {},
            modifier = Modifier.height(56.dp),
            navigationIcon = {
                ColorTopBarNavigationIcon(onClose)()
            },
            actions = {
                ColorTopBarActions(hasPressed,isPlaying,sContext)(this)
            },
            backgroundColor = androidx.compose.ui.graphics.Color.Transparent,
            elevation = 0.dp
        )
    }
}

/**
 * Runs the slideshow with two stacked image layers. animationStatus 0 shows the top layer
 * (currentImage) and 1 shows the bottom layer (nextImage). Each cycle loads a new image into the
 * hidden layer and, once it loads, flips the status to cross-fade.
 */
@Composable
fun ColorsImages(data: ColorsStruct, hideIntro: MutableState<Boolean>) {
    // Wrapping the owner in updated state lets the DisposableEffect below re-register its observer
    // if the lifecycle owner changes.
    val tick = rememberUpdatedState(LocalLifecycleOwner.current)
    // Bumping this counter restarts the slideshow step effect; it is bumped by the end of each
    // fade and by the watchdog timer.
    val gallerySlideShowTimer = remember {mutableStateOf(0L)}
    // 0 or 1 and flipped once per cycle; both alpha targets and the layer that gets the next image
    // depend on it.
    val animationStatus = remember {mutableStateOf(0)}
    val animationZoom = remember {mutableStateOf(true)}
    val alphaFirstLoadState = remember {mutableStateOf(false)}
    val currentColor = remember {mutableStateOf(0)}
    val animationTrigger = remember {mutableStateOf(false)}
    val imageStatus1 = remember {mutableStateOf(false)}
    val imageStatus2 = remember {mutableStateOf(false)}

    // Picks an image for the color at currentColor plus offset, falling back to index 0 past the
    // end; for example, with 3 colors, currentColor 2 and offset 1 it uses color 0. data.colors
    // must not be empty, and each color needs at least one matching image, since getRandom needs a
    // positive bound.
    fun gerRandomImageFor(offset: Int): String
    {
        var colorIndex = currentColor.value
        colorIndex+=offset
        // getOrNull keeps the out-of-range check from throwing; only the index is wrapped, and the
        // count is not checked again.
        if (data.colors.getOrNull(colorIndex) == null)
        {
            colorIndex = 0
        }

        //Prendo tutte le immagini che hanno quel colore
        val images = arrayListOf<ColorsStructImage>()
        // A linear scan on each call that keeps the images whose type equals the chosen color
        // entry.
        for(image in data.images)
        {
            if (image.type == data.colors[colorIndex])
            {
                images.add(image)
            }
        }

        //Estraggo un'immagine casuale tra quelle
        val selectedImage = images[getRandom(images.size)]

        // Builds the image URL from the chosen image's name.
        return "https://images.app.example/v1/natural_remedies/s3/0-app-api/natural-remedies/colors/images/${selectedImage.image}/get/720x0.webp"
    }

    // The first top-layer image uses color 0, and the hidden bottom layer starts with color 1.
    val currentImage = remember {mutableStateOf(gerRandomImageFor(0))}
    val nextImage = remember {mutableStateOf(gerRandomImageFor(1))}
    // Time of the last flip or resume, in milliseconds; the watchdog measures the stall from it.
    val lastChange = remember {mutableLongStateOf(System.currentTimeMillis())}
    // True only between ON_RESUME and ON_STOP, so the watchdog loop is cancelled while the screen
    // is stopped.
    val isTimerActive = remember {mutableStateOf(false)}

    // 1. UNICO TIMER UNIFICATO
    LaunchedEffect(key1 = isTimerActive.value) {
        // Changing the key cancels the running loop, so setting isTimerActive to false stops the
        // polling.
        if (isTimerActive.value) {
            delay(1000)
            while (true) {
                if (lastChange.longValue > 0) {
                    // Integer division already truncates to whole seconds; for example, 51,500 ms
                    // elapsed gives 51, which passes the default boundary of 50.
                    val countDown = floor(((System.currentTimeMillis() - lastChange.longValue) / 1000).toDouble())
                    val txt = getGlobalConfigOrDefault("colorActivityGalleryTimerTimeoutInSeconds",  "50")

                    // A config value that does not parse as a number falls back to 50 seconds.
                    val boundary = txt.toDoubleOrNull() ?: 50.0
                    // Only a stall longer than the boundary forces a new step; lastChange is reset
                    // first so the watchdog does not fire again on the next tick.
                    if (countDown > boundary)
                    {
                        lastChange.longValue = System.currentTimeMillis()
                        gallerySlideShowTimer.value += 1

                    }
                }


                delay(1000)
            }
        }

    }

    //BACKGROUND RESTART GESTIONE
    DisposableEffect(tick.value) {
        val lifecycle = tick.value.lifecycle
        // ON_RESUME resets the stall clock so time spent in the background does not count toward
        // the timeout.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME)
            {
                lastChange.longValue = System.currentTimeMillis()
                isTimerActive.value = true
            }
            if (event == Lifecycle.Event.ON_STOP)
            {
                isTimerActive.value = false
            }
        }
        // Adding the observer replays the events up to the current state, so an owner that is
        // already resumed delivers ON_RESUME at once and starts the timer.
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // A slideshow step: it runs once on first composition and again each time the counter changes.
    // A new change during the 15-second wait cancels this run and starts the wait over.
    LaunchedEffect(key1 = gallerySlideShowTimer.value) {
        delay(15000)
        // Moves to the next color and wraps to 0 after the last one.
        if (data.colors.getOrNull(currentColor.value + 1) != null) {
            currentColor.value += 1
        } else {
            currentColor.value = 0
        }

        // Both load flags are cleared so that only a load finishing after this point can start the
        // flip.
        imageStatus1.value = false
        imageStatus2.value = false
        // With status 0 the bottom layer is hidden, so the new image goes into nextImage; with
        // status 1 it goes into the hidden top layer.
        if (animationStatus.value == 0)
        {
            nextImage.value = gerRandomImageFor(0)
        }
        else
        {
            currentImage.value = gerRandomImageFor(0)
        }

        // Arms the flip; the effect below waits until a layer reports a successful load.
        animationTrigger.value = true
    }

    // Runs when the trigger or either load flag changes, and fires the flip once per armed trigger
    // because the trigger is cleared first.
    LaunchedEffect(animationTrigger.value,imageStatus1.value,imageStatus2.value) {

        if ((imageStatus2.value || imageStatus1.value) && animationTrigger.value) {

            animationTrigger.value = false

            // Flipping the status starts both 5-second alpha animations in opposite directions,
            // which gives the cross-fade.
            if (animationStatus.value == 0)
            {
                animationStatus.value = 1
            }
            else
            {
                animationStatus.value = 0
            }

            //E aggiusto il tempo
            lastChange.longValue = System.currentTimeMillis()

        }

    }

    //Animazione caricamento iniziale
    val initialLoadStateGraphic  = animateFloatAsState(
        targetValue = if (alphaFirstLoadState.value){1f}else{0f},
        animationSpec = tween(
            durationMillis =  500,
            easing = LinearOutSlowInEasing
        )
    )

    //Alpha ride (cambio livello trasparenza)
    val alphaLevelImage1 = if(animationStatus.value == 1){ 0f }else{ 1f }
    // The top layer's fade ends in finishedListener, which bumps the counter and starts the next
    // 15-second step; this is how the slideshow loops.
    val ride = tween<Float>(5 * 1000)
    val alphaRide = animateFloatAsState(targetValue = alphaLevelImage1, animationSpec = ride,
        finishedListener = { gallerySlideShowTimer.value += 1 })

    //Alpha riposo (cambio imagetype)
    val alphaLevelRest = if (animationStatus.value == 1){ 1f }else{ 0f }
    // The bottom layer fades over the same 5 seconds but with easing, so the two alphas do not add
    // up to 1 in the middle of the fade.
    val rest = tween<Float>(5 * 1000, easing = LinearOutSlowInEasing)// Set the desired duration for "rest"
    val alphaRest = animateFloatAsState(targetValue = alphaLevelRest, animationSpec = rest)

    //Zoom it
    val zoomLevel = if (!animationZoom.value) 1.2f else 1f // Set min and max zoom levels
    // The zoom moves between 1.0 and 1.2 over 30 seconds, and the listener flips the target at
    // each end, so it moves back and forth without stopping.
    val zoomAnim = tween<Float>(30 * 1000, easing = LinearEasing) // Set the desired duration for the zoom cycle
    val zoom = animateFloatAsState(targetValue = zoomLevel, animationSpec = zoomAnim, finishedListener = {
        animationZoom.value = !animationZoom.value
    })

    //Effetti grafici generali
    LaunchedEffect(Unit) {
        // Setting both flags after the first frame starts the zoom toward 1.2 and the 500 ms
        // fade-in of the whole gallery from alpha 0.
        animationZoom.value = false
        alphaFirstLoadState.value = true
    }

    // The outer graphicsLayer alpha multiplies both image layers, so the whole gallery fades in
    // together.
    Box(modifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
            alpha = initialLoadStateGraphic.value
        }, contentAlignment = Alignment.TopStart) {

        //Backgroud vecchia immagine
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(nextImage.value)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    // Implement the onSuccess callback
                    override fun onCancel(request: ImageRequest) {}
                    override fun onError(
                        request: ImageRequest,
                        result: ErrorResult
                    ) {}
                    override fun onStart(request: ImageRequest) {}
                    // The first successful bottom-layer load removes the intro, so the intro stays
                    // until there is an image to show.
                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult
                    ) {
                        //Nascondo anche l'intro
                        hideIntro.value = true
                        // Either layer's flag can release the armed flip.
                        imageStatus1.value = true
                    }
                }).build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    alpha = alphaRest.value
                    scaleX = zoom.value
                    scaleY = zoom.value
                }
        )

        //Immagine corrente
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(currentImage.value)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    // Implement the onSuccess callback
                    override fun onCancel(request: ImageRequest) {}
                    override fun onError(
                        request: ImageRequest,
                        result: ErrorResult
                    ) {}
                    override fun onStart(request: ImageRequest) {}
                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult
                    ) {
                        // The top layer only reloads when currentImage changes, so this flag
                        // matters in cycles that start from status 1.
                        imageStatus2.value = true
                    }
                }).build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    alpha = alphaRide.value
                    scaleX = zoom.value
                    scaleY = zoom.value
                }
        )

    }

    // The screen stays on while the gallery is composed.
    KeepScreenOn()

}

/**
 * The intro has a blurred header image with parallax and a dark overlay, then a scrolling column
 * with two start buttons and the configured text between them.
 */
@Composable
fun ColorsIntro(isPlaying: MutableState<Boolean>, hasPressed: MutableState<Boolean>) {
    val sContext = LocalContext.current
    val scrollFloat = rememberScrollState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier

    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(130.dp)
            ,
            contentAlignment = Alignment.BottomCenter
        ) {
            AsyncImage(
                model = "https://images.app.example/v1/natural_remedies/s3/0-app-api/natural-remedies/colors/head/abstract-6297317_1920.jpg/get/720x540.webp",
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight()
                    .graphicsLayer {
                        // Scrolling moves the header up by one hundredth of the scroll offset; for
                        // example, 400 px of scroll shifts it by 4 px.
                        translationY = -scrollFloat.value * 0.01f
                    }
                    .blur(10.dp)
            )

            //rettangolo sotto
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.4f))
                    .fillMaxWidth(1f)
                    .fillMaxHeight()
            )

            //Rettangolino che vada a nascondere
            Box(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp
                        )
                    )
                    .background(Color(android.graphics.Color.parseColor("#1F232D")))
                    .fillMaxWidth(1f)
                    .height(30.dp)
            )
        }
        // The negative offset pulls the content 40dp up over the header, and the rounded strip
        // above covers the bottom of the header.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(10.dp)
                .offset(y = (-40).dp)
                .verticalScroll(scrollFloat)
        ) {
            Spacer(modifier = Modifier.height(30.dp))

            //Bottone
            ButtonStart(isPlaying,hasPressed)
            Spacer(modifier = Modifier.height(30.dp))

            //Text
            ColorsLine()
            // Reads the current config value on each recomposition, so the text changes once the
            // config sync updates globalConfigData.
            Text(text = AppGlobalConfig.Shared.globalConfigData.value.getString("color_start"), color = Color.White, fontSize = 17.sp, lineHeight = 27.sp)
            Spacer(modifier = Modifier.height(30.dp))

            //Bottone
            ButtonStart(isPlaying,hasPressed)
            Spacer(modifier = Modifier.height(30.dp))

            ColorsLine()

            Spacer(modifier = Modifier.height(100.dp))


        }

    }
}

/**
 * Start button that plays a quick grow-and-shrink, then sets isPlaying after a one-second delay.
 */
@Composable
fun ButtonStart(isPlaying: MutableState<Boolean>, hasPressed: MutableState<Boolean>) {
    val scope = rememberCoroutineScope()
    val scaleAnimationStatus = remember {mutableStateOf(0)}
    // Status 0 and 2 both target 1.0 and status 1 targets 1.5. A later tap sets 1 again from 2, so
    // the bounce repeats.
    val scaleAnimation = if (scaleAnimationStatus.value == 0) 1f else if (scaleAnimationStatus.value == 1) 1.5f else 1f
    val scale = animateFloatAsState(
        targetValue = scaleAnimation,
        animationSpec = tween(200),
        finishedListener = {
            if (scaleAnimationStatus.value == 1)
            {
                // Moving to 2 when the grow finishes makes the scale animate back to 1.0.
                scaleAnimationStatus.value = 2
            }
        })

    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            shape = CircleShape,
            elevation = 10.dp,
        ) {

            //Centro la box
            Box(modifier = Modifier.background(Color(android.graphics.Color.parseColor("#FF5050"))).clickable {
                //Animazione scale
                scaleAnimationStatus.value = 1

                //Activity avviata
                scope.launch {
                    // The delay lets the bounce play out, and the coroutine is tied to this
                    // composable's scope, so it is cancelled if the button leaves composition
                    // first.
                    delay(1000)
                    isPlaying.value = true

                    //Aggiungo che l'utente ha fatto play
                    if (!hasPressed.value)
                    {
                        hasPressed.value = true
                    }

                }

            }, contentAlignment = Alignment.Center) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(80.dp)
                        .graphicsLayer {
                            scaleX = scale.value
                            scaleY = scale.value
                        }
                        , contentAlignment = Alignment.Center
                ) {
                    Text(text = AppGlobalConfig.Shared.globalConfigData.value.getString("color_start"), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(10.dp))

                }

            }

        }
    }
}

/**
 * Gradient bar whose alpha moves between 0.5 and 1 and back every 2 seconds, followed by a spacer.
 */
@Composable
fun ColorsLine() {
    // State that toggles between 0.5 and 1.0 alpha
    val infiniteTransition = rememberInfiniteTransition()
    // Reverse repeat mode makes the alpha go 0.5 to 1 and back instead of jumping back to 0.5.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween<Float>(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alphaAnimation"
    )

    // Row containing the animated Box
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        Box(
            modifier = Modifier
                .graphicsLayer {
                    this.alpha = alpha
                }
                .background(brush = Brush.linearGradient(
                    colors = listOf(
                        Color(android.graphics.Color.parseColor("#ff0000")), Color(android.graphics.Color.parseColor("#ff7200")),
                        Color(android.graphics.Color.parseColor("#fffc00")), Color(android.graphics.Color.parseColor("#0cff00")),
                        Color(android.graphics.Color.parseColor("#001eff")), Color(android.graphics.Color.parseColor("#9c00ff"))
                    )
                ))
                .fillMaxWidth(1f)
                .height(5.dp)
        )

    }

    // The spacer is outside the Row, so it is placed in the caller's Column below the bar.
    Spacer(modifier = Modifier.height(20.dp))
}

/**
 * Returns a value from 0 to bound minus 1; nextInt throws if bound is zero or negative.
 */
fun getRandom(bound: Int): Int {
    // A new Random instance is created on each call.
    return Random().nextInt(bound)
}

/**
 * Sets the window's keep-screen-on flag while this composable is in composition and clears it on
 * dispose.
 */
@Composable
fun KeepScreenOn() {
    val context = LocalContext.current
    // The cast requires that the local context is an Activity; any other context throws
    // ClassCastException.
    val activity = context as Activity

    DisposableEffect(Unit) {
        // Keyed on Unit, so the flag is added once when the effect starts.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        onDispose {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
