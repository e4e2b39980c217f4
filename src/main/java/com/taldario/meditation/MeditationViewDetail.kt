/*
 * Builds the detail screen for one meditation entry: a play/pause button, then a card with the
 * title, an elapsed/total timer, a seek slider and the body text. The entry is taken from the
 * model's data list by index, and the children are drawn only after rememberBoundLocalService has
 * delivered a bound MeditationService. The button combines model.currentStatus with the service to
 * choose pause, resume or a fresh play. The card polls the player once a second while the
 * lifecycle is at least STARTED. Leaving the screen stops the service, clears
 * model.showDetailImage and unbinds.
 */
package com.taldario.meditation

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder

import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.whenStateAtLeast

import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MeditationService
import com.taldario.natural_remedies.R

import kotlin.math.floor
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point for the screen; until the binding connects, service is null and the column stays
 * empty.
 */
@Composable
fun MeditationViewDetail(model:MeditationViewModel,index:Int) {

    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Reading the returned state value here makes this composable recompose once
    // onServiceConnected stores the instance.
    val service = rememberBoundLocalService<MeditationService,MeditationService.LocalBinder>{ it.service }

    // Keyed on Unit, so currentDetail is written once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.currentDetail.value = index
    }

    // Keyed on service, so the first run (service null) is disposed when the binding arrives; its
    // stop() call is skipped by the safe call, and the real stop happens when the bound instance's
    // effect is disposed on leaving.
    DisposableEffect(service) {
        model.showDetailImage.value = true
        onDispose {
            service?.stop()
            model.showDetailImage.value = false
        }
    }

    Column (
                modifier = Modifier
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
        // getOrNull means an out-of-range index or a missing list draws nothing instead of
        // throwing.
        model.dataList.value?.data?.getOrNull(index)?.let { el ->
            service?.let { s ->
                MeditationViewDetailButton(model, s, el)
                MeditationViewDetailCard(model, s, el)
            }
        }
    }

}

/**
 * gradientStop1 holds 0 or 1 and drives two animated alphas over 500 ms: when it is 1 the centre
 * alpha rises from 0.10 to 0.8 and the edge alpha falls from 0.5 to 0.05.
 */
@Composable
fun MeditationViewDetailButton(model: MeditationViewModel,service:MeditationService?,el:MeditationDataRow) {

    val context = LocalContext.current

    // Stati animazione
    val gradientStop1 = remember { mutableStateOf(0) }

    // Animations
    val widthSize by animateFloatAsState(
        targetValue = if(gradientStop1.value == 1) 0.8f else 0.10f,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
    )
    // Used as the outer colour stop of the radial gradient, so a higher value brightens the ring
    // edge.
    val widthOpacity by animateFloatAsState(
        targetValue = if(gradientStop1.value == 1) 0.05f else 0.5f,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
    )

    // Computing status here makes the effect below restart whenever the player status changes.
    val status = model.currentStatus.value.getStatus(service)
    // Only PENDING and PLAYING move the gradient; LOADING leaves the previous target in place.
    LaunchedEffect(status) {

        when(model.currentStatus.value.getStatus(service)) {
            MeditationDataPlayerStatusType.PENDING -> {
                gradientStop1.value = 0

            }
            MeditationDataPlayerStatusType.PLAYING -> {
                gradientStop1.value = 1

            }
            else -> {}
        }

    }


    //Button Box Play-Pause
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(200.dp), contentAlignment = Alignment.Center) {

        val status = model.currentStatus.value.getStatus(service)

        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable {
                    // Status is read again at click time, so the action matches the current player
                    // state rather than the one seen at composition.
                    when(model.currentStatus.value.getStatus(service)) {
                        MeditationDataPlayerStatusType.PLAYING -> {
                            service?.pause()
                        }

                        MeditationDataPlayerStatusType.PENDING -> {
                            // An active player is resumed through the service; otherwise
                            // model.play starts this entry from scratch.
                            if(service?.player?.Active() == true) {
                                MeditationService.resumeService(context = context)
                            } else {
                                model.play(context, el)
                            }
                        }

                        else -> {

                        }
                    }
                }
                .background(
                    Brush.radialGradient(
                        listOf(
                            Color.White.copy(alpha = widthSize),
                            Color.White.copy(alpha = widthOpacity)
                        )
                    )
                )
                .size(120.dp), contentAlignment = Alignment.Center) {

            // Picks the centre content: a play arrow when pending, a stop icon while playing, a
            // spinner while loading.
            when(status) {
                MeditationDataPlayerStatusType.PENDING -> {
                    Icon(
                        imageVector = Icons.Rounded.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(fraction = 0.7f),
                        tint = Color.White
                    )
                }

                MeditationDataPlayerStatusType.PLAYING -> {
                    Icon(
                        painter   = painterResource(id = R.drawable.ic_stop_black_24dp),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(fraction = 0.7f),
                        tint = Color.White
                    )
                }

                MeditationDataPlayerStatusType.LOADING -> {
                    CircularProgressIndicator(
                        color = Color.White
                    )
                }
            }
        }
    }
}

/**
 * The service argument is used only for polling and seeking; the text parts come from el and the
 * Language singleton.
 */
