/*
 * Runs the move-one-stick equation puzzle: it fetches the levels of the chosen difficulty, draws
 * every stick slot on a Canvas and lets the player move one stick from a filled slot to an empty
 * one. The pure helpers handle geometry and rules. slotRect and equationSolverCoordinates place
 * the slots, equationSolverBoardHeight sizes the canvas to match, equationSolverMove applies a
 * move, and equationSolverText reads the equation back for comparison with the level's solution.
 * The composable keeps the stick matrices, the picked slot and the score in remembered state. A
 * wrong move restores the sticks after a short pause; after the last level the score is stored and
 * an end dialog offers restart or exit.
 */
package com.taldario.game.equation_solver

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.common.PopupHelpView
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.game.flow_direction.translate
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.Interstitial
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.hypot

// The levels of one difficulty ("easy" or "advanced"); null on any failure
suspend fun getEquationSolverData(context: Context, levelType: String): EquationSolverStruct? = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher, using the client from AppCommon.Shared, and decodes the reply
    // straight into EquationSolverStruct.
    try {
        AppCommon.Shared.get(context)
            .get("https://api-cdn.example/serverless_endpoint_http/mind-games/equation-solver/get-levels/$levelType")
            .body<EquationSolverStruct>()
    } catch (e: Exception) {
        // Any exception in the request or the decoding gives null, which the screen shows as the
        // try-again view.
        null
    }
}

/**
 * The slot indices a block of each kind draws. An unknown kind gives none, so such a block shows
 * no sticks and takes no taps.
 */
fun EquationSolverStructAvailableSlots.slotsFor(type: String): List<Int> = when (type) {
    "number" -> number
    "equationBasic" -> equationBasic
    "equationEqual" -> equationEqual
    else -> emptyList()
}

/**
 * The equation the sticks spell, block by block in row and position order; a block whose lit
 * slots match no symbol of its kind reads "?".
 */
fun equationSolverText(game: List<EquationSolverGenericSymbolContainer>, matrices: List<List<Int>>, gameCore: EquationSolverStructGameCore): String =
    game.indices.sortedWith(compareBy({ game[it].row }, { game[it].blockIndex })).joinToString("") { i ->
        gameCore.symbols[game[i].type]?.firstOrNull { it.matrix == matrices.getOrNull(i) }?.type ?: "?"
    }

/**
 * Takes the stick of slot from (block, slot) and puts it in the empty slot to; null when from holds
 * no stick or to is not empty.
 */
fun equationSolverMove(matrices: List<List<Int>>, from: Pair<Int, Int>, to: Pair<Int, Int>): List<List<Int>>? {
    // Out-of-range indices read as null and fail these checks too. A slot cannot be both 1 and 0,
    // so from and to are never the same slot.
    if (matrices.getOrNull(from.first)?.getOrNull(from.second) != 1) return null
    if (matrices.getOrNull(to.first)?.getOrNull(to.second) != 0) return null
    // Builds new lists, leaves the input as it was and keeps the stick count. [[1,0],[0,0]] with
    // from (0,0) and to (1,1) gives [[0,0],[0,1]].
    return matrices.mapIndexed { block, matrix ->
        matrix.mapIndexed { slot, value ->
            when {
                block == from.first && slot == from.second -> 0
                block == to.first && slot == to.second -> 1
                else -> value
            }
        }
    }
}

