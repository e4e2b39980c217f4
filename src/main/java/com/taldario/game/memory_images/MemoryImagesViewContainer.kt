/*
 * Runs the picture memory game: memoryImagesFetchData loads and shuffles the levels,
 * MemoryImagesViewContainer keeps the game state in remembered MutableStates and draws the board,
 * and memoryImagesCheck judges each pair. These states are handed by reference to each
 * LevelCardItem, so card taps and the check write the same slots, openCards, points and level
 * index that the screen reads. canPlay gates taps: it is false while loading, after a failed load
 * and during the one-second pause at the end of a level. After the last level an end popup shows a
 * rating, and the score is stored when it opens.
 */
package com.taldario.game.memory_images

import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.words_finder.translate
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fills the area of the given modifier with the game container and passes the activity on as its
 * context.
 */
@Composable
fun MemoryImagesRootScreen(modifier: Modifier, activity: Activity) {
    Box(modifier = modifier.fillMaxSize()) {
        MemoryImagesViewContainer(activity)
    }
}

// Loads the levels; each level's cards are shuffled so every game lays them out anew
internal suspend fun memoryImagesFetchData(
    canPlay: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    context: Context,
    data: MutableState<MemoryImagesStruct>
) {
    // canPlay goes false before the request so no card can be turned while the levels are being
    // replaced.
    loading.value = true
    canPlay.value = false
    val result = MemoryImagesApi.getData(context)
    // On a null result the old data stays and canPlay stays false, so the board never becomes
    // playable; loading is cleared either way.
    if (result != null) {
        // Only the order of cards within each level changes, while the order of the levels is
        // kept; a pair is two cards with the same id, so shuffling scatters each pair across the
        // grid.
        data.value = result.copy(levels = result.levels.map { it.shuffled() })
        canPlay.value = true
    }
    loading.value = false
}

/**
 * Judges the two turned cards: an equal pair stays open and scores, a different pair flips back
 * and costs a point (never below 0). Once every pair of the level is open, the next level (or the
 * end popup after the last one) follows.
 */
internal fun memoryImagesCheck(
    data: MutableState<MemoryImagesStruct>,
    currentlevel: MutableState<Int>,
    slots: MutableState<MemorySlot>,
    openCards: MutableState<Map<String, Boolean>>,
    points: MutableState<Int>,
    canPlay: MutableState<Boolean>,
    scope: CoroutineScope,
    nextLevelAnimationAlphaState: MutableState<Int>,
    nextLevelAnimationType: MutableState<String>,
    showEndPopup: MutableState<Boolean>
) {
    // An out-of-range level index turns the call into a no-op.
    val level = data.value.levels.getOrNull(currentlevel.value) ?: return
    val first = level.getOrNull(slots.value.slot1)
    val second = level.getOrNull(slots.value.slot2)
    nextLevelAnimationAlphaState.value = 1
    // A match needs two slots that name the same card id at different indices; the index check
    // stops one card held in both slots from counting as a pair.
    if (first != null && first == second && slots.value.slot1 != slots.value.slot2) {
        // Matches are stored by card id, so one entry keeps both cards of the pair face up.
        openCards.value = openCards.value + (first to true)
        points.value += 1
        nextLevelAnimationType.value = "ok"
    } else {
        // Example: a wrong pair at 3 points leaves 2, and at 0 points it leaves 0.
        points.value = maxOf(0, points.value - 1)
        nextLevelAnimationType.value = "wrong"
    }
    // A new object, so the cards see the slots emptied and the unmatched ones flip back
    slots.value = MemorySlot()
    // The level is done once the id of every card is marked open; with one pair per id this
    // happens on the last match.
    if (level.all { openCards.value[it] == true }) {
        canPlay.value = false
        // The pause lets the last pair and the ok icon show before the board changes, and canPlay
        // stays false meanwhile so taps are ignored.
        scope.launch {
            delay(1000)
            if (currentlevel.value + 1 < data.value.levels.size) {
                // openCards is cleared before the level index moves, so ids that appear again in
                // the next level start closed.
                openCards.value = emptyMap()
                currentlevel.value += 1
                canPlay.value = true
            } else {
                // After the last level canPlay stays false, so the board stays frozen behind the
                // end popup.
                showEndPopup.value = true
            }
        }
    }
}

