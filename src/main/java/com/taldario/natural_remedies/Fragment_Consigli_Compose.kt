/*
 * Loads a list of calendar entries through AppApiCommon and shows them as square tiles in an
 * adaptive grid. While the request runs it shows a spinner, and on failure it shows a retry
 * control. The request runs in a LaunchedEffect keyed on reload_state, so pressing TryAgain bumps
 * that counter and restarts it. Each tile opens a screen chosen by its deepLink: some build a
 * DataMessageStruct for MainActivity, some start their own activity, and the rest go to
 * RouteHandler. Placeholder tiles fill the grid while no list has arrived.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.advent_calendar.AdventCalendar2019
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.CalendarListStruct
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.common.translate
import com.taldario.natural_remedies.common.year
import com.taldario.natural_remedies.route_66_2019.Route_66_2019
import com.taldario.natural_remedies.route_66_2020.Route_66_2020
import com.taldario.structs.DataMessageStruct

@Composable
fun Fragment_Consigli_Compose(

) {
    
    val context = LocalContext.current
    val density = LocalDensity.current
    // Both flags start false, so the very first frame, before the effect runs, falls through to
    // the grid and shows placeholders because dati_arr is still null.
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    // Nothing reads this counter except the effect's key list; each increment only serves to
    // restart the request.
    val reload_state = remember { mutableStateOf<Int>(0) }
    // Null means no successful response yet; after a failed retry an earlier list stays here but
    // is hidden behind the error branch.
    val dati_arr = remember { mutableStateOf<List<CalendarListStruct>?>(null) }

    // Remembered without keys, so the padding is computed once while this composable stays in
    // composition.
    val tb_size = remember { mutableStateOf(calculateActionBar(context, density).dp) }

    // Unit never changes, so only reload_state restarts the effect; a change cancels any running
    // request and launches a new one.
    LaunchedEffect(Unit, reload_state.value) {
                        
        loading.value = true
        error.value = false

        // Esegue la richiesta
        val response = AppApiCommon.Shared.getCalendarsList(context)

        // A null response counts as failure; any non-null list counts as success, and an empty
        // list gives an empty grid.
        response?.let {

            loading.value = false
            error.value = false
            dati_arr.value = it

        } ?:let {

            loading.value = false
            error.value = true

        }

    }

    Column(modifier = Modifier
        .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        if ( loading.value ) {

            Spacer(modifier = Modifier.height(100.dp))
            CircularProgressIndicator(color = Color.White)

        } else if ( error.value ) {

            Spacer(modifier = Modifier.height(100.dp))
            TryAgain { reload_state.value += 1 }

        } else {

            // Adaptive(150.dp) fits as many columns of at least 150dp as the width allows, e.g.
            // 360dp gives two columns of 180dp; top and bottom are padded by the action bar
            // height.
            LazyVerticalGrid(columns = GridCells.Adaptive(150.dp), contentPadding = PaddingValues(vertical = tb_size.value)) {

                dati_arr.value?.let { list ->

                    items(list.size) { index ->
                        list.getOrNull(index)?.let {
                            // items is sized from list.size, so the index is always in range for
                            // this list.
                            Fragment_Consigli_Compose_Card(it)
                        }
                    }

                }?:let {
                    // Always six placeholders, whatever the real number of entries turns out to
                    // be.
                    items(6) { index ->
                        Fragment_Consigli_Compose_Card_Placeholder()
                    }
                }

            }

        }

    }
    
}

/**
 * Reads the theme's actionBarSize in pixels and divides by density to get dp, e.g. 168px at
 * density 3 gives 56; returns 0 when the theme does not resolve the attribute.
 */
private fun calculateActionBar(context: Context, density: Density): Float {

    val typedValue = TypedValue()
    return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {

        val tb_size = TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)

        (tb_size / density.density)

    } else 0f

}

