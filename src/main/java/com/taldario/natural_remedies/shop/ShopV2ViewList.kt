/*
 * Shows the shop list as a lazy column that reads the view model's dataList state. On first
 * composition it asks the view model to load the list, and when the load stores its result,
 * Compose recomposes and fills the column. While dataList is null, the column stays empty. Each
 * row is drawn by ShopV2ViewListCell, which shows a cropped thumbnail loaded by Coil next to the
 * row's title.
 */
package com.taldario.natural_remedies.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage

@Composable
fun ShopV2ViewList() {

    // Get local context
    val context = LocalContext.current

    val scope = rememberCoroutineScope()
    rememberUpdatedState(LocalLifecycleOwner.current)

    // View model
    val model: ShopV2ViewModel = viewModel()

    // Fetch data
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed to Unit, so it runs once when this composable enters composition and
        // not on recomposition. getList launches its own coroutine in viewModelScope and returns
        // at once, so leaving composition does not cancel the fetch.
        model.getList(context)
    }

    // View
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Create list
        LazyColumn() {

            // Foreach
            model.dataList.value?.let {
                // Items are counted from one snapshot, but each index reads dataList again with
                // getOrNull, so an index past the end of a shorter newer list draws nothing
                // instead of throwing.
                items(it.size) { x ->
                    model.dataList.value?.getOrNull(x)?.let { y ->

                        // Row cell
                        ShopV2ViewListCell(y)

                    }
                }
            }

        }

    }

}

/**
 * The thumbnail address is built from row.data.image with a fixed 200x200 webp path. Because
 * remember has no key, it is computed once for this slot and reused on recomposition.
 */
@Composable
fun ShopV2ViewListCell(row: ShopV2Struct) {

    // Thumb URL
    val thumbUrl = remember {
        "https://images.example/v1/natural_remedies/s3/"+row.data.image+"/get/200x200.webp"
    }

    // View
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    )
    {

        // Image
        AsyncImage(
            model = thumbUrl,
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Crop
        )

        // Title
        Text(text = row.data.title)

    }

}
