/*
 * Runs a sliding-tile puzzle screen: an activity composes a background image, a top bar and a
 * square Canvas board, all sharing one MutableState that holds the game struct and its tile list.
 * On first composition the saved tile list is loaded, and the game is rebuilt if nothing comes
 * back. Touches drive a drag cycle: ACTION_DOWN picks the touched tile, ACTION_MOVE clamps a drag
 * offset to that tile's movement margins, and ACTION_UP snaps the tile to its start or its allowed
 * destination, whichever is nearer. After each release the board is checked, and an unfinished
 * board is saved while a finished one shows the end-game popup, clears the save and stores a
 * score. The showAlertDialog state works as a "game running" flag that gates touches and the
 * completion check.
 */
package com.taldario.game.sliding_puzzle

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Pause
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.SubApp
import com.taldario.step_counter.views.ElementSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Hosts the game in Compose; every screen state is created with remember inside setContent, so it
 * lasts across recompositions but not across recreation of the activity.
 */
class SlidingPuzzleView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _ApiV2.LogEvent(this, "slidingPuzzle", "appView")
        // By its full name: inside an activity the Context extension of the same name hides it.
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")

        setContent {
            //models
            val data = remember { mutableStateOf(SlidingPuzzleGameStruct()) }
            val showPauseDialog = remember { mutableStateOf(false) }
            // Set true by the top bar's info button; while true, the help popup is composed after
            // the themed content and receives this state.
            val showInfoDialog = remember { mutableStateOf(false) }

            AppCompatTheme {
                AdViewComposableContainer {
                    //content
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart

                    ) {
                        // Built from the configured image host on each recomposition; the path is
                        // fixed, so every game shows the same background.
                        val imageUrl = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app-database-media/natural-remedies/games/sliding-puzzle/jordan-FewHpO4VC9Y-unsplash.jpg/get/720x0.webp"
                        // Crop scales the image to fill the whole Box behind the column, cutting
                        // off whatever overflows.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                        //elements
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Keyed on the activity, so the same lambda instance is reused across
                            // recompositions while this activity lives; the top bar's back button
                            // and the pause menu's exit item use it.
                            val finishViewClosure = remember(this@SlidingPuzzleView) { {
                                finish()
                            }}

                            SlidingPuzzleGameTopBar(
                                finishViewClosure,
                                showPauseDialog,
                                showInfoDialog,
                                data
                            )

                            // Handed to the game so the end-game popup's close action ends the
                            // activity.
                            val finishGameClosure = remember(this@SlidingPuzzleView) { {
                                finish()
                            }}

                            SlidingPuzzleGame(
                                data,
                                finishGameClosure
                            )

                        }
                    }
                }
            }
            if (showPauseDialog.value) {
            }
            // Composed outside AppCompatTheme and the ad container, so the popup is not wrapped by
            // either.
            if (showInfoDialog.value) {
                SlidingPuzzlePopupHelp(showInfoDialog)
            }
        }
    }
}

