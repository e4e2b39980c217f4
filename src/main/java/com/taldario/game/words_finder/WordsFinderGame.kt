/*
 * A word game in Compose: letters drawn on a Canvas are dragged onto the slots of an answer row,
 * and once every slot is filled the word is checked against the level's word and its alternatives.
 * A right word adds a point and hands over to completeLevel or completeLevelRepeat, while a wrong
 * one shows errorState for a second. All state lives in remembered MutableStates, and gameCore's
 * invalidations counter is bumped on each change so the Canvas redraws and the layout effect
 * reruns. The level effect deals the letters first, and the layout effect places them once the
 * canvas has a size. The board is saved after each drop, and at start loadSavedSession may offer
 * the saved game.
 */
package com.taldario.game.words_finder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.taldario.game.common.GameDataSession
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.natural_remedies.SubApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import java.util.Base64

// Loads a new set of levels for the app language
fun getGameData(
    error: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context,
    wordsGame: MutableState<WordsGameStruct>
) {
    // Runs on the caller's scope. error is cleared before the request so a retry starts clean, and
    // a null result or one with no levels counts as a failure because the board needs at least one
    // level.
    coroutineScope.launch {
        loading.value = true
        error.value = false
        val result = WordsApi.getGame(context)
        if (result != null && result.levels.isNotEmpty()) {
            wordsGame.value = result
        } else {
            error.value = true
        }
        // Lowered in both outcomes, after error has been set.
        loading.value = false
    }
}

// Saves the game and the current board (Base64 of gzip of ProtoBuf, key "session")
fun storeSession(
    coroutineScope: CoroutineScope,
    context: Context,
    wordsGame: MutableState<WordsGameStruct>,
    gameCore: MutableState<WordsCore>,
    currentLevel: MutableState<Int>,
    points: MutableState<Int>
) {
    // Nothing is saved below Android O, where java.util.Base64 is not available, nor before any
    // levels have been loaded.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || wordsGame.value.levels.isEmpty()) return
    val core = gameCore.value
    // The snapshot is built now, on the calling thread, with copies of each letter's position and
    // offset and each slot's position. onTouch mutates those objects in place, so a later drag
    // can't alter what the coroutine writes.
    val session = WordsFinderGameSession(
        game = wordsGame.value,
        currentSession = WordsFinderGameCurrentSession(
            word = core.word,
            data = core.gameObj.value.data.map { it.copy(position = it.position.copy(), offset = it.offset.copy()) },
            placeHolders = core.gameObj.value.placeHolders.map { it.copy(position = it.position.copy()) },
            currentLevel = currentLevel.value,
            points = points.value
        )
    )
    coroutineScope.launch {
        try {
            // The session class is encoded with ProtoBuf, gzipped through GameDataSession.gzip and
            // turned into Base64 text, because the store only keeps strings.
            val encoded = Base64.getEncoder().encodeToString(GameDataSession.gzip(ProtoBuf.encodeToByteArray(session)))
            GameDataStore.setGenericStringData(context, "session", encoded)
        } catch (e: Exception) {
            // the board is saved again on the next move
        }
    }
}

/**
 * Deletes the saved board in the background; the caller does not wait for it.
 */
fun clearSession(coroutineScope: CoroutineScope, context: Context) {
    coroutineScope.launch {
        GameDataStore.removeGenericStringData(context, "session")
    }
}

// The letters on the answer row in slot order, or null while a slot is free
fun WordsStruct.placedWord(): String? =
    if (placeHolders.isEmpty() || placeHolders.any { it.free }) null
    else placeHolders.sortedBy { it.index }.joinToString("") { it.char }

// "word" for the level's word, "alternative" for an accepted other word, else "wrong"
fun WordsGameObj.check(placed: String): String = when {
    // Case is ignored in both checks, and the level's own word is tested before the alternatives.
    placed.equals(word, ignoreCase = true) -> "word"
    alternatives.any { it.equals(placed, ignoreCase = true) } -> "alternative"
    else -> "wrong"
}