@Composable
fun MeditationViewDetailCard(model: MeditationViewModel,service: MeditationService?,el:MeditationDataRow) {

    val context = LocalContext.current

    var duration by remember { mutableStateOf(0f) }

    //Local lifecycle
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // current time and total time as text
    val currentTimeString = remember { mutableStateOf("00:00" to "") }
    // Pair of current position and slider maximum, both in milliseconds as floats.
    val sliderPosition = remember { mutableStateOf(0f to 0f) }
    // Pair of an expiry time in epoch milliseconds and the position the user dragged to; while the
    // expiry is in the future, the slider shows the dragged value so the next poll does not snap
    // the thumb back.
    val sliderPositionInput = remember { mutableStateOf(0L to 0f) }

    //Running status
    LaunchedEffect(Unit) {
        // Runs in this effect's scope and only while the lifecycle is at least STARTED; below that
        // state the loop is suspended.
        launch {
            // Below STARTED the block is suspended, so the loop stops polling while the screen is
            // in the background.
            lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                while (true) {

                    // Only minutes and seconds are printed and hours are dropped, e.g. 3,725,000
                    // ms is 1 h 2 min 5 s and prints "02:05".
                    val format = { duration:Duration ->
                        duration.toComponents { hours: Long, minutes: Int, seconds: Int, nanoseconds: Int ->
                            "${minutes.toString().padStart(2,'0')}:${seconds.toString().padStart(2,'0')}"
                        }
                    }

                    // The wait comes first, so the first update appears one second after the
                    // effect starts.
                    delay(1000)
                    val current = service?.player?.currentPosition()?.milliseconds
                    val total = service?.player?.duration?.milliseconds

                    var currentPosition_ = "00:00"
                    var totalPosition_ = ""

                    var currentPositionFloat:Float = 0f
                    var totalDurationFloat:Float = 0f

                    // The total is raised to at least the current position, so the slider value
                    // never exceeds its range; e.g. duration 0 with position 1500 gives a range of
                    // 0 to 1500.
                    service?.player?.let { p ->
                        currentPositionFloat = p.currentPosition().toFloat()
                        totalDurationFloat = p.duration.toFloat()
                        if(totalDurationFloat < currentPositionFloat) {
                            totalDurationFloat = currentPositionFloat
                        }
                    }

                    
                    current?.let { c ->
                        currentPosition_ = format(c)
                    }

                    if(total != null) {
                        val formattedString = total.run {
                            format(total)
                        }

                        // A total that formats as "00:00" counts as unknown and keeps the right
                        // label blank.
                        if(formattedString != "00:00") {
                            totalPosition_ = formattedString
                        }
                    }

                    // Both pairs are replaced whole, which is what makes the timer and slider
                    // recompose.
                    currentTimeString.value = currentPosition_ to totalPosition_

                    sliderPosition.value = currentPositionFloat to totalDurationFloat

                }
            }
        }

    }

    Column (
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.8f))
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The title and the body below are picked by the language held in the Language singleton.
        Text(
            text = el.getTitleFor(Language.getInstance(context).language),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(modifier = Modifier.height(20.dp))

        // In this row, dragging the slider seeks the player to the floored millisecond value and
        // holds that value on the thumb for one second; the range upper bound comes from the
        // polled total duration.
        Row(modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Timer
            Text(text = currentTimeString.value.first,
                modifier = Modifier.width(60.dp),
                fontSize = 14.sp)

            //Slider
            Slider(
                value = if(sliderPositionInput.value.first > System.currentTimeMillis()) sliderPositionInput.value.second else sliderPosition.value.first,
                onValueChange = {stPosition ->

                    sliderPositionInput.value = System.currentTimeMillis() + 1000 to stPosition

                    service?.player?.jumpTp(floor(stPosition).toInt())

                },
                modifier = Modifier.width(200.dp),
                valueRange = 0f.rangeTo(sliderPosition.value.second),
                colors = SliderDefaults.colors(thumbColor = Color.Black,
                    activeTrackColor = Color.Black,
                    inactiveTrackColor = Color.LightGray,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent)
            )

            //Timer
            Text(text = currentTimeString.value.second,
                modifier = Modifier.width(60.dp),
                textAlign = TextAlign.End,
                fontSize = 14.sp)

        }

        // Separates the timer row from the body text.
        Spacer(modifier = Modifier.height(30.dp))

        Text(
            text = el.getTextFor(Language.getInstance(context).language),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp
        )

        // Leaves space under the body text at the end of the card.
        Spacer(modifier = Modifier.height(30.dp))

    }

}

//// Util
@Composable
inline fun <reified T : Service, reified B : Binder>rememberBoundLocalService(
    crossinline getService: (service: B) -> T
): T? {
    // Everything remembered below is keyed on this context, so a new context creates a new state
    // and a new connection.
    val context = LocalContext.current
    val service: MutableState<T?> = remember(context) { mutableStateOf(null) }
    val connection = remember(context) {
        object : ServiceConnection {
            /**
             * The cast is checked against the reified B, so a binder of another type throws
             * ClassCastException.
             */
            override fun onServiceConnected(className: ComponentName, binder: IBinder) {
                service.value = getService((binder as B))
            }

            /**
             * Clearing the value lets callers drop their service-dependent UI while the service is
             * gone.
             */
            override fun onServiceDisconnected(arg0: ComponentName) {
                service.value = null
            }
        }
    }
    // BIND_AUTO_CREATE creates the service if it is not already running, and the matching unbind
    // runs when the composable leaves or the keys change.
    DisposableEffect(context, connection) {
        val intent = Intent(context, T::class.java)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)

        onDispose { context.unbindService(connection) }
    }
    // Returns null until the connection reports the service.
    return service.value
}
