/*
 * Draws a horizontal row of round shortcut buttons on the home screen, each of which opens a deep
 * link when released. FragmentHomev2ComposeViewLightMenu holds a fixed list of entries plus one
 * slot filled from the current calendar configuration, and it collects two flows. The calendar
 * flow decides when the row appears and what goes in the extra slot, while the global edge
 * configuration may supply a replacement icon for the shop entry. Each entry is drawn by
 * FragmentHomev2ComposeViewLightMenuButton, which layers optional background images and one icon
 * inside a 55dp circle and animates scale and colour on press.
 */
package com.taldario.natural_remedies

import android.os.Build
import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.common.AppApiCommonData
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.common.type

@Composable
fun FragmentHomev2ComposeViewLightMenu() {

    val context = LocalContext.current

    // Configurazioni
    val arrayMenu = remember {
        // The order of this list is the order of the buttons; the entry with rif "extra" only
        // marks a position and is replaced at draw time by arrayMenuCalendar.
        mutableStateOf(
            listOf(
                LightMenuStruct(
                    rif = "news",
                    url = "natural-remedies://view/news",
                    iconUrl = "https://images.example/static/app/natural-remedies/min/icon_news.png"
                ),
                LightMenuStruct(
                    rif = "relax",
                    url = "natural-remedies://view/relax-music",
                    iconUrl = "https://images.example/static/app/natural-remedies/min/icon_relax.png"
                ),
                LightMenuStruct(
                    rif = "shop",
                    url = "natural-remedies://view/shop-list",
                    iconUrl = "https://images.example/static/app/natural-remedies/min/shop_icon.webp"
                ),
                LightMenuStruct(
                    rif = "extra"
                ) // Da modificare in base al calendario
            )
        )
    }

    val arrayMenuCalendar = remember {
        // Null means there is no calendar entry; the extra slot then draws nothing and the row has
        // three buttons.
        mutableStateOf<LightMenuStruct?>(null)
    }

    // Starts true and is cleared after the calendar flow emits, even when the item is null, so the
    // row appears once the calendar answer arrives, whether or not it holds an entry.
    val loadingFlow = remember { mutableStateOf(true) }
    // An empty string means the edge configuration gave no shop icon, and the shop button falls
    // back to its own iconUrl.
    val shopLightMenuIcon = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        // collect keeps running for as long as the flow emits, and each emission can replace the
        // calendar entry. An item whose type is neither advent nor route leaves the previous value
        // untouched.
        AppApiCommonData.Shared.getCalendarCurrentConfiguration(context).collect{ item ->

            item?.let { item ->
                // Advent
                if(item.type() == "advent"){
                    // The advent entry pairs a local drawable tinted white with a remote
                    // background built from the configured image host, and it opens the item's own
                    // deep link.
                    arrayMenuCalendar.value = LightMenuStruct(
                        rif = "advent",
                        icon = R.drawable.ic_icon_036150,
                        iconColor = Color.White,
                        bg = "https://${AppConfigurationCore.Shared.imageUrl}/pic/public/advent-1/advent.webp?w=150&cache=true",
                        url = item.deepLink
                    )
                }

                //Route
                if(item.type() == "route"){
                    // Unlike advent, this entry sets no iconColor, so the route drawable is drawn
                    // untinted.
                    arrayMenuCalendar.value = LightMenuStruct(
                        rif = "route",
                        icon = R.drawable.route_66,
                        bg = "https://${AppConfigurationCore.Shared.imageUrl}/pic/public/road-1/road.webp?w=150&cache=true",
                        url = item.deepLink
                    )
                }
            }

            loadingFlow.value = false
        }
    }

    LaunchedEffect(key1 = Unit) {
        // A separate effect, so this flow never gates loadingFlow. A null emission keeps the last
        // icon, and a missing lightMenuIcon key gives the empty string.
        AppGlobalConfigEdge.Shared.getStoredOrNull(context).collect{
            it?.let { edge ->
                shopLightMenuIcon.value = edge.shop["lightMenuIcon"] as String? ?: ""
            }
        }
    }

    // Self Bg
    if(loadingFlow.value){
        // The placeholder uses the same 7dp padding and 55dp height as a button, so the row keeps
        // its height while loading.
        Box(
            modifier = Modifier
                .padding(7.dp)
                .height(55.dp)
        )
    }else{
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Repeat
            arrayMenu.value.forEachIndexed { _, struct ->

                // Calendario
                if(struct.rif == "extra"){
                    // For the marker entry the calendar struct is drawn instead, so the marker
                    // itself never reaches the button.
                    arrayMenuCalendar.value?.let {
                        FragmentHomev2ComposeViewLightMenuButton(
                            row = it,
                            shopIcon = shopLightMenuIcon
                        )
                    }
                }else{
                    // Non-shop rows stop at the rif check before reading shopIcon.value, so a
                    // change to that state recomposes only the shop button.
                    FragmentHomev2ComposeViewLightMenuButton(
                        row = struct,
                        shopIcon = shopLightMenuIcon
                    )
                }
            }
        }
    }
}

