/*
 * Shows a full-screen dialog for counting steps the user forgot to record: it picks a start time,
 * an end that is either still running or set to a fixed time, and shows the steps and duration in
 * that range. startAt and endAt are shared MutableStates that are handed to DayChooserButton and
 * also changed by a five-second refresh loop. Each change re-runs a LaunchedEffect that asks
 * viewModelData.getCustomRangeData for the range and fills stepCount, stepsCount and canSave. A
 * lifecycle observer switches the refresh loop on at ON_RESUME and off at ON_STOP. The confirm
 * button either starts daily counting from startAt or saves the queried range, and setting
 * forgotToStartView to false closes the dialog.
 */
package com.taldario.step_counter.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.getDuration
import com.taldario.step_counter.views.DayChooserButton
import kotlinx.coroutines.delay
import java.util.Calendar

/**
 * forgotToStartView belongs to the caller: every exit path (back, confirm, save completion) closes
 * the dialog by writing false to it. viewModelData supplies the range query, the open-ended start
 * and the save.
 */
@Composable
fun ForgotToStartDialog(forgotToStartView: MutableState<Boolean>, viewModelData: DataViewModel){
    val context = LocalContext.current

    // variabili di input (tra inizio e fine)
    val startAt : MutableState<Long> = remember { mutableStateOf(0) }
    // Both timestamps start at 0, and 0/0 means "not set yet": it turns on the placeholders and
    // hides the confirm button until the LaunchedEffect(Unit) below fills in real times.
    val endAt : MutableState<Long> = remember { mutableStateOf(0) }

    // variabili per operare col dialog
    val show = remember { mutableStateOf(false) }
    // Set back to false on every range change and set to true only when the range query answers,
    // so the fixed-end save branch never acts while a query is pending or the range is invalid.
    val canSave = remember { mutableStateOf(false) }

    // imposto le immagini speciali della dialog
    val stepsImage = painterResource(R.drawable.ic_step)
    val timeImage = painterResource(R.drawable.ic_time)

    // A Long copy of the queried step count, used for display and for the "> 0" save check, while
    // stepCount below keeps the whole struct that updateData receives.
    val stepsCount = remember { mutableStateOf(0L) }

    // variabili x fine in corso nel futuro
    var endInCorso = remember { mutableStateOf(true) }

    // flag per contatore attivo
    val timerActive = remember { mutableStateOf(false) }
    // Wrapping the owner in rememberUpdatedState lets the DisposableEffect key on its current
    // value and re-register the observer if the composition gets a different lifecycle owner.
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // loading
    val isLoading = remember { mutableStateOf(false) }

    // variabile che accoglie quanto x andare a salvaros
    val stepCount = remember { mutableStateOf(StepsCounterViewV2ViewModelStruct() )}

    // tiene aggiornata la UI se la data di fine è attuale
    LaunchedEffect(timerActive.value ) {
        // The effect restarts whenever timerActive changes, and the change cancels the running
        // loop. With false it returns at once, so no loop runs while the screen is stopped.
        if(timerActive.value == false) return@LaunchedEffect

        // The first refresh comes five seconds after activation, then every five seconds. For
        // example, resuming at 10:00:00 moves endAt at 10:00:05, 10:00:10 and so on, and each move
        // re-runs the range query.
        delay(5_000L)
        while (true){
            // With a fixed end chosen the loop keeps ticking but leaves endAt alone, so a
            // hand-picked end is never overwritten.
            if(endInCorso.value){
                endAt.value = Calendar.getInstance().timeInMillis
            }
            delay(5000L)
        }
    }

    // disabilita /abilita il timer su tela
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle

        // Only ON_RESUME and ON_STOP are handled, so the loop keeps running while the screen is
        // merely paused. Because a LifecycleRegistry replays events up to its current state for a
        // new observer, an already-resumed screen gets ON_RESUME as soon as the observer is added.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                timerActive.value = true
            }
            if (event == Lifecycle.Event.ON_STOP) {
                timerActive.value = false
            }
        }

        lifecycle.addObserver(observer)

        // Removing the observer when the effect leaves, or when the owner changes, keeps stale
        // observers from writing timerActive.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // imposto i valori correnti della data
    LaunchedEffect(Unit) {
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        // The default window is the last hour. Opened at 14:30, it gives start 13:30 and end
        // 14:30, so the time tile shows 3600 seconds.
        startCalendar.add(Calendar.MINUTE, -60)
        startAt.value = startCalendar.timeInMillis // da 60 minuti fa
        endAt.value = endCalendar.timeInMillis // da adesso
    }

    // The scrim fades from clear to 50% black over 200 ms once show turns true.
    val scrimAlpha by animateFloatAsState(
        targetValue = if (show.value) 0.5f else 0f,
        animationSpec = tween<Float>(durationMillis = 200, delayMillis = 0, easing = LinearOutSlowInEasing)
    )

    // Animazione per il raggio
    val cornerRadius by animateFloatAsState(
        targetValue = if (show.value) 5f else 100f,
        animationSpec = tween<Float>(
            durationMillis = 800,
            delayMillis = 100,
            easing = LinearOutSlowInEasing
        )
    )

    // Animazione per la scala della card
    val cardScale by animateFloatAsState(
        targetValue = if (show.value) 1f else 0.5f, // Scala da leggermente più piccolo a full size
        animationSpec = tween<Float>(durationMillis = 300, delayMillis = 0, easing = LinearOutSlowInEasing)
    )

    // variabili di ingresso della dialog
    LaunchedEffect(Unit) {
        // show starts false and is flipped only after the first composition, so the scrim, corner
        // and scale animations run from their hidden values to their visible ones.
        show.value = true
    }

    // aggiorna il calendario che dovrà caricare nello storage in seconda fase
    LaunchedEffect( startAt.value, endAt.value ) {

        // Reset before any check, so an invalid or still-loading range makes the fixed-end confirm
        // path simply close.
        canSave.value = false

        // Covers the initial 0/0 pair and any end not after the start. No query runs, and the last
        // stepCount and stepsCount stay on screen but cannot be saved because canSave stays false.
        if(startAt.value >= endAt.value) {
            return@LaunchedEffect
        }

        // data calendar base
        val calendarBase = StepsCounterViewV2ViewModelStruct(start = startAt.value, end = endAt.value)

        // The callback stores the whole struct for a later updateData and copies its steps for
        // display. Only after both are written does it allow saving.
        viewModelData.getCustomRangeData(calendarBase) {
            stepCount.value = it
            stepsCount.value = it.steps.toLong()
            canSave.value = true
            return@getCustomRangeData
        }
    }

    // gestire il tasto back
    BackHandler(enabled = forgotToStartView.value) {
        // Back is handled only while the dialog is open, and it closes the dialog without saving.
        forgotToStartView.value = false
    }

    // fullscreen dialog
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = scrimAlpha))
            .clickable(onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        // The outer Box's empty click handler takes in taps on the scrim, so they do not reach
        // content underneath and do not close the dialog. This inner box pins the card to the top.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {

            // Scaling through graphicsLayer changes only how the card is drawn, so its layout
            // stays at 90% width while it grows from 0.5 to 1.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.90f)
                    .graphicsLayer {
                        scaleX = cardScale
                        scaleY = cardScale
                    },
                shape = RoundedCornerShape(cornerRadius.dp),
                backgroundColor = Color(android.graphics.Color.parseColor("#903A75"))
            ) {
                Box(
                    modifier = Modifier.background(
                        brush = androidx.compose.ui.graphics.Brush.linearGradient(
                            colors = listOf(
                                Color(android.graphics.Color.parseColor("#903A75"))
                                    .copy(alpha = 1f),
                                Color(android.graphics.Color.parseColor("#5F254C"))
                                    .copy(alpha = 0.8f)
                            )
                        )
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Lets the form scroll when it is taller than the space left on screen.
                    val scrollState = rememberScrollState()
                    Column(
                        modifier = Modifier
                            .padding(25.dp)
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // titolo
                        Text(
                            text = "" + Language.getInstance(context).get_("conta_passi") + "",
                            modifier = Modifier
                                .padding(bottom = 10.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // view selector inizio
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(text = "" + StepsLanguage.Shared.get(context, "edit_start_title") + "",
                            // mostro sempre lo start at perchè quello da cui parto per calcolare l'eventuale data di fine
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // view chooser inizio
                        Row(
                            modifier = Modifier.placeholder(
                                visible = startAt.value == 0L && endAt.value == 0L,
                                color = Color.White.copy(alpha = 0.1f),
                                highlight = PlaceholderHighlight.fade(
                                    highlightColor = Color.White.copy(alpha = 0.4f),
                                ),
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both start buttons get the same startAt state, so a change from
                            // either one moves the start and re-runs the range query.
                            DayChooserButton(
                                StepsLanguage.Shared.get(context, "edit_day"),
                                "left",
                                "day",
                                startAt
                            )
                            DayChooserButton(
                                StepsLanguage.Shared.get(context, "edit_hour"),
                                "right",
                                "hour",
                                startAt
                            )
                        }

                        // view chooser fine
                        Spacer(modifier = Modifier.height(15.dp))
                        Spacer(modifier = Modifier.height(15.dp))
                        Text(
                            text = "" + StepsLanguage.Shared.get(context, "edit_end_title") + "",
                            // titolo di fine
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        Row (
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            // The switch sets endAt to now before changing mode. Turning it off
                            // starts the fixed end from the current time, and turning it back on
                            // sets the end to now at once instead of waiting for the next
                            // five-second tick.
                            Switch(
                                checked = endInCorso.value,
                                onCheckedChange = { value ->
                                    endAt.value = Calendar.getInstance().timeInMillis
                                    endInCorso.value = value
                                },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Color.White,
                                    checkedTrackColor = Color.Black.copy(alpha = 0.60f),
                                    uncheckedThumbColor = Color.White.copy(alpha = 0.7f),
                                    uncheckedTrackColor = Color.Black.copy(alpha = 0.4f)
                                )
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            // The label text comes from getGlobalContent, with a key built from
                            // the mode and the current language code.
                            Text(
                                text = if (endInCorso.value == true) getGlobalContent("stepCounterInCorso/" + Language.getInstance(context).language) else getGlobalContent(
                                    "stepCounterOraSpecifica/" + Language.getInstance(context).language
                                ),
                                color = Color.White
                            )
                        }
                        // The end pickers appear only in fixed-end mode. While the end is running,
                        // endAt follows the refresh loop.
                        if(endInCorso.value == false){
                            Row(
                                modifier = Modifier.placeholder(
                                    visible = startAt.value == 0L && endAt.value == 0L,
                                    color = Color.White.copy(alpha = 0.1f),
                                    highlight = PlaceholderHighlight.fade(
                                        highlightColor = Color.White.copy(alpha = 0.4f),
                                    ),
                                ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                DayChooserButton(
                                    StepsLanguage.Shared.get(context, "edit_day"),
                                    "left",
                                    "day",
                                    endAt
                                )
                                DayChooserButton(
                                    StepsLanguage.Shared.get(context, "edit_hour"),
                                    "right",
                                    "hour",
                                    endAt
                                )
                            }

                            // Warns when the chosen end is not after the start. The startAt > 0
                            // check keeps the warning hidden before the times are set, and because
                            // it sits inside the fixed-end block it never shows in running mode.
                            if(startAt.value >= endAt.value && startAt.value > 0L){
                                Spacer(modifier = Modifier.height(15.dp))
                                Text(
                                    text = "" + StepsLanguage.Shared.get(context, "edit_wrong_end") + "",
                                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                                    color = Color.White,
                                    fontSize = 13.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }

                        // quanto ho calcolato
                        Spacer(modifier = Modifier.height(15.dp))
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(0.86f)
                                .padding(10.dp),
                            shape = RoundedCornerShape(7.dp)
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(15.dp)
                                    .fillMaxWidth(1f)
                                    .placeholder(
                                        visible = startAt.value == 0L && endAt.value == 0L,
                                        color = Color.White.copy(alpha = 0.1f),
                                        highlight = PlaceholderHighlight.fade(
                                            highlightColor = Color.White.copy(alpha = 0.4f),
                                        ),
                                    ),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ){
                                // The Long count is shown through toInt, for example 1234L shows
                                // as "1234".
                                StepsCounterSingleStatsSingleInfoB(
                                    "" + stepsCount.value.toInt() + "",
                                    Language.getInstance(context).get_("conta_passi_passi_") + "",
                                    stepsImage,
                                    "left"
                                )
                                // The millisecond difference divided by 1000F gives seconds as a
                                // Float: 13:30 to 14:30 is 3,600,000 ms, which becomes 3600f
                                // passed to getDuration. A start after the end gives a negative
                                // value.
                                StepsCounterSingleStatsSingleInfoB(
                                    "" + getDuration( (endAt.value - startAt.value)/1000F) + "",
                                    Language.getInstance(context).get_("conta_passi_tempo_") + "",
                                    timeImage,
                                    "right"
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        // The confirm button appears only once both timestamps have been set,
                        // which happens right after the first composition.
                        if(startAt.value != 0L && endAt.value != 0L){
                            // bottone di salvataggio

                            OutlinedButton(
                                onClick = {

                                    if(endInCorso.value){
                                        // anticipo l'inizio del conteggio a prima dell'installazione del servizio
                                        viewModelData.StartNowSingleDailyAtTime(startAt.value)

                                        // In running mode, confirm ignores canSave and the queried
                                        // count: it passes only startAt to
                                        // StartNowSingleDailyAtTime and closes at once.
                                        forgotToStartView.value = false
                                    } else if(canSave.value == true && stepsCount.value > 0){

                                        // imposto loading a true
                                        isLoading.value = true
                                        // salva
                                        viewModelData.updateData(
                                            null,
                                            stepCount.value,
                                            onDone = {
                                                isLoading.value = false
                                                forgotToStartView.value = false
                                            }
                                        )
                                    } else {
                                        // Reached in fixed-end mode when the query has not
                                        // answered, the range is invalid, or the count is zero,
                                        // for example 0 steps between 13:30 and 14:30. The dialog
                                        // then closes without saving, while the saving branch
                                        // above closes only from updateData's onDone.
                                        forgotToStartView.value = false
                                    }
                                },
                                colors = ButtonDefaults.outlinedButtonColors(
                                    backgroundColor = Color(
                                        android.graphics.Color.parseColor("#0393BD")
                                    ),
                                    contentColor = Color(
                                        android.graphics.Color.parseColor("#FFFFFF")
                                    ),
                                    disabledContentColor = Color(
                                        android.graphics.Color.
                                        parseColor("#1C79E8")
                                    ).copy(alpha = 0.5f)
                                )
                            ) {
                                // Button content
                                Text(
                                    text = "" + StepsLanguage.Shared.get(context, "edit_confirm") + "",
                                    modifier = Modifier
                                        .padding(15.dp)
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}