/**
 * pointerInteropFilter, which hands raw MotionEvents to onTouch, is experimental and needs this
 * opt-in.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WordsFinderGame(onClose: () -> Unit, errorState: MutableState<Boolean>) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    val wordsGame = remember { mutableStateOf(WordsGameStruct()) }
    // WordsCore is built with the density read at first composition; remember has no key, so a
    // later density change does not rebuild it.
    val gameCore = remember { mutableStateOf(WordsCore(density)) }
    val currentLevel = remember { mutableStateOf(0) }
    val points = remember { mutableStateOf(0) }
    // getGameData turns it on while it loads; a continued game loads nothing, so it starts off
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    // Holds a decoded saved session while the continue dialog is open.
    val restore = remember { mutableStateOf<WordsFinderGameSession?>(null) }
    val showContinuePopup = remember { mutableStateOf(false) }
    val showEndPopup = remember { mutableStateOf(false) }
    // Off while a solved word moves to the next level
    val userInteraction = remember { mutableStateOf(true) }
    // The live letter object from data, not a copy, so moving it moves the drawn letter; null
    // between touches.
    val dragged = remember { mutableStateOf<WordObj?>(null) }
    // Stays Size.Zero until the first onSizeChanged, and the layout effect waits for that.
    val canvasSize = remember { mutableStateOf(Size.Zero) }

    // Captures the states themselves, not their values, so each call stores whatever is current at
    // that moment.
    val save = { storeSession(coroutineScope, context, wordsGame, gameCore, currentLevel, points) }

    // Keyed on Unit, so it runs once while the game stays in composition.
    LaunchedEffect(Unit) {
        loadSavedSession(context, restore, showContinuePopup, error, loading, coroutineScope, wordsGame)
    }

    // Each level deals its letters anew in shuffled order; a restored board keeps its own
    LaunchedEffect(currentLevel.value, wordsGame.value) {
        // Nothing is dealt while no levels are loaded or when currentLevel is past the last index.
        val level = wordsGame.value.levels.getOrNull(currentLevel.value) ?: return@LaunchedEffect
        val core = gameCore.value
        // A restored board is kept only while its word is still this level's word. For example,
        // after restoring level 1 and moving on to level 2, the word differs and the letters are
        // dealt fresh.
        if (!(core.gameObj.value.restored && core.word == level.word)) {
            core.initializeFor(level.word)
            core.gameObj.value.data = core.gameObj.value.data.shuffled()
        }
        // Bumping the counter reruns the layout effect and redraws the Canvas even when the
        // gameObj reference has not changed.
        core.invalidations.value += 1
    }

    // Lays the board out once its size is known (and saves a freshly dealt one)
    LaunchedEffect(canvasSize.value, gameCore.value.gameObj.value, gameCore.value.invalidations.value) {
        // Skipped until the canvas has been measured. Because invalidations is a key and each drag
        // step bumps it, this effect also reruns on every move.
        if (canvasSize.value != Size.Zero) gameCore.value.setPositionIfNeeded(canvasSize.value, save)
    }

    LaunchedEffect(showEndPopup.value) {
        if (showEndPopup.value && wordsGame.value.levels.isNotEmpty()) {
            // Stores points per level as text, for example 7 right out of 10 levels gives "0.7".
            // The levels check avoids a division by zero, and the casts require the context to be
            // an Activity whose application is a SubApp.
            MindGamesApi.StoreScore((context as Activity).application as SubApp, "words-finder", (points.value.toFloat() / wordsGame.value.levels.size).toString())
        }
    }

    // Called after every drop. While placedWord returns null, that is while a slot is still free,
    // it only saves the board.
    fun onLetterPlaced() {
        val level = wordsGame.value.levels.getOrNull(currentLevel.value) ?: return
        val placed = gameCore.value.gameObj.value.placedWord()
        if (placed == null) {
            save()
            return
        }
        when (level.check(placed)) {
            "word" -> {
                points.value += 1
                // Touch is switched off before the launch, so onTouch ignores every event while
                // the level is completed.
                userInteraction.value = false
                coroutineScope.launch { completeLevel(wordsGame, currentLevel, gameCore, showEndPopup, userInteraction, coroutineScope, context) }
            }
            "alternative" -> {
                // An accepted alternative earns the same single point but goes through
                // completeLevelRepeat.
                points.value += 1
                userInteraction.value = false
                coroutineScope.launch { completeLevelRepeat(wordsGame, currentLevel, gameCore, showEndPopup, userInteraction, coroutineScope, context) }
            }
            else -> {
                save()
                // Each wrong word starts its own one-second timer. A second wrong word within that
                // second is cleared by the first timer to finish.
                errorState.value = true
                coroutineScope.launch {
                    delay(1000)
                    errorState.value = false
                }
            }
        }
    }

    fun onTouch(event: MotionEvent): Boolean {
        val core = gameCore.value
        // Returning true even while interaction is off makes the filter consume every event.
        if (!userInteraction.value) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The letter drawn last is on top
                dragged.value = core.gameObj.value.data.lastOrNull { it.isTouched(event) }?.also {
                    // Keeps the finger's distance from the letter's top-left corner, so the letter
                    // does not jump under the finger when it starts moving.
                    it.offset.top = event.y - it.position.top
                    it.offset.left = event.x - it.position.left
                }
            }
            MotionEvent.ACTION_MOVE -> dragged.value?.let {
                it.position.top = event.y - it.offset.top
                it.position.left = event.x - it.offset.left
                // The counter bump is what makes the Canvas draw the new position.
                core.invalidations.value += 1
            }
            // A cancelled gesture is handled like a release, so an interrupted drag still snaps
            // and is checked.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged.value?.let {
                // Snapping runs before onLetterPlaced so placedWord sees a slot this drop may have
                // filled.
                it.SnapIfNeeded(core)
                dragged.value = null
                core.invalidations.value += 1
                onLetterPlaced()
            }
        }
        return true
    }

    Column(modifier = Modifier.fillMaxSize()) {
        val game = wordsGame.value
        if (game.levels.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.3f)).padding(15.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Shows the level counting from 1: currentLevel 0 of 5 levels reads "1 / 5".
                Text("${game.translations.translate(context, "level")} ${currentLevel.value + 1} / ${game.levels.size}", color = Color.White, fontSize = 14.sp)
                Text("${game.translations.translate(context, "score")} ${points.value}", color = Color.White, fontSize = 14.sp)
            }
        }
        // The spinner takes precedence over the retry button, and the board box below is composed
        // in every case.
        if (loading.value) {
            CircularProgressIndicator(modifier = Modifier.padding(50.dp))
        } else if (error.value) {
            // The retry runs getGameData again with the same states.
            TryAgain { getGameData(error, loading, coroutineScope, context, wordsGame) }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // The card behind the answer row
            Box(
                modifier = Modifier.fillMaxWidth().height(gameCore.value.bottomCard.value.dp)
                    .padding(5.dp).clip(RoundedCornerShape(10.dp)).background(Color.White.copy(alpha = 0.3f))
            )
            // onSizeChanged feeds the layout effect, and pointerInteropFilter sends every raw
            // touch to onTouch.
            Canvas(
                modifier = Modifier.fillMaxSize()
                    .onSizeChanged { canvasSize.value = it.toSize() }
                    .pointerInteropFilter { onTouch(it) }
            ) {
                // Read so that every move redraws the board
                gameCore.value.invalidations.value
                // Slots are drawn first and letters after, so a dragged letter sits on top. The
                // last-drawn letter is also the one onTouch picks on a press.
                val core = gameCore.value
                core.gameObj.value.placeHolders.forEach {
                    WordsFinderBlockView(this, core.paint, it.size, it.index, it.position.top, it.position.left, it.char)
                }
                core.gameObj.value.data.forEach {
                    WordsDrawer(this, core.paint, it.size, it.index, it.position.top, it.position.left, it.char)
                }
            }
        }
    }

    if (showContinuePopup.value) {
        // Inside let, restore is non-null, which the unchecked cast to a non-null state type
        // relies on. WordsFinderGame6 returns a composable that is called at once.
        restore.value?.let { session ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    @Suppress("UNCHECKED_CAST")
                    Row {
                        WordsFinderGame6(
                            error, coroutineScope, context, showContinuePopup, loading, wordsGame, gameCore,
                            restore as MutableState<WordsFinderGameSession>, currentLevel, points
                        )()
                    }
                },
                title = {
                    Text(session.game.translations.translate(context, "continue_game"), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(50.dp))
                }
            )
        }
    }

    if (showEndPopup.value && wordsGame.value.levels.isNotEmpty()) {
        // An empty onDismissRequest keeps the dialog open on back or outside taps. The title takes
        // the first score range holding points per level, for example 3 of 4 levels gives 0.75,
        // and falls back to the key "" when none matches.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Row {
                    // WordsFinderGame9 returns a composable that is invoked immediately.
                    WordsFinderGame9(context, error, coroutineScope, onClose, gameCore, currentLevel, points, wordsGame, showEndPopup, loading)()
                }
            },
            title = {
                val score = points.value.toFloat() / wordsGame.value.levels.size
                val type = wordsGame.value.scoreRange.firstOrNull { score >= it.min && score <= it.max }?.type ?: ""
                Text(wordsGame.value.translations.translate(context, type), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                Spacer(modifier = Modifier.height(50.dp))
            }
        )
    }
}