/**
 * Press feedback and navigation come from raw MotionEvents through pointerInteropFilter, not from
 * Compose click handling.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FragmentHomev2ComposeViewLightMenuButton(row: LightMenuStruct, shopIcon: MutableState<String>) {

    val context = LocalContext.current

    // Touch animation
    val isPressed = remember { mutableStateOf(false) }

    // Scala dell'immagine (1 = normale, 0.9 = premuto)
    val scaleFactor: Float by animateFloatAsState(
        targetValue = if (isPressed.value) 0.90f else 1.0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        ), label = "scaleAnimation"
    )

    // Both animations follow the same pressed flag over 300ms, so scale and colour move together.
    // For example, a press takes scaleFactor from 1.0 to 0.90, and the 31dp icon shrinks to about
    // 28dp.
    val colorBackground by animateColorAsState(
        targetValue = if (isPressed.value) Color.LightGray.copy(1.0f) else Color.White,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        ), label = "colorAnimation"
    )

    // Draw
    Box(
        modifier = Modifier
            .padding(7.dp)
            .size(55.dp)
            .clip(CircleShape)
            .background(colorBackground)
            .pointerInteropFilter { event ->

                when (event.action) {
                    // Pressed state is set only on API 33 and above. On older versions isPressed
                    // stays false, so neither animation runs, but navigation on ACTION_UP still
                    // happens.
                    MotionEvent.ACTION_DOWN -> {
                        // Imposta lo stato del pulsante quando viene premuto
                        if (Build.VERSION.SDK_INT >= 33) {
                            isPressed.value = true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Ripristina lo stato originale del pulsante quando viene rilasciato
                        if (Build.VERSION.SDK_INT >= 33) {
                            isPressed.value = false
                        }
                        // Gestione dell'azione del menu
                        try {
                            // Opening happens on release, with a fixed source tag; for the
                            // calendar slot row.url is the calendar item's deep link. Exceptions
                            // from the call are caught, so a failed open leaves the menu in place.
                            RouteHandler.open(context, row.url, "from:menuBoxHome/")
                        } catch (e: Exception) {
                            // Eventuali errori di apertura vengono ignorati
                        }
                    }

                    // Cancel only resets the pressed look and opens nothing. Any other action,
                    // such as a move, returns false and stays unconsumed, while the three handled
                    // actions reach the final true.
                    MotionEvent.ACTION_CANCEL -> {
                        // Ripristina lo stato originale del pulsante quando l'azione viene cancellata
                        if (Build.VERSION.SDK_INT >= 33) {
                            isPressed.value = false
                        }
                    }

                    else -> return@pointerInteropFilter false
                }

                // Restituisci true per indicare che l'evento è stato gestito
                true
            },
        contentAlignment = Alignment.Center
    ) {

        // Background
        row.bgInt?.let {
            // Layers stack in order: bgInt, then bg, then one icon on top. The bgInt layer shrinks
            // with scaleFactor, but the bg layer drawn after it keeps full size.
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        scaleY = scaleFactor
                        scaleX = scaleFactor
                    },
                contentScale = ContentScale.Crop
            )
        }

        // Both calendar entries set bg, so for them the remote image fills the whole circle,
        // unscaled, under the icon.
        row.bg?.let {
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // The icon is chosen in this order: a nonzero icon id, then a non-empty edge icon for the
        // shop row, then iconUrl. The icon is inset 12dp on each side, leaving 31dp inside the
        // 55dp circle.
        if(row.icon != 0) {
            AsyncImage(
                model = row.icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxSize()
                    .graphicsLayer {
                        scaleY = scaleFactor
                        scaleX = scaleFactor
                    },
                contentScale = ContentScale.Crop,
                colorFilter = row.iconColor?.let { it1 -> ColorFilter.tint(it1) }
            )
        }else{
            // Configurato da Edge
            if(row.rif == "shop" && shopIcon.value != ""){
                // The edge icon is shown only when the row also has its own iconUrl; otherwise the
                // shop button shows no icon, even though the edge url is the one loaded.
                if(row.iconUrl != null) {
                    AsyncImage(
                        model = shopIcon.value,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxSize()
                            .graphicsLayer {
                                scaleY = scaleFactor
                                scaleX = scaleFactor
                            },
                        contentScale = ContentScale.Crop,
                        colorFilter = row.iconColor?.let { it1 -> ColorFilter.tint(it1) }
                    )
                }
            }else {
                // Standard
                row.iconUrl?.let {
                    // Reached for every non-shop row, and for the shop row while the edge icon is
                    // empty; a null iconUrl leaves only the background.
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxSize()
                            .graphicsLayer {
                                scaleY = scaleFactor
                                scaleX = scaleFactor
                            },
                        contentScale = ContentScale.Crop,
                        colorFilter = row.iconColor?.let { it1 -> ColorFilter.tint(it1) }
                    )
                }
            }
        }

    }
}