@Composable
fun Fragment_Consigli_Compose_Card(
    row: CalendarListStruct
) {

    val context = LocalContext.current

    // Keyed on row and context, so the click lambda is rebuilt only when the entry or context
    // changes.
    val onClick = remember(row, context) { {

        // Links are matched as exact strings; the 2017 and 2018 advent cases differ only in the
        // "sub" value, and route/2018 sets no "sub".
        when ( row.deepLink ) {

            "natural-remedies://view/calendar-list/advent/2017" -> {

                // The settings travel to MainActivity as string pairs inside the "data_obj" extra.
                val data = DataMessageStruct()
                data.data_map["back"] = "true"
                data.data_map["type"] = "calendario_avvento"
                data.data_map["sub"] = "2017"
                data.data_map["hide_bg"] = "true"

                val contactDetailIntent = Intent(context, MainActivity::class.java)
                contactDetailIntent.putExtra("data_obj", data)
                context.startActivity(contactDetailIntent)

            }
            "natural-remedies://view/calendar-list/advent/2018" -> {

                val data = DataMessageStruct()
                data.data_map["back"] = "true"
                data.data_map["type"] = "calendario_avvento"
                data.data_map["sub"] = "2018"
                data.data_map["hide_bg"] = "true"

                val contactDetailIntent = Intent(context, MainActivity::class.java)
                contactDetailIntent.putExtra("data_obj", data)
                context.startActivity(contactDetailIntent)

            }
            "natural-remedies://view/calendar-list/advent/2019" -> { context.startActivity(Intent(context, AdventCalendar2019::class.java)) }

            "natural-remedies://view/calendar-list/route/2018" -> {

                val data = DataMessageStruct()
                data.data_map["back"] = "true"
                data.data_map["type"] = "blog_viaggi"
                data.data_map["hide_bg"] = "true"

                val contactDetailIntent = Intent(context, MainActivity::class.java)
                contactDetailIntent.putExtra("data_obj", data)
                context.startActivity(contactDetailIntent)
            }
            "natural-remedies://view/calendar-list/route/2019" -> { context.startActivity(Intent(context, Route_66_2019::class.java)) }
            "natural-remedies://view/calendar-list/route/2020" -> { context.startActivity(Intent(context, Route_66_2020::class.java)) }

            else -> {

                // Every link not matched above, including unknown ones, is passed on with an empty
                // string as the third argument.
                RouteHandler.open(context, row.deepLink, "")

            }

        }

    } }

    // The outer 7dp padding sits outside the white background and the inner 5dp inside it, giving
    // a white frame; clickable comes after the inner padding, so only the framed area reacts to
    // taps.
    Box(modifier = Modifier
        .padding(7.dp)
        .background(Color.White)
        .fillMaxWidth()
        .aspectRatio(1f)
        .padding(5.dp)
        .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {

        // Crop fills the square tile and trims whatever overflows.
        AsyncImage(model = row.calendarViewImage, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The year badge sits in the top-left corner over the image, on a translucent black strip.
        Text(text = row.year(), modifier = Modifier
            .align(Alignment.TopStart)
            .background(Color.Black.copy(alpha = 0.4f))
            .padding(horizontal = 10.dp, vertical = 5.dp), color = Color.White)
        // The title is anchored at the bottom over a gradient from transparent to black, so it
        // stays readable on any image.
        Text(text = row.title.translate(context), modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0f), Color.Black)))
            .padding(horizontal = 10.dp, vertical = 15.dp), color = Color.White, textAlign = TextAlign.Center)

    }

}

@Composable
fun Fragment_Consigli_Compose_Card_Placeholder(
) {

    // Uses the same padding, width and square ratio as the real card, so placeholders take the
    // same space; visible is fixed to true.
    Box(modifier = Modifier
        .padding(7.dp)
        .placeholder(
            visible = true,
            color = Color.White.copy(alpha = 0.2f),
            highlight = PlaceholderHighlight.fade(highlightColor = Color.White.copy(alpha = 0.3f)),
        )
        .fillMaxWidth()
        .aspectRatio(1f)
        .padding(5.dp)
    )

}