/**
 * Owns the drag state for one board; the opt-in is required by pointerInteropFilter, which hands
 * raw MotionEvents to handleTouch.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SlidingPuzzleGame(data: MutableState<SlidingPuzzleGameStruct>, close: () -> Unit) {

    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // Starts true and serves as the running flag: moveActionComplete sets it false when the puzzle
    // is solved, and a restart sets it true again.
    val showAlertDialog = remember {
        mutableStateOf(true)
    }

    val showEndGame = remember {
        mutableStateOf(false)
    }

    // FloatRef keeps mutable floats across recompositions without triggering redraws; these hold
    // the ACTION_DOWN point that every drag delta is measured from.
    val lastPositionX = remember { Ref.FloatRef() }

    val lastPositionY = remember { Ref.FloatRef() }

    // Held in state so that each ACTION_MOVE update redraws the Canvas with the shifted tile.
    val touchingOffset = remember {
        mutableStateOf(Offset.Zero)
    }

    // Remembered so the Paint is not reallocated on every draw; the text size of 100 is in raw
    // pixels and does not scale with screen density.
    val paint = remember {
        Paint().apply {
            textAlign = Paint.Align.CENTER
            textSize = 100f
            color = android.graphics.Color.BLACK
        }
    }

    // Null means no tile is held; ACTION_MOVE and the snap in ACTION_UP only act when it is set.
    val touchingItem = remember {
        mutableStateOf<SlidingPuzzleGameItem?>(null)
    }

    if (showEndGame.value) {
        SlidingPuzzlePopupEndGame(showEndGame, {
            onRestartClicked(coroutineScope, showAlertDialog, data)
        }, {
            close()
        })
    }


    // The Unit key makes this run once per entry into composition; the load runs in the remembered
    // scope, so it is tied to this composable's lifetime.
    LaunchedEffect(key1 = Unit) {
        coroutineScope.launch {

            val load = data.value.load(context)
            // Any null from load falls through to rebuildGame, which starts a fresh board.
            load?.let {
                // Each loaded entry is rewrapped as a SlidingPuzzleGameItem built from its
                // coordinates, target coordinates and value before it replaces the list.
                val loadData = load.map {
                    SlidingPuzzleGameItem(it.coordinates, it.targetCoordinates, it.value)
                }
                data.value.data.value = loadData
            } ?: run {
                data.value.rebuildGame()
            }

        }
    }

    // Nothing is drawn until the load or the rebuild fills the tile list.
    if (data.value.data.value.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(android.graphics.Color.parseColor("#38BDF8"))
                        .copy(alpha = 0.3f)
                )
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // General board of the game
            Canvas(modifier = Modifier
                .fillMaxWidth(0.95f)
                .aspectRatio(1.0f)
                .pointerInteropFilter {
                    // handleTouch returns true for every event, so the Canvas consumes the whole
                    // gesture and keeps receiving MOVE and UP.
                    return@pointerInteropFilter handleTouch(
                        showAlertDialog,
                        touchingItem,
                        lastPositionX,
                        lastPositionY,
                        data,
                        touchingOffset,
                        showEndGame,
                        coroutineScope,
                        context,
                        event = it
                    )
                }, onDraw = {
                drawBoard(data, touchingItem, touchingOffset, paint, this)
            })

        }
    }

}

/**
 * Sets the running flag at once while the rebuild is launched in the coroutine scope.
 */
private fun onRestartClicked(
    coroutineScope: CoroutineScope,
    showAlertDialog: MutableState<Boolean>,
    data: MutableState<SlidingPuzzleGameStruct>
) {
    coroutineScope.launch {
        data.value.rebuildGame()
    }
    showAlertDialog.value = true
}

private fun drawBoard(
    data: MutableState<SlidingPuzzleGameStruct>,
    touchingItem: MutableState<SlidingPuzzleGameItem?>,
    touchingOffset: MutableState<Offset>,
    paint: Paint,
    drawScope: DrawScope
) {

    // The backdrop is a square whose side is the shorter canvas side, drawn from the top-left
    // corner.
    val finalSize = min(drawScope.size.width, drawScope.size.height)

    drawScope.drawRect(
        color = Color(android.graphics.Color.parseColor("#1A3743")).copy(alpha = 0.8f),
        topLeft = Offset.Zero,
        size = Size(finalSize, finalSize)
    )

    data.value.data.value.forEach { item ->

        val size = data.value.getSize(drawScope.size)
        // Size and position come from the struct using the full canvas size, which gives the
        // tile's resting place for its current coordinates.
        var position = data.value.getPosition(drawScope.size, item)

        // The held tile is matched by value, not by identity, so the drag offset is added to every
        // tile that has that value.
        if (touchingItem.value?.value == item.value) {
            position += touchingOffset.value
        }

        drawScope.drawRect(
            color = Color(
                android.graphics.Color.parseColor("#E6F6FD")
            ),
            topLeft = position,
            size = size
        )

        // draw string
        val textSize = measureTextFor(paint, item.value.toString())
        // With Align.CENTER the x is the tile's horizontal center; drawText takes a baseline, so
        // half the text height is added to the center. For a tile at y 0 with height 200 and text
        // 70 high, the baseline is 135.
        drawScope.drawContext.canvas.nativeCanvas.drawText(
            item.value.toString(), position.x + size.width / 2,
            position.y + size.height / 2 + textSize.height / 2f, paint
        )

    }

}

/**
 * Turns raw touch events into tile drags and moves; it reads and writes the shared states passed
 * in and always reports the event as consumed.
 */
