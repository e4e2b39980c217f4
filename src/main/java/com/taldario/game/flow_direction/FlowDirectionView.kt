/*
 * Runs a Compose game in which a 7×7 grid of arrow cells is drawn with a rotation and a looping
 * position offset, and the player answers with four direction buttons, giving either the arrow's
 * direction or its movement direction as each level asks. Level data comes from FlowDirectionApi
 * when the screen opens and again on each retry, and the arrow bitmap is fetched once into a state
 * map before the grid can be drawn. Play goes from the pending screen, through the start button,
 * then nextLevelHandler for each answer, to the end popup, which stores the score ratio and can
 * reset and reload. Shared state ties these together: canPlay gates the buttons, startLabelAlpha
 * steps the answer-feedback icon, and the Animatable values feed the Canvas on every frame.
 */
package com.taldario.game.flow_direction

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.target.Target
import com.taldario.game.common.PopupHelpView
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.words_finder.TryAgain
import com.taldario.game.words_finder.translate
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.floor
import kotlin.random.Random

/**
 * Activity that hosts the game screen inside the app theme and the ad container, and closes itself
 * when the game asks to close.
 */
class FlowDirectionView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records a view event and registers this activity with the global config before any
        // content is set.
        _ApiV2.LogEvent(this,"flowDirection", "appView")
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    // The close lambda is remembered with the activity as key, so the same
                    // finish() callback survives recomposition and every close button in the game
                    // ends this activity.
                    FlowDirectionViewContainer(remember(this) { { finish() } })

                }
            }
        }
    }
}

/**
 * Round answer button; its click runs the callback only while canPlay is true, so taps are ignored
 * while a level's animation is being set up.
 */
@Composable
fun FlowDirectionButton(icon: ImageVector, canPlay: MutableState<Boolean>, callback: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(Color(android.graphics.Color.parseColor("#028AAB")))
            .size(80.dp)
            .clickable(canPlay.value) {
                callback()
            },
        contentAlignment = Alignment.Center) {
        Icon(imageVector = icon,
            contentDescription = "Info",
            modifier = Modifier.size(40.dp),
            tint = Color.White)
    }
}

/**
 * Holds all game state in remembered values, so a recomposition keeps the level, score and
 * animations, and the local functions below read and write that state directly.
 */
