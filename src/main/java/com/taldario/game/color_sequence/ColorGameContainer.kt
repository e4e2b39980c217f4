/*
 * Runs a color-sequence memory game as a Compose screen. It loads a level list through
 * ColorSequenceApi, plays the first colors of that list on a four-slice disc, then records taps
 * and checks them against the list. All game state sits in remembered states inside
 * ColorGameContainer, and LaunchedEffect blocks keyed on that state drive the loop: Start loads
 * data and sets MEMORIZE, playback ends in INPUT, and taps are replayed and then judged. A passed
 * round returns to MEMORIZE one level higher. A mistake or the last level opens a dialog that
 * stores the score ratio, and its OK button reloads and resets the game.
 */
package com.taldario.game.color_sequence

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.words_finder.translate
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.SubApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Read through a getter, so each use asks ConfigurationKt again instead of caching a value; it is
 * used as a millisecond count both for coroutine delays and for the slice fade tweens.
 */
private val animationSpeed: Int get() = ConfigurationKt.getAnimationSpeed()
/**
 * Also re-read on each access; the Canvas draws one 90-degree slice per entry at that entry's
 * startAngle and colorHex, and only the names green, yellow, blue and red are tied to a fade
 * animation, any other name being drawn at full opacity.
 */
private val colorItems: List<ColorsStruct> get() = ConfigurationKt.getColorItems()

