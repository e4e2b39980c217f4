/*
 * Shared Compose pieces for the shop screens: one container puts a transparent top bar under a
 * column of content, and one header shows a darkened remote image with content drawn over it. In
 * ShopViewContainer, the caller's topBarOffset is the height of an empty spacer at the top of the
 * column, so content begins below the bar. ShopViewTopImage takes its image from Firebase Remote
 * Config on each composition, sizes the image and its overlay to the given height, and then draws
 * its content on top.
 */
package com.taldario.natural_remedies.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

@Composable
fun ShopViewContainer(topBarOffset: Dp, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ){
        // In a Box, later children draw above earlier ones, so the Column is drawn over this bar.
        ShopViewTopBar()

        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // With an offset of 0.dp, content starts at the very top and overlaps the bar.
            Box(modifier = Modifier.height(topBarOffset))
            //grande lista componenti
            content()
        }

    }
}

@Composable
fun ShopViewTopBar() {
    // Zero alpha and zero elevation leave the bar with no fill and no shadow, so whatever lies
    // beneath it shows through.
    TopAppBar(
        title = { Text("") },
        navigationIcon = {
            IconButton(onClick = {  }) {
                Icon(
                    imageVector  = Icons.Default.Menu,
                    tint = Color.White,
                    contentDescription = "Menu"
                )
            }
        },
        actions = {
            IconButton(onClick = {  }) {
                Icon(
                    imageVector  = Icons.Default.ShoppingCart,
                    tint = Color.White,
                    contentDescription = "Cart"
                )
            }
        },
        backgroundColor =  Color.Black.copy(alpha = 0.0f),
        elevation = 0.dp
    )
}

@Composable
fun ShopViewTopImage(height: Dp, content: @Composable () -> Unit){
    val topHeaderImage = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_top_image")
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Crop fills the full width at the given height and cuts off any excess of the image.
            AsyncImage(
                model = topHeaderImage,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height),
                contentScale = ContentScale.Crop,
            )
            // This layer matches the image's size and is drawn after it, so it darkens the image
            // with 40% black.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(Color.Black.copy(alpha = 0.4f))
            )

        }
        // This is the outer Box's last child, so it is drawn over both the image and the overlay,
        // aligned to the top center.
        content()
    }
}
