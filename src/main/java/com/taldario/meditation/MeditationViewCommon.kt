/*
 * Supplies the shared backdrop and top bar for the meditation screens. The backdrop stacks three
 * layers in one Box: a blurred image from the view model's data list, a fading overlay that shows
 * the current detail row's image under a tinted veil, and the caller's content on top. The detail
 * image and its visibility both come from view model state, so changing the detail index or the
 * show flag recomposes the overlay. The top bar watches the navigation back stack and sends its
 * leading button either to navigateUp or to the caller's close callback.
 */
package com.taldario.meditation

import android.graphics.Color as AndroidColor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.AsyncImage

@Composable
fun MeditationComposeBg(
    navController: NavHostController,
    dataViewModel: MeditationViewModel,
    content: @Composable () -> Unit
) {
    // Reading the index here ties recomposition to it, and the remember key rebuilds the derived
    // image state whenever the index changes.
    val detailIndex = dataViewModel.currentDetail.value
    val detailImage = remember(detailIndex) { derivedStateOf { getDetailImage(dataViewModel) } }
    val isDetailVisible = dataViewModel.showDetailImage.value
    val showDetailImage = remember(isDetailVisible) { derivedStateOf { isShowDetailImage(dataViewModel) } }
    // Uses the same size key as the detail image; when the data list is null the model is null and
    // the base layer has nothing to load.
    val defaultBgImage = dataViewModel.dataList.value?.getImage("720x0")

    Box {
        // Background image (blurred)
        AsyncImage(
            model = defaultBgImage,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(20.dp),
            contentScale = ContentScale.Crop
        )

        // Overlay detail image
        AnimatedVisibility(
            visible = showDetailImage.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The overlay fills the whole area, so while it is visible it covers the base image
            // completely.
            Box(modifier = Modifier.fillMaxSize()) {
                AsyncImage(
                    model = detailImage.value,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .blur(20.dp),
                    contentScale = ContentScale.Crop
                )
                // The tint is drawn at alpha 0.4 over the blurred detail image, so part of the
                // image still shows through.
                Box(
                    modifier = Modifier
                        .background(Color(AndroidColor.parseColor("#32397F")).copy(alpha = 0.4f))
                        .fillMaxSize()
                )
            }
        }

        // Content is emitted last, so it draws above both image layers and is never covered by the
        // fade.
        content()
    }
}

@Composable
fun MeditationComposeTopBar(
    onClose: () -> Unit,
    navController: NavHostController,
    showInfoDialog: MutableState<Boolean>
) {
    // Reading the back stack entry as state recomposes the bar on each navigation; with no entry
    // the route is null.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // Only the exact route "home" counts as top; a null route counts as not on top, so the button
    // calls navigateUp.
    val isOnTop = currentRoute == "home"

    Box(modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)) {
        // The bar is transparent with no elevation so the backdrop shows through; the info button
        // only sets the shared flag to true and leaves resetting it to whoever shows the dialog.
        TopAppBar(
            title = {},
            modifier = Modifier.height(56.dp),
            navigationIcon = {
                IconButton(onClick = {
                    if (!isOnTop) navController.navigateUp() else onClose()
                }) {}
            },
            actions = {
                IconButton(onClick = { showInfoDialog.value = true }) {}
            },
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )
    }
}

private fun isShowDetailImage(model: MeditationViewModel): Boolean {
    return model.showDetailImage.value
}

// Image of the row at the current detail index, or "" when there is none
private fun getDetailImage(model: MeditationViewModel): String {
    // getOrNull returns null for a bad index instead of throwing; with 3 rows, index 3 or -1 both
    // yield "", as does a null list.
    return model.dataList.value?.data?.getOrNull(model.currentDetail.value)?.getImage("720x0") ?: ""
}
