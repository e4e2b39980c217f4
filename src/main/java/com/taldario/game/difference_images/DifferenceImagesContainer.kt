/*
 * Runs the spot-the-differing-pictures game: it fetches the levels, lays each level's pictures on
 * a square grid, and lets the player tap pictures until differenceImagesCheck gives a verdict or
 * the timer runs out. A level moves through levelState. STEP1 hides the cards while their images
 * load, STEP2 takes taps and runs the timer, and IDLE holds between levels while the result icon
 * animates. Image loads are tracked in loadingPendingMap under mutex, and its observable copy
 * tells the start effect when every picture is in. After the last level the score (points over
 * levels) is stored and an end dialog shows its buttons.
 */
package com.taldario.game.difference_images

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.imageLoader
import com.taldario.game.common.PopupHelpView
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.words_finder.TryAgain
import com.taldario.game.words_finder.translate
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Lays the level's pictures out on a square grid over the board width (in px), shuffled, so the
 * differing ones sit anywhere.
 */
fun differenceImagesCards(level: DifferenceImagesLevelsStruct, boardWidth: Float): List<DifferenceImagesGameCardStruct> {
    // The pictures are shuffled before the grid is built, so each new cards value places them
    // anew, whether it comes from a new level or a new board width. The differing pictures are
    // those in outImagesDifferences; the rest come from outImages.
    val images = (level.outImages + level.outImagesDifferences).shuffled()
    // Width 0 is what boardWidth holds before the layout has reported it. No cards are made then,
    // which also keeps the start effect waiting.
    if (images.isEmpty() || boardWidth <= 0f) return emptyList()
    // This is the smallest column count whose square holds every picture. For example, 7 pictures
    // give ceil(2.65) = 3 columns and ceil(7/3) = 3 rows, so rows never exceed columns and the
    // grid fits the square board.
    val columns = ceil(sqrt(images.size.toDouble())).toInt()
    val size = boardWidth / columns
    // Cards are placed row by row. With 3 columns of size s, index 4 lands in column 1, row 1, at
    // (s, s).
    return images.mapIndexed { index, img ->
        DifferenceImagesGameCardStruct(size, (index % columns) * size, (index / columns) * size, img)
    }
}

/**
 * The level's answer so far: true once every differing picture is selected, false as soon as a
 * selected picture is not one of them, null while more picks are needed.
 */
fun differenceImagesCheck(level: DifferenceImagesLevelsStruct, selectedCards: Map<String, Boolean>): Boolean? {
    // Only picks marked true count. Nothing in this file marks a pick false, so this set holds
    // every tapped picture.
    val selected = selectedCards.filterValues { it }.keys
    // A wrong pick is checked first, so it ends the level even when every differing picture is
    // picked as well.
    if (selected.any { it !in level.outImagesDifferences }) return false
    // With differences {a, b}, picks {a} give null, {a, b} give true and {a, c} give false.
    return if (level.outImagesDifferences.all { it in selected }) true else null
}

/**
 * All game state lives in remembered state here, so it survives recomposition but is lost when
 * this leaves the composition.
 */
