/*
 * Draws a row of social share buttons with an optional favourites toggle on the right, and reports
 * taps only by posting messages on the default EventBus. ShareView reads per-channel flags from
 * the _AppShared singleton to choose which SingleShareItem buttons appear. Each button posts an
 * "@share/<rif>" _SharedDataStructMsg when the finger lifts. SingleShareItemStarred posts a
 * MenuDataStruct whose code depends on isStarred(), shows a localized toast and plays a short
 * shrink animation. The sharing and the storing of favourites are left to whoever subscribes to
 * those events.
 */
package com.taldario.natural_remedies

import android.view.MotionEvent
import android.widget.Toast
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import coil.compose.AsyncImage
import com.taldario.data_structs.GenericDetailTextFormatted
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.structs.MenuDataStruct
import com.taldario.structs._SharedDataStructMsg
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Composable
fun ShareView(currentPostData: MutableState<GenericDetailTextFormatted?>, extra: Long, canStar: Boolean, showStarred: () -> Boolean, isStarred: () -> Boolean ) {

    val context = LocalContext.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A channel appears only when its flag equals exactly 1, so any other value hides it.
            // The checks run in a fixed order, so visible buttons always appear as facebook, then
            // whatsapp, then pinterest.
            if (_AppShared.getInstance().facebook == 1) {
                SingleShareItem( "facebook", "#4064ac", R.drawable.facebook );
            }
            if (_AppShared.getInstance().whatsapp == 1) {
                SingleShareItem( "whatsapp", "#409a49", R.drawable.whatsapp)
            }
            if (_AppShared.getInstance().pinterest == 1) {
                SingleShareItem( "pinterest", "#d7143a", R.drawable.pinterest)
            }
        }

        // canStar is checked first, so showStarred() is never called when starring is disabled.
        if (canStar) {
            if (showStarred())
                SingleShareItemStarred(isStarred)
        }

    }

}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SingleShareItem(rif: String,  color: String, drawableIcon: Int) {

    val isPressed = remember { mutableStateOf(false) }
    // The icon scales down to 0.8 while pressed and back to 1.0 when released, each time over 300
    // ms.
    val scale: State<Float> = animateFloatAsState(
        targetValue = if (isPressed.value) 0.8f else 1.0f,
        animationSpec = tween(
            durationMillis = 300, // Durata dell'animazione in millisecondi
            delayMillis = 0, // Ritardo prima di iniziare l'animazione
            easing = LinearOutSlowInEasing // Tipo di easing dell'animazione
        ), label = "scaleAnimation"
    )

    val colorFilter = ColorFilter.tint(Color.White)

    // clip comes before background, so the fill is circular. The 7 dp padding sits outside the 45
    // dp circle, giving each button a 59 dp footprint.
    Box(modifier = Modifier
        .padding(7.dp)
        .clip(CircleShape)
        .background(Color(color.toColorInt()))
        .size(45.dp)
        .pointerInteropFilter { event ->
            when (event.action) {
                // Returning true on DOWN claims the gesture, so this filter goes on to receive the
                // matching UP or CANCEL.
                MotionEvent.ACTION_DOWN -> {
                    // Inizia l'animazione
                    isPressed.value = true
                    true
                }
                // The share request is sent only on UP, so a cancelled gesture shares nothing.
                MotionEvent.ACTION_UP -> {
                    // Rilancia l'animazione inversa
                    isPressed.value = false
                    // Invia la richiesta di condivisione per questo canale
                    val sharedDataStructMsg = _SharedDataStructMsg( "@share/" + rif );
                    // For example, the whatsapp button posts "@share/whatsapp".
                    EventBus.getDefault().post(sharedDataStructMsg)
                    true
                }
                // CANCEL only restores the scale and posts nothing.
                MotionEvent.ACTION_CANCEL -> {
                    isPressed.value = false
                    true
                }
                else -> false
            }
        },
        contentAlignment = Alignment.Center ) {

        // The drawable is tinted white over the coloured circle. graphicsLayer scales only the
        // icon, so the circle keeps its size while the button is pressed.
        AsyncImage(
            model = drawableIcon,
            contentDescription = rif,
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp)
                .graphicsLayer { scaleY = scale.value; scaleX = scale.value }, // Applica l'animazione di scala
            colorFilter = colorFilter
        )
    }

}