private fun handleTouch(
    showAlertDialog: MutableState<Boolean>,
    touchingItem: MutableState<SlidingPuzzleGameItem?>,
    lastPositionX: Ref.FloatRef,
    lastPositionY: Ref.FloatRef,
    data: MutableState<SlidingPuzzleGameStruct>,
    touchingOffset: MutableState<Offset>,
    showEndGame: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context,
    event: MotionEvent
): Boolean {

    when (event.action) {

        MotionEvent.ACTION_DOWN -> {

            // Touches are only accepted while the game is running and no tile is held
            if (!showAlertDialog.value || touchingItem.value != null) {
                return true
            }

            // Stored once per gesture; ACTION_MOVE never updates it, so each diff is the total
            // displacement since the finger went down.
            lastPositionX.element = event.x
            lastPositionY.element = event.y

            // Search for touched item
            for (index in 0 until data.value.data.value.count()) {
                // The first tile whose bounds contain the touch wins; if none match, touchingItem
                // stays null and the rest of the gesture moves no tile.
                if (data.value.isTouched(data.value.data.value[index], event)) {
                    touchingItem.value = data.value.data.value[index]
                    break
                }
            }

        }

        MotionEvent.ACTION_MOVE -> {

            touchingItem.value?.let {

                var diffX = event.x - lastPositionX.element
                var diffY = event.y - lastPositionY.element

                // The margins bound the rectangle the held tile may cover; each check below trims
                // the diff so the tile's edge stops at a margin.
                val margins = data.value.getMovementMargin(touchingItem.value!!)

                // ADJUSTMENT
                if ((it.position.x + diffX) <= margins.left) {
                    // For example, if position.x is 100, margins.left is 100 and diffX is -30,
                    // then 70 is at most 100, so diffX becomes 0 and the tile stays at the edge.
                    diffX = margins.left - it.position.x
                }
                if ((it.position.x + diffX) + it.size.width >= margins.right) {
                    // For example, if position.x is 100, the width is 200, margins.right is 500
                    // and diffX is 250, then 550 reaches 500, so diffX becomes 200.
                    diffX = margins.right - it.position.x - it.size.width
                }
                if ((it.position.y + diffY) <= margins.top) {
                    diffY = margins.top - it.position.y
                }
                if ((it.position.y + diffY) + it.size.height >= margins.bottom) {
                    diffY = margins.bottom - it.position.y - it.size.height
                }

                touchingOffset.value = Offset(diffX, diffY)
            }

        }

        // A cancel drops the drag without changing coordinates or running the completion check.
        MotionEvent.ACTION_CANCEL -> {
            lastPositionX.element = 0.0f
            lastPositionY.element = 0.0f
            touchingItem.value = null
            touchingOffset.value = Offset.Zero
        }

        MotionEvent.ACTION_UP -> {

            // Verify if item can move
            touchingItem.value?.let {

                // - For take position on tap position
                var coordinatesForFinalMove = it.coordinates

                // - Get current distance
                val startPositionForCoordinates = data.value.getPositionForCoordinates(it.coordinates)
                // The dragged position is the resting position plus the clamped offset; its
                // distance back to the start is the baseline the allowed destination must beat.
                val fixedPos = touchingOffset.value
                val currentXCoordinates = startPositionForCoordinates.x + fixedPos.x
                val currentYCoordinates = startPositionForCoordinates.y + fixedPos.y
                val currentPosition = Offset(currentXCoordinates, currentYCoordinates)
                val currentDistance = data.value.getDistance(currentPosition, startPositionForCoordinates, it.size)

                // With no allowed destination the tile keeps its coordinates; otherwise it moves
                // only if strictly nearer to the destination. For instance, distances of 80 to the
                // destination and 120 to the start move it, while equal distances keep it.
                it.allowedMovementTo?.let { allowedCoordinates ->

                    // Take distance
                    val allowedDestinationPosition = data.value.getPositionForCoordinates(allowedCoordinates)
                    if (data.value.getDistance(
                            currentPosition,
                            allowedDestinationPosition,
                            it.size
                        ) < currentDistance
                    ) {
                        // Assigning the coordinates moves the tile, and the next draw places it at
                        // its new resting position.
                        coordinatesForFinalMove = allowedCoordinates
                    }

                }

                // MOVE ITEM
                it.coordinates = coordinatesForFinalMove

            }

            /**
             * REMOVE FINGER FROM BOARD
             */
            lastPositionX.element = 0.0f
            // All drag state is reset whether or not a tile was held.
            lastPositionY.element = 0.0f
            touchingItem.value = null

            touchingOffset.value = Offset.Zero

            // This runs on every ACTION_UP while the game is running, even when no tile was held.
            if (showAlertDialog.value) {
                // Skipped once the puzzle is solved, so no further saves or end-game triggers
                // happen until a restart sets the flag again.
                moveActionComplete(data, showAlertDialog, showEndGame, coroutineScope, context)
            }

        }
    }

    return true

}

/**
 * getTextBounds returns the tight bounds of the drawn glyphs, so the measured height depends on
 * the characters, not on font metrics.
 */
private fun measureTextFor(paint: Paint, text: String): ElementSize {
    val rect = Rect()
    paint.getTextBounds(text, 0, text.length, rect)
    return ElementSize(rect.width().toFloat(), rect.height().toFloat())
}

/**
 * After touch event, look if finish the game
 */