/**
 * Hosts the whole game screen. Progress is held in remembered states, and the effects below react
 * to changes of their keys rather than being called, so writing a state such as
 * currentTetrisGameStatus or showUserHistory is what advances the game. pointerInteropFilter needs
 * the ExperimentalComposeUiApi opt-in.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ColorGameContainer(
    
){
    
    val context = LocalContext.current
    
    val currentScopeScore = remember { mutableStateOf(-1) }
    // Name of the slice currently lit, or an empty string when none is; the sequence playback and
    // the tap replay both write it, and the four alpha animations below read it.
    val pressedColor = remember { mutableStateOf("") }
    val request_reload_data = remember { mutableStateOf<Long?>(0) }
 
    // Frame size
    var frameWidth: Float = 0f
    // frameWidth and frameHeight are plain locals, not state: the Canvas draw block writes the
    // drawn size into them and onCanvasTouch reads them to split taps into quadrants. While they
    // are still 0, touches are ignored.
    var frameHeight: Float = 0f
    
    // Coroutines launched in this scope are not tied to the LaunchedEffect that starts them, so a
    // playback or replay delay keeps running even if that effect's keys change meanwhile.
    val scope = rememberCoroutineScope()
    // loading drives the spinner and, together with error, hides the Start button until data has
    // arrived.
    val loadingDataState = remember { mutableStateOf(DataLoading()) }
    
    // Loaded configuration: levels is the target color sequence, one more color per round, plus
    // translations and the background image. It starts empty, so level counts read 0 until loading
    // finishes.
    val scoreDb = remember { mutableStateOf(ColorSequenceStruct()) }
    
    // -1 means Start has not been pressed; the Start button raises it to 0, which keys the loading
    // effect below and makes resetGame go straight to MEMORIZE on every later restart.
    val gameTime = remember { mutableStateOf(-1) }
    
    // Taps entered in the current round, in order. Each entry carries an animated flag that the
    // replay effect sets once that tap has been flashed.
    val showUserHistory = remember {
        mutableStateOf<List<PressedHistory>>(emptyList()) }
    // True while one history entry is being flashed; it stops the replay effect from starting the
    // next entry until the delayed coroutine clears it.
    val animationHistory = remember {
        mutableStateOf<Boolean>(false) }
    
    //
    // Show Pressed Color alert
    //
    val statusAnimation = remember { mutableStateOf(TetrisGameStatusText.NONE) }
    
    // Scale size logic
    val aimation_scale = remember { mutableStateOf(0) }
    // "ok" picks the checked image and anything else picks the error image in the status overlay.
    val statusAnimationColor = remember{ mutableStateOf("-")}
    
    // aimation_scale runs a three-step pop: setting 1 grows the image to 1.1 at 0.95 alpha over
    // 300 ms, the alpha listener then moves it to 2 so it swells to 1.8 while fading to 0, and the
    // next finish sets 0, which hides the overlay. Only the alpha animation has a listener, so it
    // alone steps the sequence.
    val scale_size by animateFloatAsState(
        targetValue = when(aimation_scale.value){
            1 -> 1.1f
            2 -> 1.8f
            else -> 0.0f
        },
        tween(300),
        finishedListener = {
        
        })
    
    // Alpha logic
    val alpha_size by animateFloatAsState(
        targetValue = when(aimation_scale.value){
            1 -> 0.95f
            2 -> 0.0f
            else -> 1.0f
        },
        tween(300),
        finishedListener = {
            aimation_scale.value = if(aimation_scale.value == 1) 2 else 0
        })
    
    // Show Help
    val showInfo = remember {
        // Set by the info button; ColorSequenceHelp receives the state itself so it can clear it
        // on close.
        mutableStateOf<Boolean>(false) }
    
    // Current level
    val currentLevel = remember {
        // Zero-based round index: round n plays levels 0..n, so n + 1 colors, and expects n + 1
        // taps. It is shown to the player as n + 1.
        mutableStateOf<Int>(0) }
    //
    // Current Score
    //
    val currentScore = remember {
        // Count of rounds passed; divided by the level count it gives the stored ratio and the
        // dialog's rating.
        mutableStateOf<Int>(0) }
    // PENDING before Start, MEMORIZE while the sequence plays, INPUT while taps are accepted. The
    // disc is drawn only when this is not PENDING.
    val currentTetrisGameStatus = remember{
        mutableStateOf<TetrisGameStatus>(TetrisGameStatus.PENDING) }
    
    //
    // Bottom text
    //
    val bottomGameText = remember{
        mutableStateOf<String>("") }
    //
    // Game Finished Showed
    //
    val isGameEndAlertShowed = remember{
        // Once true it blurs the disc and the bottom bar; only resetGame clears it.
        mutableStateOf<Boolean>(false) }
    //
    // Show Alert
    //
    val showAlert = remember{
        // Turning this on both opens the end dialog and triggers the score-saving effect; the
        // dialog's OK button turns it off.
        mutableStateOf<Boolean>(false) }
    //
    // Reload request
    //
    val restartRequest = remember{
        // Second key of the loading effect; OK stores the current time here so the key differs
        // from its last value and the effect runs again.
        mutableStateOf(0L) }
   
    
    // Returns to level 0 with no input and a score of 0. Once Start has been pressed, switching to
    // MEMORIZE starts playback of the first color; before that the status stays PENDING.
    fun resetGame(){
        isGameEndAlertShowed.value = false
        currentLevel.value = 0
        currentScore.value = 0
        // With an empty list and the flag cleared, the replay effect stays idle, since it needs a
        // non-empty history.
        showUserHistory.value = emptyList()
        animationHistory.value = false
        currentTetrisGameStatus.value = if (gameTime.value >= 0) TetrisGameStatus.MEMORIZE else TetrisGameStatus.PENDING
    }
    
    // Runs on first composition and again each time restartRequest changes. It shows the spinner
    // and loads the configuration; only a non-null result is stored, then the spinner is hidden
    // and the game reset. A null result leaves loading set.
    LaunchedEffect(key1 = Unit, key2 = restartRequest.value){
        loadingDataState.value = DataLoading(
            loading = true
        )
        //
        // Load data
        //
        (context.applicationContext as SubApp).let{ activity->
            activity.let{
                val configuration = ColorSequenceApi.getData(it)
                configuration?.let{ config->
                    
                    scoreDb.value = config
                    loadingDataState.value = DataLoading(
                        loading = false
                    )
                    
                    // Reset game
                    resetGame()
                }
            }
        }
        
    }
    
    
    // Keyed on gameTime, so it runs once at -1 and does nothing, then again when Start moves it to
    // 0. It reloads the configuration and sets MEMORIZE directly, which starts playback through
    // the effect keyed on the status.
    LaunchedEffect(key1 = gameTime.value){
        if(gameTime.value >= 0) {
            loadingDataState.value = DataLoading(
                loading = true
            )
            //
            // Load data
            //
            (context.applicationContext as SubApp).let {
                it.let {
                    val configuration = ColorSequenceApi.getData(it)
                    configuration?.let { config ->
                        
                        scoreDb.value = config
                        loadingDataState.value = DataLoading(
                            loading = false
                        )
                        
                        currentTetrisGameStatus.value = TetrisGameStatus.MEMORIZE
                    }
                }
            }
        }
    }
    
    
    
    // Replays the player's taps one at a time and then judges the round. It reruns whenever the
    // history list, the lit color or the animating flag changes; the delayed coroutine that clears
    // pressedColor and animationHistory is what starts the next pass, so entries flash in order
    // until none is left unanimated.
    LaunchedEffect(showUserHistory.value, pressedColor.value, animationHistory.value){
        // Search next to be animated
        val toAnimate = showUserHistory.value.firstOrNull { it.animated == false }
        
        // Acts only when nothing is flashing and no slice is lit, which also keeps it out of the
        // way while sequence playback is setting pressedColor.
        if(animationHistory.value == false && showUserHistory.value.isNotEmpty() && pressedColor.value == ""){
            toAnimate?.let {
                animationHistory.value = true
                // Lighting the tapped color drives the same fade animations as playback, so each
                // tap flashes its slice for animationSpeed ms.
                pressedColor.value = it.color
                // The flag is set on the entry object inside the current list rather than by
                // replacing the list, so showUserHistory keeps its value and the next pass is
                // started by pressedColor and animationHistory changing.
                it.animated = true
                
                scope.launch {
                    // Keep the pressed color lit for a moment, then release it
                    delay(animationSpeed.toLong())
                    pressedColor.value = ""
                    animationHistory.value = false
                }
                
            } ?: run {
                // --------------
                // END CICLE REACHED
                // --------------
                //
                // Check updated
                //
                if(showUserHistory.value.size == (currentLevel.value + 1)) {
                    // Full answer: an entry counts as wrong when the level list has no item at its
                    // index or the colors differ. Example: at currentLevel 1 with levels starting
                    // red, blue, taps red then blue give an empty list and the round passes.
                    val wrong = showUserHistory.value.filterIndexed { index, item ->
                        val currentItem = scoreDb.value.levels.getOrNull(index)
                        
                        if(currentItem == null || currentItem.color != item.color){
                            return@filterIndexed true
                        }
                        
                        false
                    }
                    // empty == game ok
                    if (wrong.isEmpty()) {
                        // check if the game is finished
                        aimation_scale.value = 1
                        // The score rises once per passed round, so clearing every round gives a
                        // score equal to the level count and a ratio of 1.0.
                        statusAnimationColor.value = "ok"
                        currentScore.value = currentScore.value + 1
                        bottomGameText.value = "OK"
                        //
                        // Not finished
                        //
                        if((currentLevel.value + 1) < scoreDb.value.levels.size) {
                            
                            // go to next level
                            currentLevel.value = currentLevel.value + 1
                            // Emptying the history and switching back to MEMORIZE changes the
                            // status key, which plays the sequence one color longer. With 5
                            // levels, passing index 3 moves to index 4, and passing index 4 takes
                            // the else branch and ends the game.
                            showUserHistory.value = emptyList()
                            animationHistory.value = false
                            currentTetrisGameStatus.value = TetrisGameStatus.MEMORIZE
                            
                        }
                        //
                        //  finished with no error - SHOW FINISHED ALERT
                        //
                        else{
                            // Last level passed: the dialog opens, and its title rates the score
                            // ratio.
                            isGameEndAlertShowed.value = true
                            showAlert.value = true
                        }
                        
                    } else {
                        
                        // Any mismatch in a full answer ends the game at once; the score keeps
                        // only the rounds already passed.
                        aimation_scale.value = 1
                        statusAnimationColor.value = "wrong"
                        bottomGameText.value = "no"
                        
                        isGameEndAlertShowed.value = true
                        showAlert.value = true
                    }
                }
                //
                // partial input: end the game as soon as
                // a wrong item is visible
                //
                else if(showUserHistory.value.size < (currentLevel.value + 1)){
                    // Partial answer: only the taps made so far are compared with the same-index
                    // items of levels, so a wrong tap ends the game without waiting for the rest
                    // of the round. A correct prefix does nothing and waits for more taps.
                    val wrong = showUserHistory.value.filterIndexed { index, item ->
                        val currentItem = scoreDb.value.levels.getOrNull(index)
                        
                        if(currentItem?.color == item.color){
                            return@filterIndexed false
                        }
                        true
                    }
                    if (wrong.isNotEmpty()) {
                        aimation_scale.value = 1
                        statusAnimationColor.value = "wrong"
                        isGameEndAlertShowed.value = true
                        showAlert.value = true
                    }
                }
                // more items than expected
                else {
                    // A history longer than the round expects is treated like a wrong answer.
                    aimation_scale.value = 1
                    statusAnimationColor.value = "wrong"
                    bottomGameText.value = "no"
                    isGameEndAlertShowed.value = true
                    showAlert.value = true
                }
            }
            
        }
        
    }
    
    //
    // Store score alert
    //
    fun getTypeFor(value: Float): String{
        // Maps the score ratio to a translation key: below 0.3 is bad, from 0.3 up to but not
        // including 0.8 is medium, and 0.8 or more is good. Example: 2 of 5 rounds gives 0.4,
        // medium; 4 of 5 gives 0.8, good.
        if(value  < 0.3){
            return "bad"
        }
        else if(value < 0.8 && value >= 0.3){
            return "medium"
        }
        return "good"
    }
    // Saves the score each time the end dialog opens. The value is passed rounds divided by level
    // count, written as a string, so 3 of 4 gives "0.75"; it is skipped when there are no levels,
    // which also avoids dividing by zero. The context is cast to Activity to reach the
    // application.
    LaunchedEffect(key1 = showAlert.value) {
        
        if(showAlert.value) {
            // save score
            context.let { activity ->
                if (scoreDb.value.levels.count() > 0) {
                    MindGamesApi.StoreScore(
                        (activity as Activity).application as SubApp,
                        "color-sequence",
                        (currentScore.value.toFloat() / scoreDb.value.levels.count()).toString()
                    )
                }
            }
        }
    }
    
    //
    // Play the sequence to memorize
    //
    LaunchedEffect(currentTetrisGameStatus.value, scoreDb.value) {
        // Plays the sequence whenever the status becomes MEMORIZE, or a new configuration arrives
        // while in MEMORIZE. The guards keep the loop from indexing past the level list.
        if (scoreDb.value.levels.isNotEmpty() && currentLevel.value < scoreDb.value.levels.size && currentTetrisGameStatus.value == TetrisGameStatus.MEMORIZE) {
            scope.launch {
                // light every color up to the current level, then wait for the user input
                for (index in 0..currentLevel.value) {
                    // Each color takes two waits of animationSpeed ms, one dark and one lit, so
                    // round n lasts 2 * (n + 1) * animationSpeed ms before INPUT; at 500 ms and
                    // currentLevel 2 that is 3 seconds.
                    delay(animationSpeed.toLong())
                    pressedColor.value = scoreDb.value.levels[index].color
                    delay(animationSpeed.toLong())
                    pressedColor.value = ""
                }
                // Taps are accepted only after the last color is released, because onCanvasTouch
                // ignores every status except INPUT.
                currentTetrisGameStatus.value = TetrisGameStatus.INPUT
            }
        }
    }
    
    // Turns a finger-down into a color tap. It returns true in every case, so the Canvas consumes
    // each touch event whether or not it was used.
    fun onCanvasTouch(event: MotionEvent): Boolean{
        if(currentTetrisGameStatus.value == TetrisGameStatus.INPUT) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Check if touched a valid item
                    var touched: PressedHistory? = null
                    if(frameWidth <= 0 || frameHeight <= 0){ return true }
                    val frameWidthMid = frameWidth /2
                    val frameHeightMid = frameHeight /2
                    // Quadrants are split at the frame's midpoints, and points on a midline go to
                    // the left or top side: top-left green, top-right red, bottom-right blue,
                    // bottom-left yellow. Example: on a 1000 x 1000 frame a tap at (500, 700) is
                    // yellow.
                    if (event.x <= frameWidthMid && event.y <= frameHeightMid) {
                        touched = PressedHistory("green")
                    } else if (event.x > frameWidthMid && event.y <= frameHeightMid) {
                        touched = PressedHistory("red")
                    } else if (event.x > frameWidthMid && event.y > frameHeightMid) {
                        touched = PressedHistory("blue")
                    } else if (event.x <= frameWidthMid && event.y > frameHeightMid) {
                        touched = PressedHistory("yellow")
                    }
                    
                   // A tap is added only while the history holds at most currentLevel entries, so
                   // a round keeps at most currentLevel + 1 taps and further taps are dropped. The
                   // new list instance is what reruns the replay effect.
                   if(touched != null) {
                       // add to history
                       if(showUserHistory.value.count() <= (currentLevel.value)) {
                           // add to history
                           showUserHistory.value = showUserHistory.value.toMutableList().apply {
                               this.add(touched)
                           }
                       }
                   }
                }
            }
        }

        return true
    }
    // --------------
    //
    // animation
    //
    // --------------
    /// Green
    val green_alpha = animateFloatAsState(
        targetValue = when(pressedColor.value){
            "green" -> 1.0f
            else -> 0.3f
        },
        animationSpec = tween(animationSpeed, easing = LinearOutSlowInEasing))
    /// Yellow
    val yellow_alpha = animateFloatAsState(
        targetValue = when(pressedColor.value){
            "yellow" -> 1.0f
            else -> 0.3f
        },
        animationSpec = tween(animationSpeed, easing = LinearOutSlowInEasing))
    
    
    /// Blue
    val blue_alpha = animateFloatAsState(
        targetValue = when(pressedColor.value){
            "blue" -> 1.0f
            else -> 0.3f
        },
        animationSpec = tween(animationSpeed, easing = LinearOutSlowInEasing))
    /// Red
    val red_alpha = animateFloatAsState(
        targetValue = when(pressedColor.value){
            "red" -> 1.0f
            else -> 0.3f
        },
        animationSpec = tween(animationSpeed),
        finishedListener = {
        
        })
    
    
    // ----------------
    //
    // Background and main Container
    //
    // ----------------
    Box(modifier = Modifier.fillMaxSize()){
        // Background Image
        AsyncImage(
            model = scoreDb.value.bgImage ,
            contentDescription =  null,
            modifier = Modifier.fillMaxSize().alpha(0.99f).blur(0.dp) ,
            contentScale = ContentScale.Crop
        )

        Column(modifier = Modifier.fillMaxWidth() ,verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start ){

            // ------------
            // Top menu
            // -----------
            TopAppBar(
                title = {  },
                modifier = Modifier.height(56.dp),
                navigationIcon = {
                    IconButton(onClick = { (context as Activity).finish() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                actions = {
                    IconButton(onClick = { showInfo.value = true }) {
                        Icon(Icons.Default.Info, contentDescription = null, tint = Color.White)
                    }
                },
                backgroundColor = Color(android.graphics.Color.parseColor("#1D2532")) ,
                elevation = 0.dp
            )
            
            // --------------
            //
            // Main Container
            //
            // --------------
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            
                // Header bar with the one-based round and the score; the level total reads 0 until
                // data loads.
                Row(
                    modifier = Modifier
                        .background(Color(android.graphics.Color.parseColor("#2E4D6A")))
                        .fillMaxWidth()
                        .padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "${scoreDb.value.translations.translate(context, "level")}: ${currentLevel.value + 1} / ${scoreDb.value.levels.count()}",
                        color = Color.White
                    )
                    Text(
                        "${scoreDb.value.translations.translate(context, "score")}: ${currentScore.value}",
                        color = Color.White
                    )
                
                }
    
                // Square area stacking the disc, the status overlay, the Start button and the
                // spinner on top of each other.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
                    
                    
                    if (currentTetrisGameStatus.value != TetrisGameStatus.PENDING) {
                        // Blurred while the end dialog is up; touches reach onCanvasTouch as raw
                        // MotionEvents.
                        Canvas(modifier = Modifier
                            .fillMaxWidth()
                            .blur(if (isGameEndAlertShowed.value) 15.dp else 0.dp)
                            .aspectRatio(1f)
                            .pointerInteropFilter(onTouchEvent = {
                                onCanvasTouch(it)
                                
                            })) {
                            // Recorded on every draw, so touch handling uses the size of the
                            // latest frame.
                            frameWidth = this.size.width
                            frameHeight = this.size.height
                            // The slices span 80% of the width with their top edge 70 px down. The
                            // dark disc behind them is 70 px wider and starts 35 px higher,
                            // leaving a 35 px rim all round; a 1000 px canvas gives 800 px of
                            // slices inside an 870 px backing at (65, 35).
                            val pizzaWidth = this.size.width * 0.8f
                            
                            // Center
                            this.drawArc(
                                color = Color(android.graphics.Color.parseColor("#343434")),
                                startAngle = 0f,
                                sweepAngle = 360f,
                                useCenter = true,
                                topLeft = Offset(x = (this.size.width / 2) - (pizzaWidth + 70f) / 2, -0f + 35f),
                                size = Size(
                                    (pizzaWidth + 70f),
                                    (pizzaWidth + 70f)
                                )
                            )
                            
                            // Draw Pizza parts
                            for ((index, value) in colorItems.withIndex()) {
                                // Each slice takes its entry's hex color with the alpha replaced
                                // by the matching fade value, so an unlit slice shows at 0.3 and
                                // the lit one fades up to 1.0.
                                this.drawArc(
                                    color = Color(android.graphics.Color.parseColor(value.colorHex)).copy(
                                        alpha = when (value.color) {
                                            "green" -> {
                                                green_alpha.value
                                            }
                                            
                                            "yellow" -> {
                                                yellow_alpha.value
                                            }
                                            
                                            "blue" -> {
                                                blue_alpha.value
                                            }
                                            
                                            "red" -> {
                                                red_alpha.value
                                            }
                                            
                                            else -> 1.0f
                                        }
                                    ),
                                    startAngle = value.startAngle,
                                    sweepAngle = 90f,
                                    useCenter = true,
                                    topLeft = Offset(
                                        x = (this.size.width / 2) - (pizzaWidth / 2),
                                        70f
                                    ),
                                    size = Size(
                                        pizzaWidth,
                                        pizzaWidth
                                    )
                                )
                            }
                            
                            // center circle
                            val centerHolerWidth = pizzaWidth * 0.1f
                            // The hole's diameter is 10% of the slices' width and it is centered
                            // within them: with 800 px of slices the 80 px hole sits at x = 460
                            // and y = 360 + 70 = 430.
                            this.drawArc(
                                color = Color(android.graphics.Color.parseColor("#343434")),
                                startAngle = 0f,
                                sweepAngle = 360f,
                                useCenter = true,
                                topLeft = Offset(
                                    (this.size.width / 2) - (centerHolerWidth / 2),
                                    ((pizzaWidth - centerHolerWidth) / 2) + 70f
                                ),
                                size = Size(
                                    (centerHolerWidth),
                                    (centerHolerWidth)
                                )
                            )
                        
                        }
                        //
                        // Status animation
                        //
                        if (aimation_scale.value >= 1) {
                            // Present only while the pop sequence is at step 1 or 2; once the
                            // alpha animation sets the step back to 0 the overlay leaves the tree.
                            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                            
                                val m = when (statusAnimationColor.value) {
                                    "wrong" -> {
                                        R.drawable.error
                                    }
                                    
                                    "ok" -> {
                                        R.drawable.checked
                                    }
                                    
                                    else -> R.drawable.error
                                }
                                AsyncImage(
                                    model = m,
                                    modifier = Modifier
                                        .size(100.dp)
                                        .graphicsLayer {
                                            scaleX = scale_size
                                            scaleY = scale_size
                                            alpha = alpha_size
                                        },
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop
                                )
                            
                            }
                        
                        }
                    
                    }
                    
                    // start
                    if(gameTime.value == -1 && currentTetrisGameStatus.value == TetrisGameStatus.PENDING && !loadingDataState.value.loading && !loadingDataState.value.error){
                        // The Start button appears only before the first game, once data has
                        // loaded without error; later games are started from the dialog instead.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(modifier = Modifier.height(50.dp))
                        
                            // Moves gameTime from -1 to 0, which keys the effect that reloads data
                            // and starts the first round.
                            Button(
                                onClick = { gameTime.value = gameTime.value + 1 },
                                modifier = Modifier
                                    .clip(RoundedCornerShape(30.dp))
                                    .width(200.dp)
                                    .height(70.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color(android.graphics.Color.parseColor("#F23211")),
                                    contentColor = Color.White
                                ),
                            ) {
                                Text(text = scoreDb.value.translations.translate(context, "start"), color = Color.White)
                            }
                        }
                    }
                    
                    //
                    // Loading data
                    //
                    if(loadingDataState.value.loading){
                        LoadingAnimation()
                    }
                }
                    
                // Status line: shows the observe text during MEMORIZE, the repeat text during
                // INPUT and nothing while PENDING.
                Box(
                    modifier = Modifier
                        .blur(if (isGameEndAlertShowed.value) 7.dp else 0.dp)
                        .fillMaxWidth()
                        .background(
                            Color(
                                android.graphics.Color.parseColor("#263A60")
                            ).copy(alpha = 0.7f)
                        ), contentAlignment = Alignment.Center
                ) {
                    if(currentTetrisGameStatus.value == TetrisGameStatus.MEMORIZE) {
                        Text(
                            scoreDb.value.translations.translate(context, "observe"
                            ), modifier = Modifier.padding(10.dp), color = Color.White,
                            fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                        )
                    }
                    if(currentTetrisGameStatus.value == TetrisGameStatus.INPUT) {
                        Text(
                            scoreDb.value.translations.translate(context, "repeat"
                            ), modifier = Modifier.padding(10.dp), color = Color.White,
                            fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

        }
    }
    //
    // SHOW HELP
    //
    if(showInfo.value){
        // The help dialog receives the state so it can close itself.
        ColorSequenceHelp(showInfoDialog = showInfo)
    }
    
    
    
    //
    // Game Ended Allert
    //
    if(showAlert.value && scoreDb.value.levels.count() > 0){
        // End-of-game dialog, shown only when levels exist. Its dismiss handler is empty, so only
        // OK closes it; OK clears showAlert and sets restartRequest to the current time, which
        // reloads the configuration and resets to round 0 in MEMORIZE.
        AlertDialog(
            onDismissRequest = {
            },
            confirmButton = {
                Button(onClick = {
                    showAlert.value = false
                    restartRequest.value = System.currentTimeMillis()
                }) {
                    Text(text = "OK")
                }
            },
            title = {
                // score feedback percentage
                val score = currentScore.value.toFloat() / scoreDb.value.levels.count().toFloat()
                Text(
                    text = scoreDb.value.translations.translate(context, getTypeFor(score)),
                    fontWeight = FontWeight.SemiBold, fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(50.dp))
            }
        )
    }
            
    // always keep sceen on
    KeepScreenOn()
    
    
}

/**
 * Adds an empty View with keepScreenOn set, so the screen stays awake while that view is shown in
 * the window.
 */
