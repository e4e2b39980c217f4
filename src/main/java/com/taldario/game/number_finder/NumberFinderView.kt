/*
 * Hosts the number-finder game screen and draws its number cells. On entry, and again on each
 * retry or restart, the container fetches the level data, shows a loading or retry state, and then
 * lays out the current level's numbers in a five-column grid. Game state lives in remembered
 * states that are handed down to every cell, and a stage counter drives a short pop-and-fade of
 * the check or error icon. When the popup flag turns on, the container stores the ratio of points
 * to levels as the score and shows a dialog whose only action restarts the game. Each number is
 * drawn on a canvas at a random size, and cells listed as moving slide back and forth across their
 * square.
 */
package com.taldario.game.number_finder

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import android.app.Activity
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.color_sequence.LoadingAnimation
import com.taldario.game.flow_direction.translate
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.KeepScreenOn
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import com.taldario.step_counter.views.ElementSize

/**
 * Logs a view event and reports the screen flow before installing the compose content.
 */
class NumberFinderView : ComponentActivity(){
    //SuperOnCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Api Event
        _ApiV2.LogEvent(this, "numberFinder", "appView")
        //Send the info to the global Edge
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.activityFlow(this, "view", "natural-remedies://view/mind_games")
        //init
        setContent {
            NumberFinderViewContainer()
        }
    }
}

/**
 * Owns all game state as remembered values and passes the mutable ones to each cell, so the cells
 * and the container read and write the same level, points, stage and popup flags.
 */