@Composable
fun DifferenceImagesContainer() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // This stays null until the levels arrive; the view shows a spinner until then unless error is
    // set.
    val data = remember { mutableStateOf<DifferenceImagesStruct?>(null) }
    val error = remember { mutableStateOf(false) }
    var currentLevel by remember { mutableIntStateOf(0) }
    var currentPoints by remember { mutableIntStateOf(0) }
    // Keyed by picture id, so two cards showing the same picture share one selection.
    val selectedCards = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    val showEndPopup = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    val showPauseDialog = remember { mutableStateOf(false) }
    // Bumped by resetGame: reloads the levels
    val tryAgain = remember { mutableStateOf(0) }
    // PENDING accepts a pick; CLICK once the level has its answer
    val clickState = remember { mutableStateOf(ClickState.PENDING) }
    // STEP1 waits for the pictures, STEP2 plays (timer on), IDLE waits for the next level
    val levelState = remember { mutableStateOf(LevelState.STEP1) }
    // Passed to advanceToNextLevel and set back to false each time a level starts.
    val movingToNextLevel = remember { mutableStateOf(false) }
    val isPaused = remember { mutableStateOf(false) }
    // Milliseconds left in the level, lowered by 100 on each pass of the timer effect.
    val remainingTime = remember { mutableLongStateOf(0L) }
    // Board width in px, as reported by the layout; cards are rebuilt whenever it changes.
    val boardWidth = remember { mutableStateOf(0f) }
    // 0 hidden, 1 pops the ok/wrong icon, 2 fades it out
    val nextLevelAnimationAlphaState = remember { mutableIntStateOf(0) }
    // "ok" or "wrong" chooses the result icon; "-" means no level has ended yet.
    val resultType = remember { mutableStateOf("-") }
    // Pictures still loading; the level starts once none is pending
    val mutex = remember { Mutex() }
    val loadingPendingMap = remember { ConcurrentHashMap<String, Boolean>() }
    // Observable counterpart of loadingPendingMap, passed to the helpers that update it. A
    // ConcurrentHashMap triggers no recomposition, so the start effect watches this state instead.
    val loadingPendingMapState = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }

    // Null while loading, or when currentLevel is past the end of the list.
    val level = data.value?.levels?.getOrNull(currentLevel)
    // Remembered per level and width, so the shuffle is not redone on every recomposition; a new
    // width does reshuffle.
    val cards = remember(level, boardWidth.value) { level?.let { differenceImagesCards(it, boardWidth.value) } ?: emptyList() }

    // Marks the level done: IDLE and CLICK stop taps, the result icon starts at stage 1, and a
    // right answer adds a point. It then either moves on through advanceToNextLevel or, after the
    // last level, waits and opens the end dialog.
    fun endLevel(ok: Boolean) {
        val struct = data.value ?: return
        levelState.value = LevelState.IDLE
        clickState.value = ClickState.CLICK
        resultType.value = if (ok) "ok" else "wrong"
        nextLevelAnimationAlphaState.intValue = 1
        if (ok) currentPoints += 1
        scope.launch {
            // currentLevel is read when this coroutine runs. With 5 levels, ending index 3 moves
            // on and ending index 4 shows the end dialog.
            if (currentLevel + 1 < struct.levels.size) {
                advanceToNextLevel(struct, selectedCards, { currentLevel = it }, currentLevel, movingToNextLevel, levelState)
            } else {
                delay(struct.s5)
                showEndPopup.value = true
            }
        }
    }

    fun onCardClick(card: DifferenceImagesGameCardStruct) {
        val currentLevelData = level ?: return
        // Taps count only while the level is playing and has no answer yet. Taps during loading,
        // between levels or after a verdict are ignored.
        if (levelState.value != LevelState.STEP2 || clickState.value != ClickState.PENDING) return
        // Tapping a picked card writes the same entry again, so a pick cannot be undone.
        selectedCards.value = selectedCards.value + (card.img to true)
        // A verdict ends the level at once; null leaves it waiting for more picks.
        differenceImagesCheck(currentLevelData, selectedCards.value)?.let { endLevel(it) }
    }

    // Runs when the screen opens and again each time TryAgain bumps the counter. A null from
    // getData is treated as a failure.
    LaunchedEffect(Unit, tryAgain.value) {
        error.value = false
        val result = DifferenceImagesApi.getData(context)
        if (result != null) {
            data.value = result
        } else {
            error.value = true
        }
    }

    // A new level: forget what the previous one was loading and preload the next one's pictures
    LaunchedEffect(currentLevel, data.value) {
        clearLoadingPendingMap(mutex, loadingPendingMap, loadingPendingMapState)
        data.value?.levels?.getOrNull(currentLevel + 1)?.let { next ->
            (next.outImages + next.outImagesDifferences).distinct().forEach {
                // Each preload runs in this effect's scope, so loads still running are cancelled
                // when the level or the data changes again.
                launch { preloadImage(context, it, context.imageLoader) }
            }
        }
    }

    // The level starts s1 ms after the last of its pictures has loaded
    LaunchedEffect(cards, loadingPendingMapState.value, levelState.value) {
        val struct = data.value ?: return@LaunchedEffect
        // Only STEP1 starts a level, and only once its cards exist; in STEP2 or IDLE this effect
        // does nothing.
        if (levelState.value == LevelState.STEP1 && cards.isNotEmpty()) {
            // Pictures can start and finish loading between two frames, so the map is awaited, not just the key
            snapshotFlow { loadingPendingMapState.value }.first { it.isEmpty() }
            // A level's own value is used when it has one; otherwise the game-wide value applies.
            delay(level?.s1 ?: struct.s1)
            clickState.value = ClickState.PENDING
            // Each level restarts the timer at the full timeout from the loaded data.
            remainingTime.longValue = struct.timeout
            movingToNextLevel.value = false
            // Switching to STEP2 makes the pictures visible and starts the timer effect, which is
            // keyed on levelState.
            levelState.value = LevelState.STEP2
        }
    }

    // The timer runs while playing, and stops on pause, help, the pause menu and in background
    LaunchedEffect(levelState.value, isPaused.value, showPauseDialog.value, showInfoDialog.value) {
        // Any change of a key restarts this loop. remainingTime is kept across restarts, so after
        // a pause the timer resumes where it stood.
        while (levelState.value == LevelState.STEP2 && !isPaused.value && !showPauseDialog.value && !showInfoDialog.value) {
            // The check comes before the count-down. A timeout of 250 goes 250, 150, 50, -50, and
            // the next pass ends the level as wrong. endLevel also sets IDLE, which would stop the
            // loop anyway.
            if (remainingTime.longValue <= 0L) {
                endLevel(false)
                break
            }
            delay(100)
            remainingTime.longValue -= 100
        }
    }

    // Keyed on the lifecycle owner, so a new owner gets a fresh observer.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) isPaused.value = true
            if (event == Lifecycle.Event.ON_RESUME) isPaused.value = false
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The dispose result comes from PauseAndUnobserve, which is given the observer and the
        // pause flag.
        PauseAndUnobserve(lifecycleOwner, observer, isPaused)
    }

    // Runs whenever the end dialog opens or closes; only the opening stores a score.
    LaunchedEffect(showEndPopup.value) {
        val struct = data.value
        if (showEndPopup.value && struct != null && struct.levels.isNotEmpty()) {
            // The score is points over levels, as text: 3 right out of 5 levels stores "0.6". The
            // empty-levels check above keeps 0/0 out.
            MindGamesApi.StoreScore((context as Activity).application as SubApp, "difference-images", (currentPoints.toFloat() / struct.levels.size).toString())
        }
    }

    // Result icon stages: at 1 the icon pops to 1.1, at 2 it grows to 1.8 while fading, and at 0
    // it is not drawn.
    val resultScale by animateFloatAsState(
        targetValue = when (nextLevelAnimationAlphaState.intValue) { 1 -> 1.1f; 2 -> 1.8f; else -> 0f },
        animationSpec = tween(300), label = "resultScale"
    )
    // When the fade finishes, it moves the stage from 1 to 2 and from 2 to 0. A single setting of
    // 1 therefore runs the whole pop-and-fade and leaves the icon hidden.
    val resultAlpha by animateFloatAsState(
        targetValue = when (nextLevelAnimationAlphaState.intValue) { 1 -> 0.95f; 2 -> 0f; else -> 1f },
        animationSpec = tween(300), label = "resultAlpha",
        finishedListener = { nextLevelAnimationAlphaState.intValue = if (nextLevelAnimationAlphaState.intValue == 1) 2 else 0 }
    )

    Box(modifier = Modifier.fillMaxSize()) {
        data.value?.let { AsyncImage(model = it.bgImage, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            TopAppBar(
                title = {},
                navigationIcon = { ExitButton(context) },
                actions = { TopBarActions(showPauseDialog, showInfoDialog) },
                backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
                contentColor = Color.White,
                elevation = 0.dp
            )
            val struct = data.value
            // An error wins over loading; before data arrives the spinner shows.
            if (error.value) {
                TryAgain { tryAgain.value += 1 }
            } else if (struct == null) {
                CircularProgressIndicator(modifier = Modifier.padding(50.dp))
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor("#2E4D6A"))).padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Levels are shown counting from 1.
                    Text("${struct.translations.translate(context, "level")}: ${currentLevel + 1} / ${struct.levels.size}", color = Color.White)
                    Text("${struct.translations.translate(context, "score")}: $currentPoints", color = Color.White)
                }
                // Time left in this level
                Box(modifier = Modifier.fillMaxWidth().background(Color.Black)) {
                    // The bar is full outside play; 4500 ms left of 10000 gives 0.45. It is
                    // clamped because the countdown can drop below zero, as the timer effect
                    // shows.
                    val fraction = if (struct.timeout > 0 && levelState.value == LevelState.STEP2) remainingTime.longValue.toFloat() / struct.timeout else 1f
                    Box(modifier = Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).height(10.dp).background(Color(android.graphics.Color.parseColor("#198DB1"))))
                }
                BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(15.dp)) {
                    // Width inside the 15.dp padding, in px, the unit differenceImagesCards works
                    // in.
                    val widthPx = constraints.maxWidth.toFloat()
                    // Written from an effect rather than during composition, so the first pass
                    // sees width 0 and builds no cards.
                    LaunchedEffect(widthPx) { boardWidth.value = widthPx }
                    val density = LocalDensity.current
                    // The board is square: its height equals its width, and the grid has no more
                    // rows than columns, so it fits.
                    Box(modifier = Modifier.fillMaxWidth().height(with(density) { widthPx.toDp() })) {
                        cards.forEach { card ->
                            val selected = selectedCards.value[card.img] == true
                            // Each card is placed absolutely at its px offset, converted to dp for
                            // the modifiers.
                            Box(
                                modifier = Modifier
                                    .offset(with(density) { card.xPos.toDp() }, with(density) { card.yPos.toDp() })
                                    .size(with(density) { card.size.toDp() })
                                    .padding(4.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .border(if (selected) 4.dp else 0.dp, if (selected) Color(android.graphics.Color.parseColor("#F36F03")) else Color.Transparent, RoundedCornerShape(10.dp))
                                    .clickable { onCardClick(card) }
                            ) {
                                // The card background is drawn under the picture.
                                AsyncImage(model = struct.cardBg, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                                // Invisible in STEP1 but still loading, so the images are ready
                                // when the level starts.
                                AsyncImage(
                                    model = "https://images.example/v1/cache/s3/${card.img}/get/300x300.png",
                                    contentDescription = card.img,
                                    modifier = Modifier.fillMaxSize().alpha(if (levelState.value == LevelState.STEP1) 0f else 1f),
                                    contentScale = ContentScale.Fit,
                                    onState = { state ->
                                        scope.launch {
                                            // A card marks itself pending while Loading; any other
                                            // state goes to clearLoadingPending. The work runs in
                                            // a coroutine because the mutex lock suspends.
                                            if (state is AsyncImagePainter.State.Loading) {
                                                mutex.withLock { loadingPendingMap[card.img] = true }
                                                publishLoadingPending(mutex, loadingPendingMapState, loadingPendingMap)
                                            } else {
                                                clearLoadingPending(mutex, loadingPendingMap, card, loadingPendingMapState)
                                            }
                                        }
                                    }
                                )
                            }
                        }
                        // Drawn only in stages 1 and 2.
                        if (nextLevelAnimationAlphaState.intValue >= 1) {
                            AsyncImage(
                                model = if (resultType.value == "ok") R.drawable.checked else R.drawable.error,
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center).size(100.dp)
                                    .graphicsLayer {
                                        scaleX = resultScale
                                        scaleY = resultScale
                                        alpha = resultAlpha
                                    },
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }

        // The menu and the help lie over the game, inside its box (the activity holds this in a Column)
        if (showPauseDialog.value) {
            // The reset lambda calls resetGame with setters for the level and the score, since
            // those are local delegated vars.
            DifferenceImagesPause(data, showPauseDialog, showInfoDialog) {
                scope.launch {
                    resetGame(data, { currentLevel = it }, { currentPoints = it }, selectedCards, showEndPopup, tryAgain, clickState, levelState, movingToNextLevel)
                }
            }
        }

        if (showInfoDialog.value) {
            // Remembered while the help is open, so the language is read once each time it opens.
            val helpUrl = remember {
                mutableStateOf("https://cdn.app-content.example/natural-remedies/difference-images/help/${Language.getInstance(context).language}.json")
            }
            PopupHelpView(showInfoDialog, helpUrl)
        }
    }

    data.value?.let { struct ->
        if (showEndPopup.value && struct.levels.isNotEmpty()) {
            /**
             * onDismissRequest does nothing, so only the buttons close this dialog. The grade is
             * points over levels: below 0.3 bad, below 0.8 medium, otherwise good. For example, 4
             * of 10 gives 0.4, which is medium.
             */
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    Row {
                        // The buttons get the same state resetGame uses, plus the animation stage.
                        DifferenceImagesButtons(
                            context, scope, { currentLevel = it }, { currentPoints = it }, nextLevelAnimationAlphaState,
                            data, selectedCards, showEndPopup, tryAgain, clickState, levelState, movingToNextLevel
                        )
                    }
                },
                title = {
                    val score = currentPoints.toFloat() / struct.levels.size
                    val type = if (score < 0.3) "bad" else if (score < 0.8) "medium" else "good"
                    Text(struct.translations.translate(context, type), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(50.dp))
                }
            )
        }
    }
}