@Composable
fun KeepScreenOn() {
    AndroidView(factory = { context ->
        View(context).apply {
            keepScreenOn = true
        }
    })
}

/**
 * Spinner made of a full progress ring in the background color, wrapped in a border painted with a
 * sweep gradient and turned once every animationDuration ms. The default list starts and ends with
 * the same color, so the gradient meets itself with no hard edge.
 */
@Composable
fun LoadingAnimation(
    size: Dp = 100.dp,
    colors: List<Color> = listOf(
        Color(0xFF5851D8),
        Color(0xFF833AB4),
        Color(0xFFC13584),
        Color(0xFFE1306C),
        Color(0xFFFD1D1D),
        Color(0xFFF56040),
        Color(0xFFF77737),
        Color(0xFFFCAF45),
        Color(0xFFFFDC80),
        Color(0xFF5851D8)
    ),
    animationDuration: Int = 360
) {
    // Rotating gradient ring
    val rotation by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(animationDuration, easing = LinearEasing))
    )
    // progress = 1f draws a full, still ring; all motion comes from the rotate modifier.
    CircularProgressIndicator(
        progress = 1f,
        modifier = Modifier
            .size(size)
            .rotate(rotation)
            .border(4.dp, Brush.sweepGradient(colors), CircleShape),
        color = MaterialTheme.colors.background,
        strokeWidth = 1.dp
    )
}