// Where a stick slot sits inside its block (width w, stick thickness t): top-left and size
private fun slotRect(type: String, slot: Int, w: Float, t: Float): Pair<Offset, Size>? {
    // A horizontal stick spans the width minus one thickness at each end. A vertical one spans
    // half of the 2w-tall block minus 1.5 thicknesses. With w = 100 and t = 14 they are 72 by 14
    // and 14 by 79.
    val horizontal = Size(w - 2 * t, t)
    val vertical = Size(t, w - 1.5f * t)
    return when (type) {
        // Seven segments: top, top right, bottom right, bottom, bottom left, top left, middle
        "number" -> when (slot) {
            // With w = 100 and t = 14, the top bar sits at (14, 0) and the bottom bar at (14,
            // 186), ending at 200, the block's full height.
            0 -> Offset(t, 0f) to horizontal
            1 -> Offset(w - t, t) to vertical
            // The lower verticals start half a thickness below the middle line: y = 107, ending at
            // 186, where the bottom bar begins.
            2 -> Offset(w - t, w + t / 2) to vertical
            3 -> Offset(t, 2 * w - t) to horizontal
            4 -> Offset(0f, w + t / 2) to vertical
            5 -> Offset(0f, t) to vertical
            // The middle bar is centred on y = w: from 93 to 107 in the example.
            6 -> Offset(t, w - t / 2) to horizontal
            else -> null
        }
        // The bar of "-" and the upright that makes it "+"
        "equationBasic" -> when (slot) {
            0 -> Offset(t, w - t / 2) to horizontal
            // A 72-long upright centred at (w/2, w), so it crosses slot 0's bar at its middle.
            // With w = 100 it spans x 43 to 57 and y 64 to 136.
            1 -> Offset(w / 2 - t / 2, w / 2 + t) to Size(t, w - 2 * t)
            else -> null
        }
        "equationEqual" -> when (slot) {
            // The two bars leave one thickness of space on each side of y = w: they start at y 72
            // and 114 when w = 100.
            0 -> Offset(t, w - 2 * t) to horizontal
            1 -> Offset(t, w + t) to horizontal
            else -> null
        }
        else -> null
    }
}

/**
 * One entry per stick slot of the level, laid out over canvasWidth (px): blocks side by side and
 * centred per row, each twice as tall as wide. symbolMatrix is 1 where a stick lies now.
 */
fun equationSolverCoordinates(
    game: List<EquationSolverGenericSymbolContainer>,
    matrices: List<List<Int>>,
    gameCore: EquationSolverStructGameCore,
    canvasWidth: Float
): List<EquationSolverCoordinatesStruct> {
    // An empty level or an unmeasured canvas gives no slots, so nothing is drawn and no tap can
    // hit.
    if (game.isEmpty() || canvasWidth <= 0f) return emptyList()
    val rows = game.groupBy { it.row }
    val maxBlocks = rows.values.maxOf { it.size }
    // Sized so the widest row fills the canvas with 0.4 w margins. n blocks take (1.4 n - 0.4) w,
    // and dividing by 1.4 n + 0.4 leaves 0.8 w spare. A 1000 px canvas with 5 blocks per row gives
    // w ≈ 135, t ≈ 19 and gap ≈ 54.
    val w = canvasWidth / (maxBlocks * 1.4f + 0.4f)
    val t = w * 0.14f
    val gap = w * 0.4f
    val result = mutableListOf<EquationSolverCoordinatesStruct>()
    // block is the index in game, and the same index addresses matrices and forms the first half
    // of rif.
    game.forEachIndexed { block, item ->
        val rowItems = rows.getValue(item.row).sortedBy { it.blockIndex }
        // A block's position in its row follows blockIndex, not its order in game.
        val position = rowItems.indexOf(item)
        val rowWidth = rowItems.size * w + (rowItems.size - 1) * gap
        // Shorter rows are centred. In the 5-block example, a 3-block row is about 513 px wide and
        // starts about 243 px in.
        val x0 = (canvasWidth - rowWidth) / 2 + position * (w + gap)
        // Rows stack in sorted key order, each 2w tall with a gap above, so row keys need not be
        // consecutive.
        val y0 = gap + rows.keys.sorted().indexOf(item.row) * (2 * w + gap)
        gameCore.availableSlots.slotsFor(item.type).forEach { slot ->
            val (offset, size) = slotRect(item.type, slot, w, t) ?: return@forEach
            val topLeft = Offset(x0 + offset.x, y0 + offset.y)
            // The tap radius is half the stick's length, so circles can overlap neighbouring
            // sticks, and the tap handler picks the nearest centre. rif reads "block-slot", e.g.
            // "2-6", and vertical sticks get rotation 90.
            result.add(
                EquationSolverCoordinatesStruct(
                    topLeft = topLeft,
                    size = size,
                    circleCenter = Offset(topLeft.x + size.width / 2, topLeft.y + size.height / 2),
                    radius = maxOf(size.width, size.height) / 2,
                    block = block,
                    index = slot,
                    symbolMatrix = matrices.getOrNull(block)?.getOrNull(slot) ?: 0,
                    rif = "$block-$slot",
                    symbolType = item.type,
                    row = item.row,
                    blockIndex = item.blockIndex,
                    rotation = if (size.height > size.width) 90f else 0f
                )
            )
        }
    }
    return result
}

