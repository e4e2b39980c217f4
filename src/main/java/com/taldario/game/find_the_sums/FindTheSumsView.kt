/*
 * Runs a Compose game in which the player taps cards in a grid until the selected values add up to
 * the target shown above it. FindTheSumsViewContainer keeps the game state in remembered states.
 * It loads the data once and recomputes the sum whenever the selection map is replaced. On a match
 * it hides the chosen cards and asks FindTheSumsApi for the next target, then moves to the next
 * level or ends the game when that target is 0. A half-second timer counts game time only while
 * the lifecycle observer has it switched on and canPlay is true. Cards read and write the shared
 * selection and hidden maps through MutableState.
 */
package com.taldario.game.find_the_sums

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.taldario.game.color_sequence.LoadingAnimation
import com.taldario.game.flow_direction.translate
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Logs a view event and reports the activity flow before setting the content. The content goes
 * straight to FindTheSumsViewContainer, so the intro screen of FindTheSumsViewContainerStart is
 * not shown from this activity.
 */
class FindTheSumsView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _ApiV2.LogEvent(this, "FindTheSums", "appView")
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            FindTheSumsViewContainer()
        }
    }
}

@Composable
fun FindTheSumsViewContainer() {
    val currentLifecycleOwner = LocalLifecycleOwner.current
    // Wrapping the owner in rememberUpdatedState gives the lifecycle DisposableEffect below the
    // current owner; a new owner restarts that effect.
    val lifecycleOwner by rememberUpdatedState(currentLifecycleOwner)
    val density = LocalDensity.current
    val context = LocalContext.current
    val loading = remember { mutableStateOf(true) }
    // Stays null until fetchData gets a non-null result. Every effect and UI branch below checks
    // it before using the levels.
    val data = remember { mutableStateOf<FindTheSumsDataStructs?>(null) }
    val currentSum = remember { mutableIntStateOf(0) }
    // Maps a slot index to its selected flag. A deselect tap stores false rather than removing the
    // key, so a present key does not mean the card is selected.
    val currentSelected = remember { mutableStateOf<Map<Int,Boolean>>(mapOf()) }
    val currentLevel = remember { mutableIntStateOf(0) }
    val currentSumTarget = remember { mutableIntStateOf(0) }
    // Slot indexes already used in a matched sum for the current level. It is cleared when the
    // level advances or the game restarts.
    val currentHidden = remember { mutableStateOf<Map<Int,Boolean>>(mapOf()) }
    // Goes up by one for each completed level, so the end score ratio is points divided by the
    // number of levels.
    val points = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val isTimerActive = remember { mutableStateOf(false) }
    // Elapsed play time in seconds. The timer adds 0.5 on each tick.
    val gameTime = remember { mutableFloatStateOf(0f) }
    val canPlay = remember { mutableStateOf(false) }
    // Fraction of time left, from 1 down to 0, used as the width fraction of the progress bar.
    val remainingTimeAsPerc = remember { mutableFloatStateOf(1f) }
    // Horizontal content padding of the grid in dp, written by onGloballyPositioned when the rows
    // would not fit the height.
    val gridHorizontalPadding = remember { mutableStateOf(0f) }
    val showEndPopup = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    val showPauseDialog = remember { mutableStateOf(false) }
    // 0 means idle, 1 means the pop-in step and 2 means the fade-out step. The overlay image is
    // drawn only while this is 1 or 2.
    var nextLevelAnimationAlphaState by remember { mutableStateOf(0) }
    // "ok" selects the checked drawable; any other value selects the error drawable.
    var nextLevelAnimationType by remember { mutableStateOf("-") }

    // The image grows to 1.1 on step 1 and to 1.8 while it fades on step 2. When idle it returns
    // to 0 while not drawn.
    val scale = animateFloatAsState(
        targetValue = when (nextLevelAnimationAlphaState) {
            1 -> 1.1f
            2 -> 1.8f
            else -> 0f
        },
        animationSpec = tween(durationMillis = 300, delayMillis = 0),
        finishedListener = {}
    )

    // Setting the state to 1 animates the alpha from 1 to 0.95 over 300 ms, and the listener then
    // sets 2. The alpha then goes to 0 while the scale rises to 1.8, and the listener sets 0. At 0
    // the listener writes 0 again, so the chain stops.
    val nextLevelAnimationAlpha = animateFloatAsState(
        targetValue = when (nextLevelAnimationAlphaState) {
            1 -> 0.95f
            2 -> 0f
            else -> 1f
        }, animationSpec = tween(durationMillis = 300, delayMillis = 0), label = "nextLevelAnimationAlpha",
        finishedListener = {
            // after the first step the animation moves on to fade out, then stops
            nextLevelAnimationAlphaState = if (nextLevelAnimationAlphaState == 1) 2 else 0
        }
    )

    // Stores the score when the end popup appears, as points over level count. For example, 3
    // points out of 5 levels is stored as "0.6". The isNotEmpty check keeps the count from being
    // zero, and the context must be an Activity whose application is a SubApp.
    LaunchedEffect(showEndPopup.value) {
        if (showEndPopup.value && data.value != null && data.value!!.levels.isNotEmpty()) {
            val mainApp = (context as Activity).application as SubApp
            MindGamesApi.StoreScore(mainApp, "find-the-sums", (points.intValue.toFloat() / data.value!!.levels.count().toFloat()).toString())
        }
    }

    // If getData returns null, loading stays true and the spinner stays on screen. The first
    // target uses the current level and hidden map, so callers reset those before calling, as the
    // end dialog does.
    suspend fun fetchData() {
        loading.value = true
        val mainApp = (context.applicationContext as SubApp)
        val result = FindTheSumsApi.Shared.getData(mainApp)
        if (result != null) {
            data.value = result
            currentSumTarget.intValue = FindTheSumsApi.Shared.generateTargetNumber(result, currentLevel.intValue, currentHidden.value)
            loading.value = false
            gameTime.floatValue = 0f
            canPlay.value = true
        }
    }

    // Runs once, when the composable first enters the composition.
    LaunchedEffect(Unit) {
        fetchData()
    }

    // Keyed on the map reference, so each new map written by a card tap reruns it. The sum adds
    // only the slots whose flag is true. For example, slots [3,5,7] with {0:true, 1:false, 2:true}
    // give 3+7=10. An empty map is skipped, so clearing the selection does not recompute the sum,
    // and a missing level gives 0.
    LaunchedEffect(currentSelected.value) {
        if (currentSelected.value.isNotEmpty() && data.value != null) {
            currentSum.intValue = data.value!!.levels.getOrNull(currentLevel.intValue)?.slots?.mapIndexed { index,s ->
                if (currentSelected.value[index] == true) s else 0
            }?.sum() ?:0

            // On a match, entries marked true become hidden and entries marked false are removed
            // from the hidden map. The selection is then emptied; that reruns this effect, which
            // does nothing because of the isNotEmpty check.
            if (currentSum.intValue == currentSumTarget.intValue) {
                nextLevelAnimationAlphaState = 1
                nextLevelAnimationType = "ok"
                val newCurrentHiden = currentHidden.value.toMutableMap()
                currentSelected.value.forEach { sel ->
                    if (sel.value) {
                        newCurrentHiden[sel.key] = true
                    } else {
                        newCurrentHiden.remove(sel.key)
                    }
                }
                currentHidden.value = newCurrentHiden
                currentSelected.value = mapOf()
                // The target is computed from the updated hidden map. A result of 0 is taken to
                // mean that the level has no target left.
                val nextTarget = FindTheSumsApi.Shared.generateTargetNumber(data.value!!, currentLevel.intValue, currentHidden.value)

                // next level
                if (nextTarget == 0 ) {
                    points.intValue += 1
                    // Same as level + 1 < count. With 5 levels, level index 3 advances to 4, while
                    // level index 4 ends the game.
                    if (currentLevel.intValue + 1 <= data.value!!.levels.count()-1) {
                        // one more level
                        val gameData = data.value!!
                        // Launched in the composition scope, so it is not cancelled when this
                        // effect restarts after the selection changes. gameData holds the non-null
                        // data for that coroutine.
                        scope.launch {
                            currentLevel.intValue += 1
                            currentHidden.value = mapOf()
                            currentSelected.value = mapOf()
                            currentSum.intValue = 0
                            // Must follow the level increment and the hidden reset, so that the
                            // target belongs to the new level with every card visible.
                            currentSumTarget.intValue = FindTheSumsApi.Shared.generateTargetNumber(gameData, currentLevel.intValue, currentHidden.value)
                        }
                    } else {
                        // end of the game
                        canPlay.value = false
                        // Turning on the end popup also triggers the score-storing effect and
                        // keeps canPlay false through the dialog effect.
                        showEndPopup.value = true
                    }
                } else {
                    // next target
                    currentSumTarget.intValue = nextTarget
                    // The selection was already emptied above, so the sum starts again from 0 for
                    // the new target.
                    currentSum.intValue = 0
                }
            }
        }
    }

    // The loop runs only while the key is true. When isTimerActive changes, the effect restarts,
    // and the old loop is cancelled at its delay. With a 60-second target and 45 seconds elapsed,
    // the fraction is 15/60 = 0.25. At 60 seconds or more, max(...) gives 0 and the game ends.
    LaunchedEffect(isTimerActive.value) {
        if (isTimerActive.value) {
            while (true) {
                delay(500)
                if (data.value != null && canPlay.value) {
                    gameTime.floatValue += (500f/1000f)
                    remainingTimeAsPerc.floatValue = (maxOf(data.value!!.gameTargetTimeSeconds - gameTime.floatValue, 0f)) / data.value!!.gameTargetTimeSeconds
                    if (remainingTimeAsPerc.floatValue <= 0) {
                        canPlay.value = false
                        showEndPopup.value = true
                    }
                }
            }
        }
    }

    // Whenever any dialog flag changes, this effect overwrites canPlay. Closing the last open
    // dialog sets it to true, and an open dialog sets it to false.
    LaunchedEffect(key1 = showInfoDialog.value, key2 = showEndPopup.value, key3 = showPauseDialog.value) {
        canPlay.value = (!showInfoDialog.value && !showEndPopup.value && !showPauseDialog.value)
    }

    // the timer only runs while the screen is resumed
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        // Only ON_RESUME and ON_STOP are handled, so between ON_PAUSE and ON_STOP the timer keeps
        // running.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                isTimerActive.value = true
            }
            if (event == Lifecycle.Event.ON_STOP) {
                isTimerActive.value = false
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when the owner changes, keeps stale observers from
        // toggling the timer.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }


    // Children are drawn in order: the game column, then the result image overlay, then the
    // loading animation on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        Color(android.graphics.Color.parseColor("#EDEDEE")),
                        Color(android.graphics.Color.parseColor("#AEBDD0"))
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Back finishes the activity. Info opens the help dialog and menu opens the pause
            // dialog, and both stop play through canPlay.
            TopAppBar(
                title = {},
                modifier = Modifier.height(56.dp),
                navigationIcon = {
                    IconButton(onClick = { (context as Activity).finish() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                actions = {
                    IconButton(onClick = { showInfoDialog.value = true }) {
                        Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White)
                    }
                    IconButton(onClick = { showPauseDialog.value = true }) {
                        Icon(Icons.Filled.Menu, contentDescription = null, tint = Color.White)
                    }
                },
                backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
                elevation = 0.dp
            )

            // The header, progress bar and grid appear only after data has loaded.
            if (data.value != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(android.graphics.Color.parseColor("#1D2532")),
                                    Color(android.graphics.Color.parseColor("#1D2532")).copy(alpha = 0.8f)
                                )
                            )
                        )
                        .padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The level number is shown starting from 1, and a null translation becomes an
                    // empty label.
                    Text(
                        "${data.value!!.translations.translate(context, "level") ?: ""}: " + (currentLevel.intValue+1).toString(),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    Text("${data.value!!.translations.translate(context, "score")}: " + points.intValue.toString(),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }

                // grid view struttura livelli
                data.value!!.levels.getOrNull(currentLevel.intValue)?.let { levelSlot ->
                    // progress bar
                    Box(modifier = Modifier.fillMaxWidth().background(Color.Black)) {
                        // The inner bar's width fraction is the remaining time, so it shrinks from
                        // full width to nothing as time runs out.
                        Box(modifier = Modifier.fillMaxWidth(fraction = remainingTimeAsPerc.floatValue).height(height = 10.dp).background(Color(android.graphics.Color.parseColor("#198DB1"))))
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp)
                            .onGloballyPositioned { layoutCoordinates ->
                                // narrow the grid so that all rows fit in the available height
                                val availableHeight = layoutCoordinates.size.height - with(density) { 160.dp.toPx() } - with(density) { 10.dp.toPx() }
                                // The width here is inside the 20 dp padding. For example, a width
                                // of 1000 px with 4 columns gives cells of 250 px. With 5 rows
                                // that needs 1250 px; if only 1000 px are available, cells of 200
                                // px fit. The padding is then |(200*4 - 1000)/2| = 100 px per
                                // side, which at density 2.5 is 40 dp.
                                val cellSize = layoutCoordinates.size.width.toFloat() / levelSlot.slotsCol
                                // The padding is written when the rows would overflow the
                                // height left for the grid, and reset to 0 otherwise.
                                if (levelSlot.slotsRows * cellSize >= availableHeight) {
                                    val fittingCellSize = availableHeight / levelSlot.slotsRows
                                    // Inside this branch the fitting size is never larger than the
                                    // cell size. This check skips the equal case, where the
                                    // padding would be 0.
                                    if (fittingCellSize < cellSize) {
                                        gridHorizontalPadding.value = abs((fittingCellSize * levelSlot.slotsCol - layoutCoordinates.size.width) / 2f) / density.density
                                    }
                                } else if (gridHorizontalPadding.value != 0f) {
                                    // Resetting only when the padding is not already 0 avoids a
                                    // state write, and so a recomposition, on every layout pass.
                                    gridHorizontalPadding.value = 0f
                                }
                            }
                    ) {
                        // The grid has a fixed column count taken from the level. The target item
                        // fills the first row, and one card per slot follows.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(levelSlot.slotsCol),
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(horizontal = gridHorizontalPadding.value.dp, vertical = 0.dp)
                        ) {
                            // target sum, over the whole row
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 20.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = currentSumTarget.intValue.toString(),
                                        color = Color.Black,
                                        fontSize = 40.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                            // Cards are addressed by slot index. Hidden cards stay in the grid and
                            // are only scaled to nothing, so the other cards keep their positions.
                            items(levelSlot.slots.count()) { slot ->
                                FindTheSumsViewContainerCard(
                                    levelSlotIndex = slot,
                                    currentSelected = currentSelected,
                                    currentHidden = currentHidden,
                                    cardValue = levelSlot.slots[slot]
                                )
                            }
                        }
                    }
                } // end levelSlot
            } // end data.value != null
        }

        // animation check ok
        if (nextLevelAnimationAlphaState >= 1) {
            // The image is shown only during animation steps 1 and 2. Its scale and alpha are read
            // in graphicsLayer from the two animations above.
            Box {
                AsyncImage(
                    model = if (nextLevelAnimationType == "ok") R.drawable.checked else R.drawable.error,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = 100.dp)
                        .size(100.dp)
                        .graphicsLayer {
                            this.scaleX= scale.value
                            this.scaleY= scale.value
                            this.alpha = nextLevelAnimationAlpha.value
                        },
                    contentScale = ContentScale.Crop,
                )
            }
        }

        // loading
        if (loading.value) {
            // Shown while loading is true; it is drawn last, so it covers the game.
            LoadingAnimation()
        }
    }

    // While the help dialog is open, the dialog effect keeps canPlay false.
    if (showInfoDialog.value) {
        FindTheSumsHelp(showInfoDialog)
    }

    if (showPauseDialog.value) {
        // The trailing lambda restarts from the first level with the data already loaded, without
        // fetching again. remainingTimeAsPerc is recomputed on the next timer tick after gameTime
        // returns to 0.
        FindTheSumsPause(data, showPauseDialog, showInfoDialog) {
            // restart the game from the first level
            data.value?.let { gameData ->
                currentLevel.intValue = 0
                points.intValue = 0
                currentHidden.value = mapOf()
                currentSelected.value = mapOf()
                currentSum.intValue = 0
                // Computed after the level and hidden map are reset, so the target belongs to
                // level 0 with every card visible.
                currentSumTarget.intValue = FindTheSumsApi.Shared.generateTargetNumber(gameData, currentLevel.intValue, currentHidden.value)
                gameTime.floatValue = 0f
                canPlay.value = true
            }
        }
    }

    // end game
    if (showEndPopup.value && data.value != null) {
        // onDismissRequest does nothing, so the dialog closes only through its button. That button
        // resets the game state, hides the popup and reloads the data with fetchData, which sets
        // the first target and turns canPlay on.
        AlertDialog(
            onDismissRequest = { },
            confirmButton =
            {
                TextButton(onClick = {
                    nextLevelAnimationAlphaState = 0
                    currentLevel.intValue = 0
                    points.intValue = 0
                    currentHidden.value = mapOf()
                    currentSelected.value = mapOf()
                    currentSum.intValue = 0
                    gameTime.floatValue = 0f
                    showEndPopup.value = false
                    scope.launch {
                        // fetchData suspends, so it runs in the composition scope rather than in
                        // the click handler.
                        fetchData()
                    }
                }) {
                    Text(Language.getInstance(context).get_("inizia_"))
                }
            },
            title = {
                val perc = (points.intValue.toFloat() / data.value!!.levels.count().toFloat())
                val typeSufix = when {
                    // perc is points over levels. For example, with 10 levels, 2 points (0.2) is
                    // bad, 5 points (0.5) is medium, and 8 points (0.8) is good because the
                    // comparison is strict.
                    perc < 0.3-> "bad"
                    perc < 0.8-> "medium"
                    else-> "good"
                }
                Text(
                    text = "${data.value!!.translations.translate(context, typeSufix
                    )}",
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(50.dp))
            }
        )
    }
}


