/*
 * Runs the spatial vision color tower game. The activity logs a view event, calls
 * AppGlobalConfigEdge.activityFlow, then shows a Compose screen that loads the game data and, for
 * each level, lets the player tap one of the drawn towers. Remembered flags drive the loading,
 * error and playing states, and incrementing recomposeKey runs the load again. Each Canvas draw
 * stores the tower boxes in drawTowers, and the touch filter hit-tests against them. While the
 * result animation plays, statusGame is PENDING, so taps are ignored. At the end a dialog grades
 * the score ratio and passes it to MindGamesApi.StoreScore. A help overlay downloads its text each
 * time it opens.
 */
package com.taldario.game.spatial_vision_color_tower

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.internal.StabilityInferred
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.sliding_puzzle.PopupInfoTextContainer
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.KeepScreenOn
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.sections.garden.url
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity that only hosts the Compose game screen; all game state lives in the composable.
 */
@StabilityInferred(parameters = 1)
class SpatialVisionColorTowerView : ComponentActivity() {
    /**
     * The view event and the edge flow run before setContent, once per activity creation,
     * including recreation after a configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // __API Manager V2__
        _ApiV2.LogEvent(this, "SpatialVisionColorTower", "appView")

        //__Edge from other app section__
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")

        setContent {
            SpatialVisionColorTowerViewContainer()
        }
    }
}

/**
 * All game state lives in remembered holders here. Helpers such as nextLevelDelayAction and the
 * end dialog buttons receive the MutableState objects themselves, so they can write them.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SpatialVisionColorTowerViewContainer()
{
    val context = LocalContext.current
    val density = LocalDensity.current
    // This scope is tied to the composable, so work launched from the touch handler is cancelled
    // when the screen leaves the composition.
    val ref = rememberCoroutineScope()

    // Tower hit boxes produced by the last Canvas draw for the current level. The list is null
    // until the first draw, and the touch handler tests only against it.
    val drawTowers : MutableState<List<SpatialVisionColorDrawTowerStruct>?> = remember{ mutableStateOf(null) }

    // True while the game data loads; it shows the spinner in place of everything below the app
    // bar.
    val repository : MutableState<Boolean> = remember { mutableStateOf(true) }
    val error : MutableState<Boolean> = remember { mutableStateOf(false) }
    // TryAgain bumps this key, and the end dialog also receives it as tryAgain; each change
    // restarts the loading effect below.
    val recomposeKey = remember{ mutableIntStateOf(0) }

    // Holds the levels and translations; the loading effect calls getData on the current instance.
    val data = remember{ mutableStateOf(SpatialVisionColorTowerStruct()) }
    // Result animation phase: 0 is idle, 1 pops the icon in, 2 fades it out. Only the alpha
    // animation's finishedListener advances it, from 1 to 2 and from 2 to 0.
    val nextLevel = remember{ mutableIntStateOf(0) }
    // Set to "ok" or "no" after a tap and "-" before any tap; only "ok" selects the checked image.
    val resultType = remember{ mutableStateOf("-") }
    val currentLevel = remember{ mutableIntStateOf(0) }
    val currentScore = remember{ mutableIntStateOf(0) }
    // Taps count only while PLAYING; loading and the result animation set PENDING.
    val statusGame = remember{ mutableStateOf(SpatialVisionColorTowerGame.PENDING) }
    val showHelpPopup = remember{ mutableStateOf(false) }
    val showTheEndPopup = remember{ mutableStateOf(false) }

    // Runs whenever the end popup flag changes. The levels check keeps the score ratio from
    // dividing by zero; for example, 7 correct out of 10 levels sends "0.7".
    LaunchedEffect(showTheEndPopup.value) {
        if (showTheEndPopup.value && data.value.levels.isNotEmpty()) {
            MindGamesApi.StoreScore((context as Activity).application as SubApp, "spatial-vision-color-tower", (currentScore.intValue.toFloat() / data.value.levels.size).toString())

        }
    }

    // Chiamate API
    LaunchedEffect(Unit, recomposeKey.intValue) {

        // Resetting the flags first makes a retry show the spinner again and blocks taps until the
        // new data arrives.
        repository.value = true
        error.value = false

        statusGame.value = SpatialVisionColorTowerGame.PENDING

        // A non-null result replaces the whole data object; null means the load failed.
        val result =  data.value.getData(context)

        if(result != null)
        {
            data.value = result
            repository.value = false
            error.value = false
            statusGame.value = SpatialVisionColorTowerGame.PLAYING
        }
        else
        {
            // Failure leaves statusGame at PENDING and shows the TryAgain branch instead of the
            // board.
            repository.value = false
            error.value = true
        }
    }

    // Icon scale grows slightly in phase 1, then to 1.8 in phase 2 while it fades. Both animations
    // last 300 ms, so they stay in step.
    val nextLevelAnimationScale = animateFloatAsState(
        targetValue = when (nextLevel.intValue) {
            0 -> 0f
            1 -> 1.1f
            2 -> 1.8f
            else -> 0f
        },
        animationSpec = tween(durationMillis = 300),
        label = "nextLevelAnimationScale",
        finishedListener = {
        }
    ).value

    // Alpha drives the phase sequence. After a tap sets 1, this animation ends about 300 ms later
    // and sets 2; when the fade to 0 ends, it sets 0 and the icon disappears, so a full cycle
    // takes about 600 ms.
    val nextLevelAnimationAlpha = animateFloatAsState(
        targetValue = when (nextLevel.intValue) {
            0 -> 1f
            1 -> 0.95f
            2 -> 0f
            else -> 1f
        },
        animationSpec = tween(durationMillis = 300),
        label = "nextLevelAnimationAlpha",
        finishedListener = {
            val value = when (nextLevel.intValue) {
                // Reads the current phase rather than the finished value. Ending in any phase
                // other than 1 resets to 0, which changes nothing when the phase is already idle.
                1 -> 2
                else -> 0
            }

            nextLevel.intValue = value
        }
    ).value

    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
    ) {

        TopAppBar(
            title = {
            },
            navigationIcon = {

                IconButton(
                    onClick = {
                        (context as Activity).finish()
                    }
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = Color.White,
                    )
                }

            },
            actions = {

                InfoIconButton(
                    showInfoDialog = showHelpPopup,
                )

            },
            elevation = 0.dp,
            backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")),
            modifier = androidx.compose.ui.Modifier.height(56.dp),
        )

        // Exactly one branch shows: the spinner while loading, the retry on error, and the board
        // only when at least one level exists. With an empty level list and no error, nothing
        // appears under the app bar.
        if(repository.value)
        {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {

                CircularProgressIndicator()

            }
        }
        else if(error.value) {

            // Incrementing the key relaunches the loading effect, which clears error before
            // fetching again.
            TryAgain {
                recomposeKey.intValue += 1
            }

        }
        else if(data.value.levels.isNotEmpty()){

            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {

                KeepScreenOn()

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(android.graphics.Color.parseColor("#FFFFFF")),
                                    Color(android.graphics.Color.parseColor("#E4E0DC")),
                                )
                            )
                        )
                )

                // The header shows the level 1-based, so index 0 of 5 reads "1 / 5", next to the
                // running count of correct answers.
                Row(
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#244376")))
                        .padding(15.dp),
                    verticalAlignment = androidx.compose.ui.Alignment.Top,
                ) {

                    // LEVEL
                    Text(
                        text = data.value.translations.Translate(context, "level") + " " + (currentLevel.intValue + 1) + " / " + data.value.levels.size,
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 14.sp,
                    )

                    // SCORE
                    Text(
                        text = data.value.translations.Translate(context, "score") + ": " + currentScore.intValue,
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 14.sp,
                    )

                }

                // Touch coordinates arrive in this full-size Canvas's own pixel space, the same
                // space the DrawScope given to drawTowers uses, so the two can be compared
                // directly.
                Canvas(
                    modifier = androidx.compose.ui.Modifier
                        .align(androidx.compose.ui.Alignment.Center)
                        .fillMaxSize()
                        .pointerInteropFilter {

                            // Only the finger lift counts as a tap, and only while PLAYING.
                            if (it.action == MotionEvent.ACTION_UP && statusGame.value == SpatialVisionColorTowerGame.PLAYING) {

                                val cx = it.x
                                val cy = it.y

                                // Cercare la torre cliccata
                                val clickedTower = drawTowers.value?.find { tower ->
                                    cx in tower.position.x..(tower.position.x + tower.size.width) &&
                                    cy in tower.position.y..(tower.position.y + tower.size.height)
                                }

                                // A tap outside every tower does nothing and leaves the game
                                // playing. If boxes overlap, find returns the first matching tower
                                // in the list.
                                if (clickedTower != null) {

                                    // Sospendi il gioco per fare l'animazione
                                    statusGame.value = SpatialVisionColorTowerGame.PENDING


                                    // getOrNull guards against an index past the last level; a
                                    // missing level counts as a wrong answer.
                                    val level = data.value.levels.getOrNull(currentLevel.intValue)

                                    if(
                                        level != null &&
                                        (clickedTower.towerIndex == level.otherTowerSolution)
                                    ) {

                                        // TRUE
                                        currentScore.intValue += 1
                                        // Both outcomes start the same animation; only the score
                                        // and the chosen icon differ.
                                        nextLevel.intValue = 1
                                        resultType.value = "ok"

                                    } else {

                                        // FALSE
                                        nextLevel.intValue = 1
                                        resultType.value = "no"

                                    }

                                    // The follow-up step runs in the composition's scope and
                                    // receives the shared holders, so it can move the level on and
                                    // open the end popup.
                                    ref.launch {

                                        nextLevelDelayAction(
                                            data,
                                            statusGame,
                                            showTheEndPopup,
                                            currentLevel
                                        )

                                    }

                                }

                                // Returning true for every action, ACTION_DOWN included, consumes
                                // the gesture, so the later ACTION_UP still reaches this filter.
                                true

                            } else {

                                true

                            }

                        },
                    onDraw = {

                        drawTowers.value = data.value.levels.getOrNull(currentLevel.intValue)?.drawTowers(density, this)

                    },
                )

                // DESCRIZIONE
                if(currentLevel.intValue == 0)
                {
                    // The description shows only on the first level and needs the last tower's
                    // box, so it appears only after the first draw has filled drawTowers.
                    drawTowers.value?.lastOrNull()?.let{ towers ->

                        val text = data.value.translations.Translate(context, "description")

                        // Places the text 25 dp below the last tower's bottom edge, converted from
                        // pixels to dp. For example, y 450 px plus height 150 px at density 3
                        // gives 200 + 25 = 225 dp.
                        Text(
                            text = text,
                            modifier = androidx.compose.ui.Modifier
                                .offset(0.dp, (25f + ((towers.size.height + towers.position.y) / density.density)).dp)
                                .padding(horizontal = 15.dp),
                            fontSize = 17.sp,
                            lineHeight = 25.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                    }
                }

                // CHECK ICON
                if(nextLevel.intValue >= 1)
                {
                    // The result icon stays composed through phases 1 and 2 so the fade-out can
                    // play, and it is removed when the phase returns to 0.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .offset(0.dp, (-100).dp)
                    ) {

                        // Shows the checked drawable for "ok" and the error drawable otherwise.
                        // graphicsLayer applies the animated scale and alpha without a new layout
                        // pass.
                        AsyncImage(
                            model =  if(resultType.value == "ok") (R.drawable.checked) else (R.drawable.error),
                            contentDescription = null,
                            modifier = Modifier
                                .size(100.dp)
                                .graphicsLayer {
                                    this.scaleX = nextLevelAnimationScale
                                    this.scaleY = nextLevelAnimationScale
                                    alpha = nextLevelAnimationAlpha
                                },
                            contentScale = ContentScale.Crop,
                        )

                    }
                }

            }
        }

    }

    // The dialog sits outside the Column so it overlays the whole screen; its levels check matches
    // the guard in the score effect.
    if(showTheEndPopup.value && data.value.levels.size > 0){

        // The empty onDismissRequest keeps outside taps and back presses from closing the dialog.
        // The title translates the grade key that getTypeFor picks from the same ratio that is
        // stored.
        AlertDialog(
            onDismissRequest = {
            },
            confirmButton = {

                SpatialVisionColorTowerViewContainerDialogButton(
                    context = context,
                    recomposeKey = recomposeKey,
                    showTheEndPopup = showTheEndPopup,
                    currentLevel = currentLevel,
                    currentScore = currentScore,
                    nextLevelAnimation = nextLevel,
                )

            },
            title = {

                val result = (currentScore.intValue.toFloat() / data.value.levels.size)
                val resultString = getTypeFor(result)

                Text(
                    text = data.value.translations.Translate(context, resultString),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                Spacer(androidx.compose.ui.Modifier.height(50.dp))

            }
        )

    }

    // The help overlay is composed after the game content, so it draws over the game screen.
    if(showHelpPopup.value)
    {
        SpatialVisionColorTowerViewHelp(
            showHelpPopup,
        )
    }

}

/**
 * Full-screen overlay that fetches the help text, then scales the card in. The scrim, the close
 * icon and back only clear the caller's flag, which removes this composable together with its
 * state.
 */
@Composable
fun SpatialVisionColorTowerViewHelp(
    showInfoDialog: MutableState<Boolean>
)
{
    val context = LocalContext.current
    // Scroll position for the card's content, which is capped at 500 dp high.
    val scope = rememberScrollState(0)
    val repository : MutableState<Boolean> = remember { mutableStateOf(true) }
    val scaleIn = remember{ mutableStateOf(false) }
    // Close icon phase: -1 hides it at scale 0, 0 overshoots to 1.4 after a 400 ms delay, and 1
    // settles back to 1 over 200 ms.
    val closePopupAnimation = remember{ mutableIntStateOf(-1) }
    val data = remember{
        mutableStateOf<PopupInfoTextContainer>(
            PopupInfoTextContainer()
        )
    }

    // Corner radius, scale and alpha all start when scaleIn turns true after the download. In 300
    // ms the card goes from heavily rounded, smaller and invisible to a plain card.
    val rounderd = animateFloatAsState(
        targetValue = if (scaleIn.value) 10f else 300f,
        animationSpec = tween(300, 0, LinearOutSlowInEasing),
        label = "rounderdCornersAnimation"
    ).value

    val scale = animateFloatAsState(
        targetValue = if (scaleIn.value) 1f else 0.8f,
        animationSpec = tween(300, 0, LinearOutSlowInEasing),
        label = "scaleAnimation"
    ).value

    val alpha = animateFloatAsState(
        targetValue = if (scaleIn.value) 1f else 0f,
        animationSpec = tween(300, 0, LinearOutSlowInEasing),
        label = "alphaAnimation"
    ).value

    // Timing depends on the phase; the overshoot waits 400 ms so it follows the card's 300 ms
    // entrance.
    val scaleClose = animateFloatAsState(
        targetValue = when (closePopupAnimation.intValue) {
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        },
        animationSpec = tween(
            durationMillis = if (closePopupAnimation.intValue == 0) 300 else 200,
            delayMillis = if (closePopupAnimation.intValue == 0) 400 else 0,
            easing = if (closePopupAnimation.intValue == 0) LinearOutSlowInEasing else LinearEasing
        ),
        label = "scaleAnimationClose",
        finishedListener = {
            if (closePopupAnimation.intValue == 0){

                // Switching to phase 1 inside the finished listener chains the settle step after
                // the overshoot.
                closePopupAnimation.intValue = 1

            }
        }
    ).value

    // Downloads the help content for the current language, null on any failure
    suspend fun getHelp(context: Context): PopupInfoTextContainer? {
        // Runs the request on the IO dispatcher so the network call stays off the main thread.
        return withContext(Dispatchers.IO) {
            try {
                // Builds an HTTPS URL whose last path segment is the current language code plus
                // ".json".
                val url = URLBuilder(
                    protocol = URLProtocol.HTTPS,
                    host = "cdn-content.example"
                ).apply {
                    appendPathSegments(
                        "natural-remedies",
                        "spatial-vision-color-tower",
                        Language.getInstance(context).language + ".json"
                    )
                }.buildString()

                // Uses the shared client from AppCommon and decodes the body straight into
                // PopupInfoTextContainer; any network or decoding exception lands in the catch.
                val client: HttpClient = AppCommon.Shared.get(context)
                client.get(url).body<PopupInfoTextContainer>()
            } catch (e: Exception) {
                null
            }
        }
    }


    // Runs each time the overlay enters the composition, so every opening downloads the help
    // again.
    LaunchedEffect(Unit)
    {

        // If the help download fails, the popup is closed, since there is nothing to show.
        val result =  getHelp(context)
        if (result == null) showInfoDialog.value = false

        // Success hides the spinner and starts the card entrance and the close icon overshoot
        // together.
        if(result != null)
        {
            data.value = result
            repository.value = false
            scaleIn.value = true
            closePopupAnimation.intValue = 0
        }
    }

    // ADD BACK HIDLER
    androidx.activity.compose.BackHandler {

        // While the overlay shows, back closes it instead of finishing the activity.
        showInfoDialog.value = false

    }

    // The scrim covers the screen at 40% black, and a tap anywhere on it closes the overlay, even
    // during loading.
    androidx.compose.foundation.layout.Box(
        contentAlignment = androidx.compose.ui.Alignment.Center,
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(
                Color.Black.copy(
                    alpha = 0.4f
                )
            )
            .clickable {
                showInfoDialog.value = false
            }
    ) {

        androidx.compose.foundation.layout.Box(
            contentAlignment = androidx.compose.ui.Alignment.TopCenter,
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
        ) {

            // The card and close icon exist only after loading; before that the box shows only the
            // white spinner.
            if(repository.value == false){

                // graphicsLayer comes before clip and background, so scale and alpha apply to the
                // rounded white card as a whole.
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleY = scale
                            scaleX = scale
                            this.alpha = alpha
                        }
                        .clip(RoundedCornerShape(rounderd.dp))
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scope)
                        .clickable(enabled = false) {

                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp),
                    ) {

                        Spacer(androidx.compose.ui.Modifier.height(20.dp))

                        // IMAGE
                        Box(
                            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                            contentAlignment = androidx.compose.ui.Alignment.Center
                        ) {

                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = androidx.compose.ui.Modifier
                                    .size(80.dp),
                                contentScale = ContentScale.Crop
                            )

                        }

                        // TEXT
                        Spacer(androidx.compose.ui.Modifier.height(30.dp))

                        val text = androidx.compose.ui.text.buildAnnotatedString {

                            withStyle(
                                style = androidx.compose.ui.text.SpanStyle(
                                    color = Color.Black,
                                    fontSize = 17.sp
                                )
                            ) {

                                withStyle(
                                    style = androidx.compose.ui.text.ParagraphStyle(
                                        lineHeight = 30.sp
                                    )
                                ) {

                                    // Each entry becomes a span: "spacing" adds one line break and
                                    // ignores its text, "title" is bold, and any other type is
                                    // plain. The newLine flag adds a break only after text
                                    // entries.
                                    data.value.data.forEach {

                                        val newLine = if(it.newLine){"\n"} else{""}

                                        when(it.type){
                                            "spacing" -> {

                                                append("\n")

                                            }
                                            "title" -> {
                                                withStyle(
                                                    style = androidx.compose.ui.text.SpanStyle(
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                ) {

                                                    append(it.text + newLine)

                                                }
                                            }
                                            else -> {

                                                append(it.text + newLine)

                                            }
                                        }

                                    }

                                }

                            }

                        }

                        Text(
                            text = text
                        )

                        // BOTTOM SPACING
                        Spacer(androidx.compose.ui.Modifier.height(200.dp))

                    }

                }