// Height (px) of the board for canvasWidth, as laid out by equationSolverCoordinates
fun equationSolverBoardHeight(game: List<EquationSolverGenericSymbolContainer>, canvasWidth: Float): Float {
    // Mirrors the layout: each row takes 2w plus the gap above it, plus one gap at the bottom.
    if (game.isEmpty()) return 0f
    val rows = game.groupBy { it.row }
    val w = canvasWidth / (rows.values.maxOf { it.size } * 1.4f + 0.4f)
    // Two rows with w ≈ 135 give 2 × (270 + 54) + 54 ≈ 703 px.
    return rows.size * (2 * w + w * 0.4f) + w * 0.4f
}

/**
 * The opt-in is for pointerInteropFilter. levelType is empty until a difficulty is chosen.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EquationSolverContainer(levelType: MutableState<String>) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val data = remember { mutableStateOf<EquationSolverStruct?>(null) }
    // Checked before error and content, so the spinner replaces them while a load runs.
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    val tryAgain = remember { mutableIntStateOf(0) }
    val currentLevel = remember { mutableIntStateOf(0) }
    val points = remember { mutableIntStateOf(0) }
    // Current stick state per block, in game order. It is reset from the level's data when each
    // level starts and after each wrong move.
    val matrices = remember { mutableStateOf<List<List<Int>>>(emptyList()) }
    // The slot ("block-slot") whose stick has been picked up
    val selected = remember { mutableStateOf<String?>(null) }
    val showHelpMove = remember { mutableStateOf(false) }
    // Still true when the level is solved without help or a wrong move: only then it scores
    val cleanLevel = remember { mutableStateOf(true) }
    // False from a move until its outcome is handled, so a second move cannot land during the
    // result delay.
    val canPlay = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    val showEndPopup = remember { mutableStateOf(false) }
    // Result icon stage, driven by the same 1, 2, 0 chain as resultAlpha's finishedListener.
    val nextLevelAnimation = remember { mutableIntStateOf(0) }
    val resultType = remember { mutableStateOf("-") }

    val resultScale by animateFloatAsState(
        targetValue = when (nextLevelAnimation.intValue) { 1 -> 1.1f; 2 -> 1.8f; else -> 0f },
        animationSpec = tween(300), label = "resultScale"
    )
    val resultAlpha by animateFloatAsState(
        targetValue = when (nextLevelAnimation.intValue) { 1 -> 0.95f; 2 -> 0f; else -> 1f },
        animationSpec = tween(300), label = "resultAlpha",
        finishedListener = { nextLevelAnimation.intValue = if (nextLevelAnimation.intValue == 1) 2 else 0 }
    )

    // Loads once the difficulty has been chosen in the activity's dialog
    LaunchedEffect(levelType.value, tryAgain.intValue) {
        // With no difficulty chosen nothing loads, and no spinner shows.
        if (levelType.value.isEmpty()) return@LaunchedEffect
        loading.value = true
        error.value = false
        val result = getEquationSolverData(context, levelType.value)
        if (result != null) data.value = result else error.value = true
        loading.value = false
    }

    // Each level starts from its own sticks
    LaunchedEffect(currentLevel.intValue, data.value) {
        // A new data object also reruns this, so a reload restarts the current level from its
        // sticks.
        val level = data.value?.levels?.getOrNull(currentLevel.intValue) ?: return@LaunchedEffect
        matrices.value = level.game.map { it.data.matrix }
        selected.value = null
        showHelpMove.value = false
        cleanLevel.value = true
        canPlay.value = true
    }

    LaunchedEffect(showEndPopup.value) {
        val levels = data.value?.levels ?: return@LaunchedEffect
        if (showEndPopup.value && levels.isNotEmpty()) {
            // Points over levels, as text: 2 clean solves of 4 levels stores "0.5".
            MindGamesApi.StoreScore((context as Activity).application as SubApp, "equation-solver", (points.intValue.toFloat() / levels.size).toString())
        }
    }

    // One tap's effect. A filled slot is picked, dropped or swapped for another pick; an empty
    // slot receives the picked stick if a pick exists.
    fun onSlotTapped(slot: EquationSolverCoordinatesStruct) {
        val struct = data.value ?: return
        val level = struct.levels.getOrNull(currentLevel.intValue) ?: return
        if (!canPlay.value) return
        val picked = selected.value
        if (slot.symbolMatrix == 1) {
            // Tapping the picked slot again drops the pick; tapping another filled slot moves the
            // pick there.
            selected.value = if (picked == slot.rif) null else slot.rif
            return
        }
        // An empty slot does nothing without a pick.
        if (picked == null) return
        // rif "2-6" splits into block 2, slot 6.
        val from = picked.split("-").let { it[0].toInt() to it[1].toInt() }
        // A move the rules refuse leaves everything as it was, pick included.
        val moved = equationSolverMove(matrices.value, from, slot.block to slot.index) ?: return
        matrices.value = moved
        selected.value = null
        // One move per attempt: play stops here until the outcome below re-enables it or the level
        // changes.
        canPlay.value = false
        nextLevelAnimation.intValue = 1
        // The whole equation text must equal the solution string.
        if (equationSolverText(level.game, moved, struct.gameCore) == level.solution) {
            resultType.value = "ok"
            if (cleanLevel.value) points.intValue += 1
            scope.launch {
                delay(1000)
                // On the last level the end dialog opens instead. currentLevel is read after the
                // delay, and the level effect re-enables play.
                if (currentLevel.intValue + 1 < struct.levels.size) currentLevel.intValue += 1 else showEndPopup.value = true
            }
        } else {
            // A wrong move puts the sticks back for another try
            resultType.value = "wrong"
            cleanLevel.value = false
            scope.launch {
                delay(800)
                // The level returns to its starting sticks; more than the last move is undone.
                matrices.value = level.game.map { it.data.matrix }
                canPlay.value = true
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        data.value?.let { AsyncImage(model = it.bgImage, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { (context as? Activity)?.finish() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                actions = {
                    IconButton(onClick = { showInfoDialog.value = true }) {
                        Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White)
                    }
                },
                backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
                elevation = 0.dp
            )
            val struct = data.value
            val level = struct?.levels?.getOrNull(currentLevel.intValue)
            // Loading wins over error; content shows only when both the data and the current level
            // exist.
            if (loading.value) {
                CircularProgressIndicator(modifier = Modifier.padding(50.dp))
            } else if (error.value) {
                TryAgain { tryAgain.intValue += 1 }
            } else if (struct != null && level != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor("#2E4D6A"))).padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text("${struct.translations.translate(context, "level")}: ${currentLevel.intValue + 1} / ${struct.levels.size}", color = Color.White, fontSize = 14.sp)
                    Text("${struct.translations.translate(context, "score")}: ${points.intValue}", color = Color.White, fontSize = 14.sp)
                }
                Text(
                    struct.translations.translate(context, "instructions"),
                    modifier = Modifier.padding(15.dp),
                    color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                )
                // maxWidth is the width inside the 10.dp padding, and the canvas fills exactly
                // that, so slot px match touch px.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) {
                    val width = constraints.maxWidth.toFloat()
                    // Recomputed on each composition, so the help marking here is never left on
                    // stale entries.
                    val coordinates = equationSolverCoordinates(level.game, matrices.value, struct.gameCore, width).onEach {
                        val help = level.help
                        // The help slots are matched on blockIndex and slot index, for both the
                        // from and the to end of the move.
                        if (showHelpMove.value && ((it.blockIndex == help.from.blockIndex && it.index == help.from.item) || (it.blockIndex == help.to.blockIndex && it.index == help.to.item))) {
                            it.type = "help"
                        }
                    }
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(with(density) { equationSolverBoardHeight(level.game, width).toDp() })
                            .semantics { contentDescription = equationSolverText(level.game, matrices.value, struct.gameCore) }
                            .pointerInteropFilter { event ->
                                if (event.action == MotionEvent.ACTION_UP) {
                                    // Only a finger lift counts. Among slots whose circle holds
                                    // the touch, the nearest centre wins, so overlapping circles
                                    // go to the closer stick.
                                    coordinates
                                        .filter { hypot(it.circleCenter.x - event.x, it.circleCenter.y - event.y) <= it.radius }
                                        .minByOrNull { hypot(it.circleCenter.x - event.x, it.circleCenter.y - event.y) }
                                        ?.let { onSlotTapped(it) }
                                }
                                // Every event is reported as consumed.
                                true
                            }
                    ) {
                        coordinates.forEach {
                            // Picked beats help and help beats a lit stick; empty slots show
                            // faintly.
                            val color = when {
                                selected.value == it.rif -> Color(android.graphics.Color.parseColor("#F36F03"))
                                it.type == "help" -> Color(android.graphics.Color.parseColor("#48EAF9"))
                                it.symbolMatrix == 1 -> Color(android.graphics.Color.parseColor("#F2C14E"))
                                else -> Color.White.copy(alpha = 0.15f)
                            }
                            // A corner radius of half the short side rounds the stick ends.
                            drawRoundRect(color = color, topLeft = it.topLeft, size = it.size, cornerRadius = CornerRadius(it.size.minDimension / 2))
                        }
                    }
                    // Drawn only in stages 1 and 2.
                    if (nextLevelAnimation.intValue >= 1) {
                        AsyncImage(
                            model = if (resultType.value == "ok") R.drawable.checked else R.drawable.error,
                            contentDescription = null,
                            modifier = Modifier.size(100.dp).graphicsLayer {
                                scaleX = resultScale
                                scaleY = resultScale
                                alpha = resultAlpha
                            },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // Shows the stick to move and where it goes; the level then no longer scores
                Button(
                    onClick = {
                        showHelpMove.value = true
                        cleanLevel.value = false
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
                ) {
                    Text(struct.translations.translate(context, "help"))
                }
            }
        }
    }

    if (showInfoDialog.value) {
        // Remembered while the help is open, so the language is read once each time it opens.
        val helpUrl = remember {
            mutableStateOf("https://cdn.app-content.example/natural-remedies/equation-solver/help/${Language.getInstance(context).language}.json")
        }
        PopupHelpView(showInfoDialog, helpUrl)
    }

    data.value?.let { struct ->
        if (showEndPopup.value && struct.levels.isNotEmpty()) {
            /**
             * onDismissRequest does nothing, so only the buttons close it. The grade is points
             * over levels: below 0.3 bad, below 0.8 medium, otherwise good; 2 of 4 gives 0.5,
             * medium.
             */
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    Row {
                        // Restart. From level 0, setting 0 again would not rerun the level effect,
                        // so the data is reloaded instead, and the new data object resets the
                        // sticks through that effect.
                        Button(
                            onClick = {
                                showEndPopup.value = false
                                points.intValue = 0
                                if (currentLevel.intValue == 0) tryAgain.intValue += 1 else currentLevel.intValue = 0
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
                        ) {
                            // The labels come from FlowDirectionComposeUtils with their string
                            // keys and fallback.
                            Text(FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_new", "get_(...)"))
                        }
                        // Exit goes through Interstitial.TriggerNewView and finishes the activity
                        // in its callback.
                        Button(
                            onClick = {
                                Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                                    (context as? Activity)?.finish()
                                }
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
                        ) {
                            Text(FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_exit", "get_(...)"))
                        }
                    }
                },
                title = {
                    val score = points.intValue.toFloat() / struct.levels.size
                    val type = if (score < 0.3) "bad" else if (score < 0.8) "medium" else "good"
                    Text(struct.translations.translate(context, type), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(50.dp))
                }
            )
        }
    }
}