/**
 * Local isSelected and isHidden mirror this slot's entries in the shared maps. A missing key
 * counts as false, and the effects rerun whenever a new map is assigned. A tap changes the local
 * flag at once, so the animation starts without waiting for the effect.
 */
@Composable
fun FindTheSumsViewContainerCard(levelSlotIndex: Int, currentSelected: MutableState<Map<Int,Boolean>>, currentHidden: MutableState<Map<Int, Boolean>>, cardValue: Int) {
    val isSelected = remember { mutableStateOf(false) }
    val isHidden = remember { mutableStateOf(false) }

    // Writes only on a change, so an unchanged flag does not restart the animations.
    LaunchedEffect(currentSelected.value) {
        currentSelected.value[levelSlotIndex]?.let { b ->
            if (isSelected.value != b) isSelected.value = b
        } ?: run {
            if (isSelected.value) isSelected.value = false
        }
    }

    LaunchedEffect(currentHidden.value) {
        currentHidden.value[levelSlotIndex]?.let { b ->
            if (isHidden.value != b) isHidden.value = b
        } ?: run {
            if (isHidden.value) isHidden.value = false
        }
    }

    // A selected card shrinks to 0.9 and returns to 1 when deselected.
    val scale = animateFloatAsState(
        targetValue = if (isSelected.value) 0.9f else 1f,
        animationSpec = tween(
            durationMillis = 300, // durata dell'animazione in millisecondi
            delayMillis = 0, // eventuale ritardo prima che l'animazione inizi
            easing = LinearOutSlowInEasing
        ),
        label = "selectionAnimation"
    )

    val bckColor = animateColorAsState(
        targetValue =  Color(android.graphics.Color.parseColor(if (isSelected.value) "#B7D6FD" else "#E0E2E3")),
        animationSpec = tween(
            durationMillis = 500, // durata dell'animazione in millisecondi
            delayMillis = 0, // eventuale ritardo prima che l'animazione inizi
            easing = LinearOutSlowInEasing
        ),label = ""
    )

    // This value from 0 to 1 scales the card's size and sets its alpha below, so a hidden card
    // shrinks and fades out together.
    val isHiddenAnim = animateFloatAsState(
        targetValue = if (isHidden.value) 0f else 1f,
        animationSpec = tween(
            durationMillis = 500, // durata dell'animazione in millisecondi
            delayMillis = 0, // eventuale ritardo prima che l'animazione inizi
            easing = LinearOutSlowInEasing
        ), label = "hiddenAnimation"
    )

    Box(
        modifier = Modifier
            .graphicsLayer {
                scaleX = (scale.value * isHiddenAnim.value)
                scaleY = (scale.value * isHiddenAnim.value)
                alpha = isHiddenAnim.value
            }
            .clip(RoundedCornerShape(10.dp))
            .background(bckColor.value)
            .border(1.dp, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(10.dp))
            .widthIn(max = 100.dp)
            .fillMaxWidth(0.9f)
            .aspectRatio(1f)
            .clickable {
                // A missing key becomes true, and a present key is flipped. For example, with
                // {2:true}, tapping 2 gives {2:false}, and tapping 5 then gives {2:false, 5:true}.
                val newSelection = currentSelected.value.toMutableMap()
                currentSelected.value[levelSlotIndex]?.let {
                    newSelection[levelSlotIndex] = (it == false)
                    isSelected.value = (it == false)
                } ?: run {
                    newSelection[levelSlotIndex] = true
                    isSelected.value = true
                }

                // Assigning a new map, rather than changing the old one, is what triggers the sum
                // effect in FindTheSumsViewContainer.
                currentSelected.value = newSelection
            },
        contentAlignment = Alignment.Center) {
        Text(
            text = cardValue.toString(),
            color = Color.Black,
            fontSize = 40.sp
        )
    }
}


