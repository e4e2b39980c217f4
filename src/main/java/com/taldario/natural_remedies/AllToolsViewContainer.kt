/*
 * An activity screen that lists tools grouped by tags. The activity logs a view event and hosts
 * AllToolsViewHome. Its LaunchedEffect fetches data from AllToolsViewDataCore, checks each
 * candidate link with ViewRouteHandler, and only then puts the data and the accepted links into
 * Compose state. The app bar always renders. Below it, a retry or loading view shows until data
 * exists, and after that a tag row, a divider and the routes of the selected tag.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.common.getGlobalContent

class AllToolsViewContainer : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _ApiV2.LogEvent(this ,"AllToolsView", "AllToolsView")

        // The home's app bar, tag row, divider and list are siblings: a Column stacks them.
        setContent {
                Column { AllToolsViewHome() }
        }
    }
}

@Composable
fun AllToolsViewHome() {

    val context = LocalContext.current

    // Null until a load succeeds, and never reset afterwards; whether it is null alone decides
    // between the status views and the content.
    val structData = remember { mutableStateOf<AllToolsViewDataContainerStruct?>(null) }

    // Holds the links that passed the route check. Only true is ever stored, so a link's presence
    // alone decides whether its row is drawn.
    val allowedRoutes = remember { mutableStateOf<Map<String, Boolean>?>(emptyMap()) }

    // Index into data.data of the tag whose routes are listed. It starts at the first tag and is
    // passed to every tag row.
    val selected = remember { mutableIntStateOf(0) }

    val allowedTag = remember { mutableStateOf<Map<String, Boolean>?>(emptyMap()) }

    val error = remember { mutableStateOf(false) }
    // Incremented by the retry view's click to restart the LaunchedEffect below.
    val refreshCount = remember { mutableIntStateOf(0) }

    // Keyed on refreshCount, so each retry starts a fresh load.
    LaunchedEffect(Unit, refreshCount.intValue) {
        // Cleared first, so during a retry the loading view shows while the request runs.
        error.value = false
        val data = AllToolsViewDataCore.Shared.getData(context);
        // A null result (failed request or undecodable body) shows the retry view.
        error.value = data == null
        if(data != null) {
            val list = mutableMapOf<String, Boolean>();

            // Only the first tag's routes and the news tag's routes are checked; links that appear
            // only in other tags never enter the map.
            data.data.firstOrNull()?.data?.forEach {
                if(ViewRouteHandler.Shared.open(link = it.link, context = context, start = false)) {
                    list[it.link] = true
                }
            }

            val news = data.data.firstOrNull { it.type == "news" }

            news?.data?.forEach {
                // Skips links already accepted from the first tag, so a link shared by both tags
                // is checked only once.
                if(list[it.link] == null && ViewRouteHandler.Shared.open(link = it.link, context = context, start = false)) {
                    list[it.link] = true
                }
            }

            allowedTag.value = mapOf("" to true, "news" to true);
            allowedRoutes.value = list;
            structData.value = data;
        }

    }

    TopAppBar(
        title = { Text(getGlobalContent("allToolsTitle/"+Language.getInstance(context).language), color = Color.White) },
        navigationIcon = {
            IconButton(onClick = {
                val activity = context as? Activity
                activity?.finish() // Finish correctly on press
            }) {
            }
        },
        actions = {},
        backgroundColor =  Color(android.graphics.Color.parseColor("#282B37")),
        elevation = 4.dp
    )

    // Until the data is set, a failed load shows the retry view, else the loading view.
    if(structData.value == null) {
        if(error.value) TryAgain(onClick = { refreshCount.intValue += 1 }) else AllToolsViewLoading()
    }

    structData.value?.let {
        LazyRow (
            modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.02f))
        ) {

            // One tag row per tag, by position; getOrNull keeps a stale index from throwing.
            items(it.data.size) { index ->
                it.data.getOrNull(index)?.let { tag ->
                    AllToolsViewTagRow(index, tag, selected)
                }
            }

        }

        Box(Modifier.fillMaxWidth().height(1.dp).background(Color.Black.copy(alpha = 0.2f)))

        // If selected is past the end of the tag list, nothing is drawn below the divider.
        it.data.getOrNull(selected.value)?.let { item ->
            if(item.data.isEmpty()) {
                // An empty tag shows the translated noResults text, or an empty string if that key
                // is missing.
                Text(text = it.translations["noResults"] ?: "",  modifier = Modifier.fillMaxWidth().padding(20.dp), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {

                    items(item.data.size) { index ->
                        item.data.getOrNull(index)?.let { route ->
                            if(allowedRoutes.value?.get(route.link) != null) {
                                AllToolsViewRow(route)
                            }
                        }
                    }

                }
            }
        }
    }

}
