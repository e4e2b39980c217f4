/*
 * Shows a full-screen news screen whose content is fetched once and fetched again on each retry. A
 * LaunchedEffect requests the news list and the tips in parallel. It inserts an optional tips row
 * and an optional compact toTry row from the global config into that list, then publishes the
 * result through `data`, `loading` and `error`. Those flags choose between a spinner, a retry view
 * and a LazyColumn that opens with a header image. Two derived values read from the list scroll
 * state fade the image out and the top bar in as the first item scrolls away.
 */
package com.taldario.natural_remedies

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.getTitle
import kotlinx.coroutines.async

/**
 * The `onClose` callback is called only from the top bar's icon button.
 */
@Composable
fun LastNewsViewV2Container(onClose: () -> Unit) {
    
    val scrollState = rememberLazyListState()
    val context = LocalContext.current
    // Holds an empty default struct until a fetch succeeds; later fetches replace it whole.
    val data = remember { mutableStateOf(LastNewsViewV2Struct()) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    // Acts only as a key for the effect below: each increment from TryAgain cancels the running
    // load and starts a new one.
    val refreshCount = remember { mutableStateOf(0) }
    // The `Unit` key never changes, so only `refreshCount` relaunches the effect. Resetting both
    // flags first makes a retry show the spinner again.
    LaunchedEffect(Unit, refreshCount.value) {
        loading.value = true
        error.value = false
        // Both requests start before either is awaited, so they run at the same time inside the
        // effect's scope.
        val newsData = async {
            LastNewsViewV2Api.getData(
                context
            )
        }
        val tipsData = async {
            LastNewsViewV2Api.getTips(
                context
            )
        }
        // A null news result counts as a failure and ends the load; the tips result is then never
        // used.
        val remotedata = newsData.await()
        if(remotedata == null) {
            loading.value = false
            error.value = true
            return@LaunchedEffect
        }
        // When tips come back null the whole merge below is skipped, including the toTry row, so
        // the news list is shown unchanged.
        val tips = tipsData.await()
        if(tips != null) {
            var actualList = remotedata.list
            // The copy lets rows be inserted without changing the list held by `remotedata`.
            actualList = actualList.toMutableList()
            if (tips.visible) {
                // Verifica anche che il filtro sia presente altrimenti l'oggetto non ci deve andare
                val routeTips = tips.data.filter {
                    // `ViewRouteHandler.open` with `start = false` serves only as a predicate
                    // here: tips whose route it rejects are dropped from the row.
                    ViewRouteHandler.open(
                        it.route,
                        context,
                        start = false
                    )
                }
                val rowItem = LastNewsViewV2StructRow(
                    rif = tips.title,
                    type = "route",
                    data = routeTips
                )
                // The position must be between 0 and the list size, or add throws
                // IndexOutOfBoundsException; a position past the size puts the row at the end.
                // The tips row goes in first, so a later toTry position counts it too.
                actualList.add(tips.position.coerceAtMost(actualList.size), rowItem)
            }

            // Aggiunta elementi tipo toTry dalla configurazione
            val configEdge = AppGlobalConfigEdge.currentData
            // The config is read as it stands at this moment; if it is null, no toTry row is
            // added.
            if(configEdge != null) {
                if(configEdge.toTry.enabled) {
                    // Three filters in a row keep the items that are enabled, whose link is
                    // accepted and whose localized title is not empty. For example, 5 items with 2
                    // disabled and 1 link rejected leave 2.
                    var listConfigEdgeItem = configEdge.toTry.data.filter { item ->
                        item.enabled
                    }
                    listConfigEdgeItem = listConfigEdgeItem.filter { it ->
                        ViewRouteHandler.open(it.link, context, start = false)
                    }
                    listConfigEdgeItem = listConfigEdgeItem.filter { it -> it.getTitle(context).isNotEmpty() }
                    if(listConfigEdgeItem.isNotEmpty()) {
                        // Even with items left, the row is left out when the section's own title
                        // is empty.
                        if(configEdge.toTry.getTitle(context).isNotEmpty()) {
                            val configEdgeItemStrucData = listConfigEdgeItem.map {
                                LastNewsViewV2StructRowItem(
                                    image = it.image,
                                    title = it.getTitle(context),
                                    route = it.link
                                )
                            }

                            val configEdgeItemStrucRow = LastNewsViewV2StructRow(
                                rif = configEdge.toTry.getTitle(context),
                                type = "route",
                                viewType = "compact",
                                data = configEdgeItemStrucData
                            )
                            // The row is inserted after the tips row. For example, with 3 news
                            // rows and tips at position 1 the list holds 4 rows, so a toTry
                            // position of 10 is capped at 4 and the row goes to the end.
                            actualList.add(configEdge.toTry.position.coerceAtMost(actualList.size), configEdgeItemStrucRow)
                        }
                    }
                }
            }

            // The merged rows are written back into the fetched struct as a read-only copy.
            remotedata.list = actualList.toList()
        }

        // `data` is set before `loading` is cleared, so the list is filled when it first appears.
        data.value = remotedata
        loading.value = false
        error.value = false
    }
    // Moves the header image at 0.6 times the scroll speed while the first item is on screen. For
    // example, a 100 px offset gives a 60 px translation; otherwise the value is 0.
    val firstItemTranslationY by remember {
        derivedStateOf {
            if (scrollState.layoutInfo.visibleItemsInfo.isNotEmpty() && scrollState.firstVisibleItemIndex == 0) {
                scrollState.firstVisibleItemScrollOffset.toFloat() * 0.6f
            } else {
                0f
            }
        }
            
    }
    // Gives the share of the first item that has scrolled away: an 80 px offset on a 160 px item
    // gives 0.5. It is 1 once that item is gone or nothing is laid out, so the bar is opaque while
    // the list is hidden.
    val visibility by remember {
        derivedStateOf {
            if (scrollState.layoutInfo.visibleItemsInfo.isNotEmpty() && scrollState.firstVisibleItemIndex == 0) {
                (scrollState.firstVisibleItemScrollOffset.toFloat()  / scrollState.layoutInfo.visibleItemsInfo[0].size.toFloat())
            } else {
                1f
            }
        }
            
    }








    // Children are stacked from the top, and the zIndex values keep the bar and the spinner above
    // the list.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter){

        // Header
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color(android.graphics.Color.parseColor("#282B37")).copy(alpha = visibility))
            .zIndex(2000f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ){
            // The button has no content and only calls `onClose`.
            IconButton(onClick = { onClose() }, modifier = Modifier
                .height(56.dp)
                .width(50.dp)
            ) {

            }
        }



        // Componente di caricamento
        if (loading.value) {
            // The higher zIndex draws the spinner above the header bar.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = 100.dp)
                    .zIndex(5000f),
                color = Color.Black
            )
        } else {
            // Mostra l'errore
            if (error.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
                    // Retrying only bumps the counter; the effect keyed on it does the reload.
                    TryAgain(
                        onClick = {
                            refreshCount.value = refreshCount.value + 1
                        }
                    )
                }
            } else {
                // Mostra la tabella
                LazyColumn(
                    state = scrollState,
                ) {
                    item {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White), contentAlignment = Alignment.BottomCenter) {
                            // This item appears only after a successful load, so `image` comes
                            // from the fetched struct and not from the empty default.
                            val model = "http://images.example/v1/natural_remedies_extra/s3/" + data.value.image
                            AsyncImage(
                                model = model,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(120.dp)
                                    .graphicsLayer {
                                        // Both derived values are read inside the layer block,
                                        // where the image is shifted down and faded out as
                                        // `visibility` rises toward 1.
                                        translationY = firstItemTranslationY
                                        alpha = (1f - visibility)
                                    },
                                contentScale = ContentScale.Crop
                            )

                            // Divisore curvo
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp))
                                    .background(Color.White)
                                    .height(20.dp)
                                    .fillMaxWidth()
                            )

                        }
                    }


                    // `getOrNull` guards against the index falling outside the list. Rows whose
                    // `viewType` is neither "default" nor "compact" take up a slot but draw
                    // nothing.
                    items(data.value.list.count()) { index ->
                        val item = data.value.list.getOrNull(index)
                        if (item != null) {
                            if (item.viewType == "default") {
                                LastNewsViewV2Row(row = item)
                            } else if (item.viewType == "compact") {
                                LastNewsViewV2RowCompact(
                                    item
                                )
                            }
                        }
                    }

                    // A zero-height item that ends the list and takes no space.
                    item {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(0.dp))
                    }
                }
            }
        }
    }
}