private fun moveActionComplete(
    data: MutableState<SlidingPuzzleGameStruct>,
    showAlertDialog: MutableState<Boolean>,
    showEndGame: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context
) {

    // SEARCH FOR FINISH GAME
    data.value.data.value.forEach {
        // The first tile off its target ends the check, so the solved path runs only when every
        // tile matches on both row and column.
        if ((it.coordinates.col != it.targetCoordinates.col) || (it.coordinates.row != it.targetCoordinates.row)) {
            // if exists one tile not on final position save state
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Saving is launched only on API 26 (O) and above; on older versions an unfinished
                // board is not saved here.
                coroutineScope.launch {
                    data.value.save(context)
                }
            }
            return
        }
    }
    // Game finished
    showAlertDialog.value = false
    // With the running flag false, new touches are ignored while the end-game popup is visible.
    showEndGame.value = true

    coroutineScope.launch {
        // The saved game is cleared once solved, so the next launch finds no save and builds a new
        // board.
        data.value.clear(context)
    }

    // Send score to ranking
    coroutineScope.launch {
        // Requires the context to be an Activity whose application is a SubApp; the score sent is
        // always "1".
        val activity = context as Activity
        MindGamesApi.StoreScore(activity.application as SubApp, "sliding-puzzle", "1")
    }

}

/**
 * The which index follows the item order built in showPauseDialog: 0 does nothing, 1 clears and
 * rebuilds, 2 exits, 3 sets the passed state true. The pause dialog passes showInfoDialog here, so
 * item 3 opens the help popup.
 */
private fun onDialogItemClick(
    coroutineScope: CoroutineScope,
    exitGame: () -> Unit,
    showAlertDialog: MutableState<Boolean>,
    data: MutableState<SlidingPuzzleGameStruct>,
    context: Context,
    dialogInterface: DialogInterface,
    which: Int
) {
    when (which) {
        0 -> {
            // No action !!!
        }
        1 -> {

            // Clearing and rebuilding share one coroutine, so the save is removed before the new
            // board is built.
            coroutineScope.launch {
                data.value.clear(context)
                data.value.rebuildGame()
            }

        }
        2 -> {
            // Exit from game
            exitGame()
        }
        3 -> {
            showAlertDialog.value = true
        }
    }
}

/*
 * INTERFACE COMPONENTS
 */

@Composable
fun SlidingPuzzleGameTopBar(
    onClose: () -> Unit,
    showPauseDialog: MutableState<Boolean>,
    showInfoDialog: MutableState<Boolean>,
    data: MutableState<SlidingPuzzleGameStruct>
) {

    // This scope outlives each pause-dialog click, so the coroutines launched from menu choices
    // run in the top bar's composition scope.
    val coroutineScope = rememberCoroutineScope()
    val localContext = LocalContext.current

    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(onClick = {
                onClose()
            }) {
                // EXIT ICON BUTTON
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = ""
                )
            }
        },
        actions = {
            IconButton(onClick = {
                showPauseDialog(
                    showInfoDialog,
                    data,
                    onClose,
                    localContext,
                    coroutineScope
                )
            }) {
                Icon(
                    imageVector = Icons.Filled.Pause,
                    contentDescription = ""
                )
            }
            // Info Button (always visible)
            IconButton(onClick = {
                showInfoDialog.value = true
            }) {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = "Informações"
                )
            }
        },
        backgroundColor = Color.Black.copy(alpha = 0.2f),
        elevation = 0.dp
    )
}

/**
 * Builds a classic AlertDialog from the Context rather than a Compose dialog; the labels are
 * looked up by key through Language, and setItems dismisses the dialog after any item is chosen.
 */
private fun showPauseDialog(
    showInfoDialog: MutableState<Boolean>,
    data: MutableState<SlidingPuzzleGameStruct>,
    onClose: () -> Unit,
    localContext: Context,
    coroutineScope: CoroutineScope
) {

    AlertDialog.Builder(localContext).apply {

        setTitle(
            Language.getInstance(localContext).get_("conta_passi_pause_")
        )
        setItems(
            arrayOf<CharSequence>(
                Language.getInstance(localContext).get_("conta_passi_restart_"),
                Language.getInstance(localContext).get_("restart"),
                Language.getInstance(localContext).get_("termina"),
                Language.getInstance(localContext).get_("help_text")
            )
        ) { dialogInterface, which ->
            onDialogItemClick(
                coroutineScope,
                onClose,
                showInfoDialog,
                data,
                localContext,
                dialogInterface,
                which
            )
        }
        // The dialog is created and shown on every pause click, so each tap opens a new dialog.
        create().show()
    }

}