                // The close icon sits in a separate full-width box layered over the card's top
                // end, so it does not scroll with the content.
                androidx.compose.foundation.layout.Box(
                    contentAlignment = androidx.compose.ui.Alignment.TopEnd,
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                ) {

                    // CLOSE BUTTON
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = androidx.compose.ui.Modifier
                            .graphicsLayer {
                                scaleX = scaleClose
                                scaleY = scaleClose
                            }
                            .clickable {
                                showInfoDialog.value = false
                            }
                            .padding(15.dp),
                    )


                }
            }

            if(repository.value){

                CircularProgressIndicator(
                    color = Color.White
                )

            }
        }
    }
}

/**
 * Forwards the game's holders to EndPopupButtons: recomposeKey goes in as tryAgain, and the phase
 * counter as nextLevelAnimationAlpha.
 */
@Composable
private fun SpatialVisionColorTowerViewContainerDialogButton(
    context: Context,
    recomposeKey: MutableIntState,
    showTheEndPopup: MutableState<Boolean>,
    currentLevel: MutableIntState,
    currentScore: MutableIntState,
    nextLevelAnimation: MutableIntState,
) {

    EndPopupButtons(
        context = context,
        tryAgain = recomposeKey,
        showEndPopup = showTheEndPopup,
        currentLevel = currentLevel,
        currentScore = currentScore,
        nextLevelAnimationAlpha = nextLevelAnimation,
    )

}

/**
 * Grades the fraction of correct levels: below 0.3 is "bad", 0.3 up to but not including 0.8 is
 * "medium", and the rest is "good". For example, 2 of 10 is bad, 5 of 10 medium and 9 of 10 good.
 */
private fun getTypeFor(result: Float): String{
    return if (result < 0.3){
        "bad"
    } else if (result >= 0.3 && result < 0.8){
        "medium"
    } else {
        "good"
    }
}