@Composable
fun NumberFinderViewContainer()
{
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    
    // Center alignment makes every drawText x coordinate the middle of the text. Each cell sets
    // its own textSize on this shared Paint just before it measures and draws.
    val paint = Paint().apply {
        textAlign = Paint.Align.CENTER
    }
    
    // Gates clicks: a cell is clickable only while this is true.
    val canPlay = remember { mutableStateOf(true) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    // Acts as a counter rather than a flag, because every increment changes the load effect's key
    // and starts a fresh fetch.
    val restart = remember { mutableStateOf(0) }
    
    // Stays null until a fetch succeeds and is cleared again at the start of every reload, which
    // hides the header texts and the grid.
    val gameData = remember { mutableStateOf<NumberFinderStruct?>(null) }
    // A zero-based index into levels. Once it passes the last level, getOrNull yields null and the
    // grid and hint disappear.
    val level = remember { mutableStateOf(0) }
    val points = remember { mutableStateOf(0) }
    // 0 means idle, 1 means the icon is popping in and 2 means it is growing and fading out. The
    // alpha animation's listener drives these transitions.
    val stage = remember { mutableStateOf(0) }
    // Only "ok" selects the checked drawable; any other value, including this initial dash, shows
    // the error drawable.
    val checkResult = remember { mutableStateOf("-") }
    // Scale of the result icon. For example, stage 1 grows it to 1.1 over 300 ms and stage 2 grows
    // it to 1.8, while back at 0 it shrinks to nothing.
    val showCheckResult = animateFloatAsState(
        targetValue = when (stage.value) {
            1 -> 1.1f
            2 -> 1.8f
            else -> 0f
        },
        animationSpec = tween(300),
        finishedListener = {}
    )
    // Alpha of the result icon. The trace is: stage 1 eases to 0.95, the listener sets stage 2,
    // the icon fades to 0 while scaling to 1.8, and the listener then sets stage 0. The icon is
    // drawn only for stages 1 and 2, so the return to full alpha at stage 0 is never seen.
    val showCheckResultAlpha = animateFloatAsState(
        targetValue = when (stage.value) {
            0 -> 1f
            1 -> 0.95f
            2 -> 0f
            else -> 1f
        },
        animationSpec = tween(300),
        finishedListener = {
            // stage 1 moves on to stage 2, any other stage goes back to 0
            stage.value = if (stage.value == 1) 2 else 0
        }
    )
    
    val moveTo = remember { mutableStateOf(0f) }
    
    val showPopup = remember { mutableStateOf(false) }
    val showInfo = remember { mutableStateOf(false) }
    
    // Runs whenever showPopup changes, but stores a score only on the change to true.
    LaunchedEffect(key1 = showPopup.value) {
        if (showPopup.value) {
            gameData.value?.let {
                // The empty check keeps the division below from running with zero levels.
                if (it.levels.isNotEmpty()) {
                    val app = (context as Activity).application
                    // The score is sent as the text of points divided by the number of levels. For
                    // example, 7 points over 10 levels gives "0.7". The context must be an
                    // Activity whose application is a SubApp, or these casts throw.
                    MindGamesApi.StoreScore(
                        app as SubApp,
                        "number-finder",
                        "${points.value.toFloat() / it.levels.size}",
                    )
                }
            }
        }
    }
    
    // Keyed on restart, so this effect runs once on entry and again after each TryAgain tap or
    // popup refresh.
    LaunchedEffect(key1 = Unit, key2 = restart.value) {
        // Resetting before the fetch makes the loading animation replace any old grid or error
        // while the request is in flight.
        gameData.value = null
        loading.value = true
        error.value = false
        
        val data = NumberFinderApi.Shared.getData(context)
        // A null result covers every failure of getData, so the only recovery offered is the retry
        // button.
        if (data != null) {
            gameData.value = data
            moveTo.value = 1f
            loading.value = false
            error.value = false
            // Clicks are re-enabled only after a successful load.
            canPlay.value = true
        } else {
            loading.value = false
            error.value = true
        }
    }
    
    val width = LocalConfiguration.current.screenWidthDp
    
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        //navigation
        TopAppBar(
            title = {},
            modifier = Modifier.height(56.dp),
            
            navigationIcon = {
                IconButton(onClick = { (context as Activity).finish() }) {
                    // Closes the activity.
                    Icon(
                        imageVector = Icons.Rounded.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            },
            actions = {
                IconButton(onClick = { showInfo.value = true }) {
                    Icon(
                        imageVector = Icons.Rounded.Info,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            },
            backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
            elevation = 0.dp
        )
        
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            KeepScreenOn()
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier.background(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(android.graphics.Color.parseColor("#2E535E")),
                            Color(android.graphics.Color.parseColor("#337386"))
                        )
                    )
                ).fillMaxWidth().padding(horizontal = 15.dp, vertical = 15.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // The header shows the level one-based. For example, level index 0 of 10
                    // levels reads "…: 1 / 10". Missing translations fall back to an empty label.
                    gameData.value?.let { info ->
                        Text(
                            text = "${info.translations?.translate(context, "level") ?: ""}: ${level.value+1} / ${info.levels?.size ?: ""}",
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                        Text(
                            text = "${info.translations?.translate(context, "score") ?: ""}: ${points.value}",
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
                //separatore
                Box(
                    modifier = Modifier
                        .background(Color.Black)
                        .fillMaxWidth()
                        .height(1.dp)
                )
                Spacer(modifier = Modifier.height(50.dp))
                // Centered overlay: the loading or retry view, the grid and the result icon all
                // share this box, so the icon appears over the middle of the grid.
                Box(contentAlignment = Alignment.Center) {
                    // Loading and error are never both true after a fetch completes, so at most
                    // one of these shows. Neither shows once data is present.
                    if (loading.value) {
                        LoadingAnimation()
                    } else if (error.value) {
                        // Bumping the counter restarts the load effect above.
                        TryAgain {
                            restart.value += 1
                        }
                    }
                    
                    // getOrNull keeps an index past the last level from throwing; the whole grid
                    // is simply not composed.
                    val levelData = gameData.value?.levels?.getOrNull(index = level.value)
                    
                    if (levelData != null) {
                        // Five fixed columns, so a level with 25 numbers fills five rows.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(
                                count = 5
                            ),
                            modifier = Modifier.fillMaxWidth(fraction = 0.9f).border(width = 1.dp, color = Color.LightGray.copy(alpha = 0.2f)),
                            contentPadding = PaddingValues(all = 3.dp)
                        ) {
                            // The item index is the cell's position in numbers, and the cell gets
                            // the shared states so it can change the level, the points, the stage,
                            // the result and the popup.
                            items(levelData.numbers.size) {
                                // Each cell checks its number against the level result and advances the level
                                NumberFinderCell(it, levelData, level, paint, canPlay, scope, points, stage, checkResult, gameData, showPopup)
                            }
                        }
                        
                        // The result icon is shown only while stage is 1 or 2, with its scale and
                        // alpha read from the two animations above.
                        if (stage.value >= 1) {
                            Box(contentAlignment = Alignment.TopStart) {
                                AsyncImage(
                                    model = if (checkResult.value == "ok") R.drawable.checked else R.drawable.error,
                                    contentDescription = null,
                                    modifier = Modifier.size(100.dp)
                                        .graphicsLayer {
                                            scaleX = showCheckResult.value
                                            scaleY = showCheckResult.value
                                            alpha = showCheckResultAlpha.value
                                        },
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                }
                // The same getOrNull test as the grid, so the hint box appears and disappears
                // together with the current level.
                if (gameData.value?.levels?.getOrNull(index = level.value) != null) {
                    Spacer(modifier = Modifier.height(50.dp))
                    Surface(
                        shape = RoundedCornerShape(10.dp),
                        elevation = 15.dp
                    ) {
                        Row(
                            modifier = Modifier.clip(shape = RoundedCornerShape(10.dp)).background(
                                brush = Brush.linearGradient(
                                    listOf(
                                        Color(0xff1A353E).copy(alpha = 0.8f),
                                        Color(0xff044358).copy(alpha = 0.7f)
                                    )
                                )
                            ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.width(10.dp))
                            Icon(
                                imageVector = Icons.Rounded.Info,
                                contentDescription = null,
                                tint = Color.White
                            )
                            // The level's target string is used as a translation key. A missing
                            // level or translation shows empty text.
                            Text(
                                text = gameData.value?.translations?.translate(context, gameData.value?.levels?.getOrNull(index = level.value)?.target ?: "") ?: "",
                                modifier = Modifier.padding(horizontal = 30.dp, vertical = 12.dp),
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 15.sp
                            )
                        }
                    }
                }
            }
        }
    }
    
    // Shown while showInfo is true; the flag is handed over so the help content can reset it.
    if (showInfo.value)
    {
        NumberFinderHelp(showInfo)
    }
    
    // Shown only after data exists and the popup flag is set.
    gameData.value?.let {
        if (showPopup.value) {
            // The empty dismiss handler keeps taps outside from closing the dialog, so the refresh
            // button is the only way out.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    IconButton(onClick = {
                        showPopup.value = false
                        stage.value = 0
                        level.value = 0
                        points.value = 0
                        restart.value += 1
                    }) {
                        // The refresh button clears stage, level and points and bumps restart, so
                        // the next run refetches the levels from the start.
                        Icon(
                            imageVector = Icons.Rounded.Refresh,
                            contentDescription = null
                        )
                    }
                },
                title = {
                    fun getTypeFor(value: Float): String {
                        // Maps the points-per-level ratio to a translation key: below 0.3 is
                        // "bad", from 0.3 up to but not including 0.8 is "medium", and anything
                        // else is "good". For example, 5 points over 10 levels gives 0.5, which is
                        // "medium".
                        if (value < 0.3) {
                            return "bad"
                        }
                        if (value >= 0.3 && value < 0.8) {
                            return "medium"
                        }
                        return "good"
                    }
                    
                    val pointsPerc = points.value.toFloat() / it.levels.size
                    Text(
                        text = it.translations.translate(context, getTypeFor(pointsPerc)),
                        color = Color.Unspecified,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp
                    )
                    Spacer(modifier = Modifier.height(50.dp))
                }
            )
        }
    }
}

/**
 * Draws one number inside a square cell and calls action when the cell is tapped. The value "-1"
 * marks an empty slot that draws nothing and cannot be clicked.
 */
@Composable
fun NumberFinderViewNumber(
    value: String,
    levelData: NumberFinderStruct.NumberFinderStructLevel,
    index: Int,
    secondIndex: Int,
    paint: Paint,
    canPlay: MutableState<Boolean>,
    action: () -> Unit,
) {
    // Measures the text with the paint's current textSize, so it must run after textSize has been
    // set, as it is at the draw step below.
    fun measureTextFor(paint: Paint, text: String): ElementSize {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return ElementSize(rect.width().toFloat(), rect.height().toFloat())
    }
    
    // Zero until the first layout, then updated by onSizeChanged and read by the canvas for every
    // position calculation.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Keyed on secondIndex and value, so a new level or a new number resets the random size and
    // offsets. Zero means "not chosen yet", and the draw pass picks a value then.
    val textSize = remember(secondIndex, value) { mutableStateOf(0) }
    val offsetX = remember(secondIndex, value) { mutableStateOf(0) }
    val offsetY = remember(secondIndex, value) { mutableStateOf(0) }
    
    // Keyed on secondIndex and index, so a new level restarts the motion from 0.
    val moveTo = remember(secondIndex, index) { mutableStateOf(0f) }
    // Linear 2-second run. The listener flips the target after each run, so a moving number takes
    // 4 seconds to slide across and back.
    val moveAnimation = animateFloatAsState(
        targetValue = moveTo.value,
        animationSpec = tween(
            durationMillis = 2000,
            easing = LinearEasing
        ),
        finishedListener = {
            // moving cells keep going back and forth
            if ((levelData.movingCellsAtIndexV.isNullOrEmpty() != true && levelData.movingCellsAtIndexV?.contains(index) == true) ||
                (levelData.movingCellsAtIndexH.isNullOrEmpty() != true && levelData.movingCellsAtIndexH?.contains(index) == true)) {
                moveTo.value = if (moveTo.value == 1f) 0f else 1f
            }
        }
    )
    
    // Starts the motion by setting the target to 1, but only for cells whose index appears in
    // either moving list. Static cells keep a target of 0, so their animation never runs.
    LaunchedEffect(key1 = Unit, key2 = secondIndex, key3 = index) {
        if (levelData.movingCellsAtIndexH.isNullOrEmpty() != true && levelData.movingCellsAtIndexH?.contains(index) == true) {
            moveTo.value = 1f
        } else if (levelData.movingCellsAtIndexV.isNullOrEmpty() != true && levelData.movingCellsAtIndexV?.contains(index) == true) {
            moveTo.value = 1f
        }
    }
    
    // The animation progress from 0 to 1 for moving cells and a constant 0 for static ones.
    // Because of that 0, the random offsets cancel out on the fallback path and static numbers are
    // drawn centred.
    val animV = if (levelData.movingCellsAtIndexH.isNullOrEmpty() != true && levelData.movingCellsAtIndexH?.contains(index) == true) {
        moveAnimation.value
    } else if (levelData.movingCellsAtIndexV.isNullOrEmpty() != true && levelData.movingCellsAtIndexV?.contains(index) == true) {
        moveAnimation.value
    } else {
        0f
    }
    
    // aspectRatio 1 keeps every grid cell square. The zero-alpha background is invisible.
    val modifier = Modifier.padding(all = 1.dp)
        .aspectRatio(1f, false)
        .background(Color.LightGray.copy(alpha = 0f))
    Box(modifier = modifier.onSizeChanged { newSize ->
        size.value = newSize
    }.clickable(
        enabled = canPlay.value && value != "-1",
        onClick = {
            if (canPlay.value && value != "-1") {
                action()
            }
        }
    ), contentAlignment = Alignment.Center) {
        if (value != "-1") {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawIntoCanvas { canvas ->
                    if (textSize.value == 0) {
                        // A random text size from 40 up to 70% of the cell height, chosen once.
                        // For example, a cell 150 px tall gets a size between 40 and 105.
                        textSize.value = (40..(size.value.height * 0.7).toInt()).random()
                    }
                    // The stored size is treated as sp and converted to pixels with the screen
                    // density, so the measured bounds match what is drawn.
                    paint.textSize = textSize.value.toSp().toPx()
                    val bound = measureTextFor(paint, value)
                    
                    // value1 and value2 are the leftmost and rightmost offsets from the centre
                    // that keep the text inside the cell. For example, a cell 200 px wide with
                    // text 60 px wide gives -70 and 70.
                    val value1 = -size.value.width / 2 + bound.width / 2f
                    val value2 = size.value.width / 2 - bound.width / 2f
                    // The random horizontal offset is picked only when the text is narrower than
                    // the cell, so the range is never empty.
                    if (offsetX.value == 0 && value2 > value1) {
                        offsetX.value = (value1.toInt()..value2.toInt()).random()
                    }
                    
                    // Vertical bounds, computed the same way from the cell height and the text
                    // height.
                    val valueY1 = -size.value.height / 2 + bound.height / 2f
                    val valueY2 = size.value.height / 2 - bound.height / 2f
                    if (offsetY.value == 0 && valueY2 > valueY1) {
                        offsetY.value = (valueY1.toInt()..valueY2.toInt()).random()
                    }
                    
                    // A cell can be in both lists; it then takes both branches below and draws the
                    // number twice.
                    val movesH = levelData.movingCellsAtIndexH.isNullOrEmpty() != true && levelData.movingCellsAtIndexH?.contains(index) == true
                    val movesV = levelData.movingCellsAtIndexV.isNullOrEmpty() != true && levelData.movingCellsAtIndexV?.contains(index) == true
                    
                    // moving cells slide across the whole width or height of the cell
                    if ((movesH && value2 > value1) || (movesV && valueY2 > valueY1)) {
                        // The x position sweeps from value1 to value1 plus twice value2, measured
                        // from the left edge. With the 200 px cell and 60 px text, the text centre
                        // moves from 30 at progress 0 to 170 at progress 1, touching each side in
                        // turn.
                        if (movesH && value2 > value1) {
                            canvas.nativeCanvas.drawText(
                                value,
                                (value2 + value2) * animV + value1 + size.value.width / 2f,
                                bound.height / 2f + size.value.height / 2f,
                                paint
                            )
                        }
                        // The baseline sweeps the full height while x stays at the centre. For
                        // example, with a 200 px cell and text 40 px tall, the baseline runs from
                        // 40, where the top touches the cell's top, to 200, where the text meets
                        // the bottom edge.
                        if (movesV && valueY2 > valueY1) {
                            canvas.nativeCanvas.drawText(
                                value,
                                size.value.width / 2f,
                                (valueY2 + valueY2) * animV + valueY1 + (bound.height / 2f + size.value.height / 2f),
                                paint
                            )
                        }
                    } else {
                        // Used for static cells and for moving cells whose text fills the span.
                        // Adding half the text height to the centre puts the baseline so the text
                        // sits roughly centred vertically.
                        canvas.nativeCanvas.drawText(
                            value,
                            size.value.width / 2f + (offsetX.value * animV),
                            size.value.height / 2f + bound.height / 2f + (offsetY.value * animV),
                            paint
                        )
                    }
                }
            }
        }
    }
}