/**
 * Intro screen with a start button and a help button. Start writes "play" into gameStatus, which
 * FindTheSumsViewContainerStart reads to switch to the game.
 */
@Composable
fun FindTheSumsViewContainerHelpView(gameStatus: MutableState<String>) {
    val infiniteTransition = rememberInfiniteTransition()
    val showHelpPopup = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        Color(android.graphics.Color.parseColor("#EDEDEE")),
                        Color(android.graphics.Color.parseColor("#AEBDD0"))
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                title = {},
                modifier = Modifier.height(56.dp),
                navigationIcon = {
                    IconButton(onClick = { (context as Activity).finish() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                actions = {},
                backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
                elevation = 0.dp
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(bottom = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // inizia
                Box(
                    modifier = Modifier
                        .size(230.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color(android.graphics.Color.parseColor("#166691")))
                        .clickable {
                            // Changing the shared status makes FindTheSumsViewContainerStart
                            // compose the game in place of this screen.
                            gameStatus.value = "play"
                        }
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    Text(Language.getInstance(context).get_("inizia_"), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                }
                Spacer(modifier = Modifier.height(50.dp))
                // help
                Box(
                    modifier = Modifier
                        .size(230.dp)
                        .padding(bottom = 0.dp)
                        .clip(RoundedCornerShape(50))
                        .clickable {
                            // The help popup uses its own local state here, so it does not touch
                            // any game state.
                            showHelpPopup.value = true
                        }
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .size(220.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(android.graphics.Color.parseColor("#DD5536"))),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(Language.getInstance(context).get_("help_text"), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }

    // FindTheSumsHelp receives the state and can close the popup by resetting it.
    if (showHelpPopup.value) {
        FindTheSumsHelp(showHelpPopup)
    }
}

/**
 * gameStatus starts as "help" and shows the intro screen. Any other value shows the game, and the
 * shown code writes only "play".
 */
@Composable
fun FindTheSumsViewContainerStart() {
    val gameStatus = remember { mutableStateOf("help") }

    if (gameStatus.value == "help") {
        FindTheSumsViewContainerHelpView(gameStatus)
    } else {
        FindTheSumsViewContainer()
    }
}