@Composable
fun FlowDirectionViewContainer(onClose: () -> Unit) {
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    // Steps the feedback icon: 0 hides it, 1 plays the pop-in, 2 plays the fade-out, and the alpha
    // animation's finish listener moves it 1 to 2 to 0.
    var startLabelAlpha by remember { mutableIntStateOf(0) }
    var startLabelState by remember { mutableStateOf("-") }
    // Moves from "pending" to "playing" on the start button and never goes back; the layout and
    // the LaunchedEffects branch on it.
    var gameStatus by remember { mutableStateOf("pending") }
    val context = LocalContext.current
    // Rotation in degrees for the arrows, set by animationHandler from the level's arrowDirection.
    val angle = remember { Animatable(0f) }
    val scaleAnimation = remember { Animatable(1f) }
    val gameData = remember { mutableStateOf<FlowDirectionStruct?>(null) }
    val currentLevel = remember { mutableIntStateOf(0) }
    val points = remember { mutableIntStateOf(0) }
    val showInfoDialog = remember { mutableStateOf(false) }
    val showEndPopup = remember { mutableStateOf(false) }
    // Only the sizes of these two arrays are used; together they give 7 columns by 7 rows, so 49
    // cells.
    val columns = remember { Array(7) { 0 } }
    val rows = remember { Array(7) { 0 } }
    // Random grid of arrows: an arrow is never placed right after or right below another one
    val grid = remember {
        // Carries the value of the cell just before the current one in index order, which also
        // links the last cell of one row to the first of the next.
        var previous = 0
        val cells = Array(columns.size * rows.size) { 0 }.map {
            val random = (0..1).random(Random)
            // A 1 that follows a 1 becomes 0; for example a random run 1,1,1 becomes 1,0,1.
            previous = if (random == 1 && previous == 1) 0 else random
            previous
        }.toMutableList()
        // Second pass clears any cell whose cell above is 1; it runs in index order, so it reads
        // the upper row after that row has already been cleared.
        for (index in cells.indices) {
            // Converts the flat index to a grid position; for index 9 with 7 columns, row is 1 and
            // column is 2, so the cell above is index 2.
            val row = floor(index.toFloat() / columns.size).toInt()
            val column = index - columns.size * row
            val previousRow = row - 1
            if (previousRow >= 0) {
                if ((cells.getOrNull(previousRow * columns.size + column) ?: 0) == 1) {
                    cells[index] = 0
                }
            }
        }
        // Freezes the result as a read-only list, so the layout stays the same for the whole
        // session, across levels and retries.
        cells.toList()
    }
    // Images by key; it is replaced with a new map rather than changed in place, so the state sees
    // a new value and recomposes.
    val imageBitmap = remember { mutableStateOf<Map<String, ImageBitmap>>(emptyMap()) }
    // Incrementing this restarts the loading LaunchedEffect, which refetches the game data; both
    // the retry button and the end popup's OK use it.
    val recomposeTryAgain = remember { mutableIntStateOf(0) }
    val canPlay = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Vertical and horizontal progress in the range 0 to 1; only the axis of the current
    // movementDirection is animated, and the other keeps the value it had when stopped.
    val positionAnimationVertical = remember { Animatable(0f) }
    val positionAnimationHorizontal = remember { Animatable(0f) }
    // Kept as a plain var and not as state, so assigning it does not recompose; animationHandler
    // sets it and reads it right away.
    var positionAnimationDirection = remember { "top" }
    val color = remember { Animatable(Color.Green, Color.VectorConverter(ColorSpaces.LinearSrgb)) }

    // Asks Coil for the image at the given location and stores it under the key; a key that is
    // already present is never requested again.
    fun loadImage(
        version: String,
        key: String
    ) {
        if (imageBitmap.value[key] == null) {
            val request =
                ImageRequest.Builder(context)
                    .data(version)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {

                        }

                        // Copies the current map, adds the bitmap and assigns the copy; a drawable
                        // that yields no bitmap leaves the map as it was.
                        override fun onSuccess(result: Drawable) {
                            val ret = imageBitmap.value.toMutableMap()
                            (result as BitmapDrawable).bitmap?.asImageBitmap()?.let {
                                ret[key] = it
                                imageBitmap.value = ret
                            }
                        }

                        override fun onError(error: Drawable?) {

                        }
                    })
                    .allowHardware(false) // Disable hardware bitmaps.
                    .build()
            // Enqueue is asynchronous, so the arrow grid appears only after onSuccess fills the
            // "arrow" entry.
            Coil.imageLoader(context).enqueue(request)
        }
    }

    // Sets up the animations for currentLevel: the arrows turn to the arrow direction, pulse in
    // scale, and start looping along the movement direction. It needs gameData and must be called
    // again after currentLevel changes.
    fun animationHandler() {
        val gameDataValue = gameData.value ?: return
        canPlay.value = false
        // Maps the direction to degrees clockwise from up: "right" 90, "bottom" 180, "left" 270;
        // "top" and any other value give 0.
        val rotateTo = when (gameDataValue.levels[currentLevel.value].arrowDirection) {
            "bottom" -> 180f
            "left" -> 270f
            "right" -> 90f
            else -> 0f
        }
        // Each animation runs in its own coroutine, so rotation, scale and movement run together
        // and this function returns at once.
        scope.launch {
            angle.animateTo(rotateTo, animationSpec = tween(100, easing = LinearEasing))
        }
        positionAnimationDirection = gameDataValue.levels[currentLevel.value].movementDirection
        // Scale dips to 0.5 over 100 ms while the second coroutine waits 100 ms and then brings it
        // back to 1, giving a single pulse.
        scope.launch {
            scaleAnimation.animateTo(0.5f,
                animationSpec = tween(100))
        }
        scope.launch {
            delay(100)
            scaleAnimation.animateTo(1f,
                animationSpec = tween(100))
        }
        scope.launch {
            // Stops the running infinite animations so the current progress can be read before the
            // new direction starts.
            positionAnimationVertical.stop()
            positionAnimationHorizontal.stop()
            // The wait lines the new movement up with the end of the 100 ms rotation.
            delay(100)
            val horizontal = positionAnimationHorizontal.asState().value
            val vertical = positionAnimationVertical.asState().value
            val duration = 2000
            // The infinite animations restart from the current progress
            if (positionAnimationDirection == "right") {
                positionAnimationHorizontal.snapTo(0f)
                // Fast-forwarding by progress times duration keeps the arrows where they were; for
                // example, a horizontal value of 0.25 with 2000 ms gives a 500 ms offset, so the
                // loop resumes at 0.25 heading toward 1.
                positionAnimationHorizontal.animateTo(1f, infiniteRepeatable(tween(duration, easing = LinearEasing),
                    initialStartOffset = StartOffset((duration * horizontal).toInt(), StartOffsetType.FastForward)))
            }
            if (positionAnimationDirection == "left") {
                positionAnimationHorizontal.snapTo(1f)
                // For reverse directions the value runs from 1 to 0, so the offset uses 1 minus
                // the progress; at 0.25 that is 1500 ms, which again resumes at 0.25, now heading
                // toward 0.
                positionAnimationHorizontal.animateTo(0f, infiniteRepeatable(tween(duration, easing = LinearEasing),
                    initialStartOffset = StartOffset(((1f - horizontal) * duration).toInt(), StartOffsetType.FastForward)))
            }
            if (positionAnimationDirection == "bottom") {
                positionAnimationVertical.snapTo(0f)
                positionAnimationVertical.animateTo(1f, infiniteRepeatable(tween(duration, easing = LinearEasing),
                    initialStartOffset = StartOffset((duration * vertical).toInt(), StartOffsetType.FastForward)))
            }
            if (positionAnimationDirection == "top") {
                positionAnimationVertical.snapTo(1f)
                positionAnimationVertical.animateTo(0f, infiniteRepeatable(tween(duration, easing = LinearEasing),
                    initialStartOffset = StartOffset(((1f - vertical) * duration).toInt(), StartOffsetType.FastForward)))
            }
        }
        // Set right after the coroutines are launched, so the buttons accept taps while the
        // animations are still running.
        canPlay.value = true
    }

    // Checks the tapped direction against the current level, plays the feedback icon, adds a point
    // when the answer is right, and then either moves to the next level or ends the game.
    fun nextLevelHandler(tagAnswerClick: String) {
        if (!canPlay.value) {
            return
        }
        val gameDataValue = gameData.value ?: return
        val data = gameDataValue.levels[currentLevel.value]
        // The level's ask decides which field is compared: "movement" checks movementDirection and
        // "direction" checks arrowDirection; any other ask value is always counted as wrong.
        val ok = (data.ask == "movement" && data.movementDirection == tagAnswerClick) ||
                (data.ask == "direction" && data.arrowDirection == tagAnswerClick)
        // Setting 1 starts the feedback pop-in on both animateFloatAsState values below.
        startLabelAlpha = 1
        if (ok) {
            startLabelState = "ok"
            points.value = points.value + 1
        } else {
            startLabelState = "wrong"
        }
        // For example, with 10 levels, an answer on index 8 moves to index 9, and an answer on
        // index 9 ends the game.
        if (gameDataValue.levels.size > currentLevel.value + 1) {
            currentLevel.value = currentLevel.value + 1
            animationHandler()
        } else {
            // Stops the looping movement so the grid stays still under the end popup.
            scope.launch {
                positionAnimationVertical.stop()
                positionAnimationHorizontal.stop()
            }
            showEndPopup.value = true
        }
    }

    // Used as the scale of the feedback icon: 0 when hidden, 1.1 on the pop-in and 1.8 while it
    // fades, each over 300 ms.
    val angleAni by animateFloatAsState(
        targetValue = when (startLabelAlpha) {
            1 -> 1.1f
            2 -> 1.8f
            else -> 0f
        },
        animationSpec = tween(durationMillis = 300),
        finishedListener = {}
    )

    // Alpha of the feedback icon; its finish listener moves startLabelAlpha from 1 to 2 and from 2
    // to 0, so one answer plays both steps and then hides the icon.
    val alphaAni by animateFloatAsState(
        targetValue = when (startLabelAlpha) {
            1 -> 0.95f
            2 -> 0f
            else -> 1f
        },
        animationSpec = tween(durationMillis = 300),
        finishedListener = {
            startLabelAlpha = if (startLabelAlpha == 1) 2 else 0
        }
    )

    // Runs each time the info dialog opens or closes; on close during play it restarts the
    // movement that the info button stopped. On first composition the status is pending, so
    // nothing happens.
    LaunchedEffect(showInfoDialog.value) {
        if (!showInfoDialog.value && gameStatus == "playing") {
            animationHandler()
        }
    }

    // Saves the result once the end popup is shown, as points divided by the level count; for
    // example, 7 of 10 is stored as "0.7".
    LaunchedEffect(showEndPopup.value) {
        if (showEndPopup.value) {
            gameData.value?.let {
                // Skipping empty level lists avoids dividing by zero.
                if (it.levels.isNotEmpty()) {
                    val app = (context as Activity).application as SubApp
                    MindGamesApi.StoreScore(app, "flow-direction", (points.value.toFloat() / it.levels.size).toString())
                }
            }
        }
    }

    // Loads game data on first composition and again whenever recomposeTryAgain changes; loading
    // and error select which of the three screens is shown.
    LaunchedEffect(Unit, recomposeTryAgain.value) {
        loading.value = true
        error.value = false
        val data = FlowDirectionApi.Shared.getData(context)
        if (data != null) {
            gameData.value = data
            loadImage(data.arrow, "arrow")
            // On a reload started from the end popup the status is still "playing", so the
            // animations restart at once for level 0.
            if (gameStatus == "playing") {
                animationHandler()
            }
            loading.value = false
            error.value = false
        } else {
            loading.value = false
            error.value = true
        }
    }

    LaunchedEffect(Unit) {
        launch {
            val toColor = Color.Green
            color.animateTo(toColor.copy(alpha = 1f))
        }
    }

    // Three screens: a spinner while loading, the game once data is present, and cancel and retry
    // buttons after a failed load.
    if (loading.value) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
            CircularProgressIndicator(color = Color.Black)
        }
    } else if (!error.value) {
        gameData.value?.let { data ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(
                        Color(android.graphics.Color.parseColor("#040D31")),
                        Color(android.graphics.Color.parseColor("#1861B6")))))) {
                // The upper half holds the background image, the overlays and the arrow grid;
                // graphicsLayer clipping keeps the arrows inside this half.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .graphicsLayer {
                            clip = true
                        },
                    contentAlignment = Alignment.TopCenter) {
                    AsyncImage(
                        model = data.bgImage,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // Before play starts, a close bar and a dark overlay with the start button
                    // cover the upper half; zIndex keeps them above the image.
                    if (gameStatus == "pending") {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(Color.Black.copy(alpha = 0.4f))
                                .zIndex(2000f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically) {
                            IconButton(onClick = {
                                onClose()
                            }, modifier = Modifier.height(56.dp)) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                        Box(
                            modifier = Modifier
                                .background(Color.Black.copy(alpha = 0.7f))
                                .fillMaxSize()
                                .zIndex(1000f),
                            contentAlignment = Alignment.Center) {
                            Box(
                                modifier = Modifier
                                    .size(120.dp)
                                    .clip(CircleShape)
                                    .clickable {
                                        // Starting sets the status first, so the layout switches
                                        // to the play controls, then resets the level and score
                                        // and starts the first level's animations.
                                        gameStatus = "playing"
                                        scope.launch {
                                            currentLevel.value = 0
                                            points.value = 0
                                            animationHandler()
                                        }
                                    }
                                    .background(Brush.radialGradient(listOf(
                                        Color(android.graphics.Color.parseColor("#07C0D1")).copy(alpha = 1f),
                                        Color(android.graphics.Color.parseColor("#48EAF9")).copy(alpha = 0.7f)))),
                                contentAlignment = Alignment.Center) {
                                Text(
                                    data.translations.translate(context, "start"),
                                    color = Color.White,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                    // During play the top bar shows close, level and score, and info.
                    if (gameStatus == "playing") {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(Color.Black.copy(alpha = 0.4f))
                                .zIndex(2000f),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically) {
                            IconButton(onClick = {
                                onClose()
                            }) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .height(62.dp)
                                    .zIndex(2000f),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically) {
                                // The level shown counts from 1, so index 0 of 10 reads "1 / 10".
                                Text(
                                    "${data.translations.translate(context, "level")}: ${currentLevel.value + 1} / ${data.levels.size}",
                                    modifier = Modifier.zIndex(100f).padding(10.dp),
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                    "${data.translations.translate(context, "score")}: ${points.value}",
                                    modifier = Modifier.zIndex(100f).padding(10.dp),
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            // Pauses the movement before the help dialog opens; the showInfoDialog
                            // effect restarts it when the dialog closes.
                            IconButton(onClick = {
                                scope.launch {
                                    positionAnimationVertical.stop()
                                    positionAnimationHorizontal.stop()
                                }
                                showInfoDialog.value = true
                            }) {
                                Icon(Icons.Default.Info, contentDescription = null)
                            }
                        }
                        // The question and grid appear only once the arrow bitmap has loaded.
                        imageBitmap.value["arrow"]?.let { bitmap ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.BottomCenter) {
                                // Shows which property the player must answer, following the
                                // current level's ask.
                                Text(
                                    if (data.levels[currentLevel.value].ask == "movement") {
                                        data.translations.translate(context, "movement")
                                    } else {
                                        data.translations.translate(context, "arrow_direction")
                                    },
                                    modifier = Modifier
                                        .padding(5.dp)
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(7.dp))
                                        .background(Color(android.graphics.Color.parseColor("#233055")).copy(alpha = 0.9f))
                                        .padding(10.dp)
                                        .zIndex(1000f),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center
                                )
                                Canvas(modifier = Modifier.fillMaxSize()) {
                                    // Here x runs over rows and y over columns, and the cell index
                                    // is columns.size * y + x; both sizes are 7, so every index
                                    // stays in range 0 to 48.
                                    rows.forEachIndexed { x, _ ->
                                        columns.forEachIndexed { y, _ ->
                                            if (grid[columns.size * y + x] == 1) {
                                                FlowDirectionArrow(
                                                    bitmap,
                                                    this,
                                                    positionAnimationVertical.value,
                                                    positionAnimationHorizontal.value,
                                                    angle.value,
                                                    size,
                                                    y.toFloat() / columns.size,
                                                    x.toFloat() / rows.size,
                                                    scaleAnimation.value
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The lower half shows the help button before play and the four answer buttons
                // during play.
                if (gameStatus == "pending") {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center) {
                        Box(
                            modifier = Modifier
                                .size(120.dp)
                                .clip(CircleShape)
                                .clickable {
                                    // Opens the same help dialog as the info button; because the
                                    // status is pending, closing it does not start any animation.
                                    showInfoDialog.value = true
                                }
                                .background(Brush.radialGradient(listOf(
                                    Color(android.graphics.Color.parseColor("#FB5628")).copy(alpha = 1f),
                                    Color(android.graphics.Color.parseColor("#FB5628")).copy(alpha = 0.7f)))),
                            contentAlignment = Alignment.Center) {
                            Text(
                                data.translations.translate(context, "help"),
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopCenter) {
                        if (gameStatus == "playing") {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                Spacer(modifier = Modifier.size(15.dp))
                                // Each button sends its direction tag, which nextLevelHandler
                                // compares with the level's direction strings.
                                FlowDirectionButton(Icons.Default.KeyboardArrowUp, canPlay) {
                                    nextLevelHandler("top")
                                }
                                Spacer(modifier = Modifier.size(20.dp))
                                Row {
                                    FlowDirectionButton(Icons.Default.KeyboardArrowLeft, canPlay) {
                                        nextLevelHandler("left")
                                    }
                                    Spacer(modifier = Modifier.size(20.dp))
                                    FlowDirectionButton(Icons.Default.KeyboardArrowDown, canPlay) {
                                        nextLevelHandler("bottom")
                                    }
                                    Spacer(modifier = Modifier.size(20.dp))
                                    FlowDirectionButton(Icons.Default.KeyboardArrowRight, canPlay) {
                                        nextLevelHandler("right")
                                    }
                                }
                            }
                        }
                        // The feedback icon is drawn only while the pop-in or fade runs; it shows
                        // the check image for a right answer and the error image for a wrong one.
                        if (startLabelAlpha >= 1) {
                            Box {
                                AsyncImage(
                                    model = if (startLabelState == "ok") R.drawable.checked else R.drawable.error,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(100.dp)
                                        .graphicsLayer {
                                            scaleX = angleAni
                                            scaleY = angleAni
                                            alpha = alphaAni
                                        },
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Shown when the data request returned null; cancel closes the activity and retry reruns
        // the loading effect.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
            Button(
                onClick = {
                    onClose()
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                    contentColor = Color.White
                )) {
                Text(context.getString(android.R.string.cancel))
            }
            TryAgain {
                recomposeTryAgain.value = recomposeTryAgain.value + 1
            }
        }
    }
    // The help dialog stays shown while showInfoDialog is true; PopupHelpView receives that state.
    if (showInfoDialog.value) {
        // The help URL ends in the current language code plus ".json" and is built once while the
        // dialog is shown.
        val helpUrl = remember {
            val builder = URLBuilder(protocol = URLProtocol.HTTPS, host = "assets.example")
            builder.appendPathSegments(
                "natural-remedies",
                "flow-direction",
                "help",
                Language.getInstance(context).language + ".json"
            )
            mutableStateOf(builder.buildString())
        }
        PopupHelpView(showInfoDialog, helpUrl)
    }
    // The end popup needs the game data to look up translated text and the level count for the
    // score.
    gameData.value?.let { gameDataValue ->
        if (showEndPopup.value) {
            // Dismissing does nothing, so only cancel (close the activity) or OK (play again)
            // closes the popup.
            AlertDialog(onDismissRequest = {
            },
                confirmButton = {
                    Row {
                        Button(onClick = {
                            onClose()
                        }) {
                            Text(context.getString(android.R.string.cancel))
                        }
                        // OK resets level, score and feedback and then triggers a reload; the
                        // status stays "playing", so the reload restarts the animations.
                        Button(onClick = {
                            showEndPopup.value = false
                            currentLevel.value = 0
                            points.value = 0
                            startLabelAlpha = 0
                            recomposeTryAgain.value = recomposeTryAgain.value + 1
                        }) {
                            Text(context.getString(android.R.string.ok))
                        }
                    }
                },
                title = {
                    fun getTypeFor(value: Float): String {
                        // Maps the score ratio to a translation key: below 0.3 is "bad", 0.3 up to
                        // but not including 0.8 is "medium", 0.8 and above is "good"; for example,
                        // 5 of 10 gives 0.5, which is "medium".
                        if (value < 0.3) {
                            return "bad"
                        }
                        if (value >= 0.3 && value < 0.8) {
                            return "medium"
                        }
                        return "good"
                    }

                    val score = points.value.toFloat() / gameDataValue.levels.size
                    Text(gameDataValue.translations.translate(context, getTypeFor(score)),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(50.dp))
                }
            )
        }
    }
}