@Composable
fun MemoryImagesViewContainer(context: Context) {
    // Every write to these states, from memoryImagesCheck or from a card, recomposes this screen,
    // because the helpers get the MutableState objects themselves.
    val scope = rememberCoroutineScope()
    val data = remember { mutableStateOf(MemoryImagesStruct()) }
    val loading = remember { mutableStateOf(true) }
    val canPlay = remember { mutableStateOf(false) }
    val currentLevel = remember { mutableStateOf(0) }
    val points = remember { mutableStateOf(0) }
    val slots = remember { mutableStateOf(MemorySlot()) }
    val openCards = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    val showEndPopup = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    val nextLevelAnimationAlphaState = remember { mutableStateOf(0) }
    val nextLevelAnimationType = remember { mutableStateOf("-") }

    // 1 pops the ok/wrong icon, 2 grows and fades it, 0 hides it
    val resultScale by animateFloatAsState(
        targetValue = when (nextLevelAnimationAlphaState.value) { 1 -> 1.1f; 2 -> 1.8f; else -> 0f },
        animationSpec = tween(300), label = "resultScale"
    )
    // The finish of the alpha animation moves the state on: 1 becomes 2 so the icon grows and
    // fades, then 2 becomes 0 so it is hidden; at 300 ms per step the icon shows for about 600 ms
    // after each check.
    val resultAlpha by animateFloatAsState(
        targetValue = when (nextLevelAnimationAlphaState.value) { 1 -> 0.95f; 2 -> 0f; else -> 1f },
        animationSpec = tween(300), label = "resultAlpha",
        finishedListener = { nextLevelAnimationAlphaState.value = if (nextLevelAnimationAlphaState.value == 1) 2 else 0 }
    )

    // Keyed on Unit, the load runs once, when the screen first composes.
    LaunchedEffect(Unit) {
        memoryImagesFetchData(canPlay, loading, context, data)
    }

    // The score is the points over all pairs of the game
    LaunchedEffect(showEndPopup.value) {
        // Each level adds half its card count, so levels of 8 and 12 cards give 4 + 6 = 10 pairs,
        // and 7 points then store "0.7"; the pairs check avoids a division by zero.
        val pairs = data.value.levels.sumOf { it.size / 2 }
        if (showEndPopup.value && pairs > 0) {
            // The casts need the context to be an Activity whose application is a SubApp, and they
            // throw otherwise.
            MindGamesApi.StoreScore((context as Activity).application as SubApp, "memory-images", (points.value.toFloat() / pairs).toString())
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        AsyncImage(
            model = data.value.bgImage,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().alpha(data.value.bgOpacity),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            TopAppBar(
                title = {},
                navigationIcon = { CloseButtonContent(context).Content() },
                actions = { with(InfoButtonContent(showInfoDialog)) { Content() } },
                backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
                elevation = 0.dp
            )
            if (loading.value) {
                CircularProgressIndicator(modifier = Modifier.padding(50.dp))
            }
            // After a failed load or with a level index past the end, levelData is null and
            // neither header nor grid is drawn.
            val levelData = data.value.levels.getOrNull(currentLevel.value)
            if (!loading.value && levelData != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor("#2E4D6A"))).padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Levels are shown counting from one, so index 1 of 5 levels reads 2 / 5.
                    Text("${data.value.translations.translate(context, "level")}: ${currentLevel.value + 1} / ${data.value.levels.size}", color = Color.White, fontSize = 14.sp)
                    Text("${data.value.translations.translate(context, "score")}: ${points.value}", color = Color.White, fontSize = 14.sp)
                }
                Box(contentAlignment = Alignment.Center) {
                    // As many columns fit as the minimum cell width allows, and a cell is never
                    // narrower than 60 dp.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(maxOf(data.value.gridMinSize, 60).dp),
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(10.dp)
                    ) {
                        // Keys include the level index, so on a level change every item gets a new
                        // key and the remembered state of each card starts over.
                        items(levelData.size, key = { "${currentLevel.value}-$it" }) { i ->
                            with(
                                LevelCardItem(
                                    levelData, canPlay, data.value, currentLevel, slots, openCards, scope, data,
                                    points, nextLevelAnimationAlphaState, nextLevelAnimationType, showEndPopup
                                )
                            ) { Content(i) }
                        }
                    }
                    // The icon stays composed through states 1 and 2 and is removed at 0, after
                    // the fade.
                    if (nextLevelAnimationAlphaState.value >= 1) {
                        AsyncImage(
                            model = if (nextLevelAnimationType.value == "ok") R.drawable.checked else R.drawable.error,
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
            }
        }
    }

    if (showInfoDialog.value) {
        MemoryImagesHelp(showInfoDialog)
    }

    if (showEndPopup.value) {
        // The title rating uses the same points-over-pairs ratio as the stored score: below 0.3 is
        // bad, below 0.8 medium, otherwise good, so 7 points over 10 pairs (0.7) is medium and a
        // game with no pairs counts as 0.
        val pairs = data.value.levels.sumOf { it.size / 2 }
        // onDismissRequest does nothing, so tapping outside the popup does not close it.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Row {
                    ContainerButtonsContent(
                        context, scope, nextLevelAnimationAlphaState, currentLevel, points, slots,
                        openCards, showEndPopup, canPlay, loading, data
                    )()
                }
            },
            title = {
                val score = if (pairs > 0) points.value.toFloat() / pairs else 0f
                val type = if (score < 0.3) "bad" else if (score < 0.8) "medium" else "good"
                Text(data.value.translations.translate(context, type), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                Spacer(modifier = Modifier.height(50.dp))
            }
        )
    }
}
