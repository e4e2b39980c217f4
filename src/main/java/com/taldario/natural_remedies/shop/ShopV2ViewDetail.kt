/*
 * Composable screen that asks ShopV2ViewModel to load one item's detail by value, then draws it in
 * a vertically scrollable column once dataDetail holds a result. The load starts from a
 * LaunchedEffect, so the first frames show nothing until dataDetail becomes non-null. After that
 * the screen shows a cropped header image, the title, a divider, a price row and the item text.
 */
package com.taldario.natural_remedies.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage

@Composable
fun ShopV2ViewDetail(value: String) {

    val context = LocalContext.current

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so it and its
    // loaded detail outlive recomposition.
    val viewModel: ShopV2ViewModel = viewModel()

    val scrollState = rememberScrollState()

    // Keyed on Unit, the load runs once when this composable enters composition, and a later
    // change of value does not start a new load.
    LaunchedEffect(Unit) {
        viewModel.getDetail(context, value)
    }

    Column(
        modifier = Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val detail = viewModel.dataDetail.value
        // Nothing below is drawn while no detail has been loaded.
        if (detail != null) {
            // The image address puts imageDetail between a fixed prefix and a size suffix.
            AsyncImage(
                model = ("https://cdn.example/v1/natural_remedies/s3/" + detail.data.imageDetail + "/get/720x0.webp"),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(200.dp),
                contentScale = ContentScale.Crop,
            )

            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    detail.data.title,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Divider()

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The price is shown through toString, with no currency formatting.
                    Text(detail.data.price.toString())

                    Text("Quantità: ")
                }

                Text("acquista / non disponibile")

                Text(detail.data.text.toString())
            }
        }
    }
}