@Composable
fun SingleShareItemStarred(isStarred: () -> Boolean) {

    val context = LocalContext.current;
    // The language is read during composition and is used to build every text key in this button.
    val language = Language.getInstance(context).getLanguage()
    val scope = rememberCoroutineScope()
    val scaleAnimationState = remember { mutableStateOf(false) }
    val scale: State<Float> = animateFloatAsState(
        targetValue = if (scaleAnimationState.value) 0.8f else 1.0f,
        animationSpec = tween(
            durationMillis = 300, // Durata dell'animazione in millisecondi
            delayMillis = 0, // Ritardo prima di iniziare l'animazione
            easing = LinearOutSlowInEasing // Tipo di easing dell'animazione
        ), label = "scaleAnimation"
    )

    Row(
        modifier = Modifier
            .padding(3.dp)
            .border(1.dp, Color("#369CA4".toColorInt()).copy(alpha = 0.2f), RoundedCornerShape(10.dp))
            .background(Color.LightGray.copy(alpha = 0.1f))
            .clip(RoundedCornerShape(10.dp)) // Imposta le angolature arrotondate
            .clickable {
                // This starts the shrink at once on click; the coroutine below reverses it.
                scaleAnimationState.value = true
                var item = ""
                // The branch follows the state before the toggle. An item that is already starred
                // posts code 30 with the removal text, and an unstarred one posts code 40 with the
                // added text.
                if (isStarred()) {
                    item = getGlobalContent("preferitiRemoved/" + language )
                    EventBus.getDefault().post( MenuDataStruct( 30, null ) )
                } else {
                    item = getGlobalContent("preferitiAdded/" + language )
                    EventBus.getDefault().post( MenuDataStruct( 40, null ) )
                }
                // Crea un toast
                if (item.length > 0) {
                    Toast.makeText(context, item, Toast.LENGTH_SHORT).show()
                }

                // Resetta lo stato `scaleAnimationState` dopo un breve periodo
                scope.launch {
                    // Because 250 ms is less than the 300 ms tween, the icon reverses before it
                    // fully reaches 0.8.
                    delay(250)
                    scaleAnimationState.value = false
                }
            }

            .padding(horizontal = 7.dp, vertical = 10.dp), // Imposta il padding all'interno del Row
        horizontalArrangement = Arrangement.Center, // Allinea orizzontalmente al centro
        verticalAlignment = Alignment.CenterVertically // Allinea verticalmente al centro
    ) {

        // A starred item shows the filled icon at 0.7 alpha with the "rimuoviPreferiti" label. An
        // unstarred item shows the outline icon at 0.5 alpha with the "salvePreferiti" label.
        if (isStarred()) {
            Icon(
                painter = painterResource(R.drawable.ic_like_icon),
                contentDescription = null ,
                modifier = Modifier.graphicsLayer { scaleY = scale.value; scaleX = scale.value }, // Applica l'animazione di scala
                tint = Color("#369CA4".toColorInt()).copy(alpha = 0.7f) // Applica un colore filtro all'icona
            )

            Spacer(modifier = Modifier.width(7.dp)) // Imposta un padding tra l'icona e il testo
            Text(
                text = "" + getGlobalContent("rimuoviPreferiti/" + language ),
                color =  Color("#369CA4".toColorInt()),
            )
        } else {
            // Both icons use the same teal tint as the label and differ only in drawable and
            // alpha, so the state change shows mainly through the icon shape.
            Icon(
                painter = painterResource(R.drawable.ic_like_icon_no),
                contentDescription = null,
                modifier = Modifier.graphicsLayer { scaleY = scale.value; scaleX = scale.value }, // Applica l'animazione di scala
                tint = Color("#369CA4".toColorInt()).copy(alpha = 0.5f)
            )

            Spacer(modifier = Modifier.width(7.dp)) // Imposta un padding tra l'icona e il testo
            Text(
                text = "" + getGlobalContent("salvePreferiti/" + language ),
                color = Color("#369CA4".toColorInt()),
            )
        }



    }
}
