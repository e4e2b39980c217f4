/*
 * Renders the meditation entries from the view model as a scrollable list of tappable cards, each
 * showing a cropped image with a localized title and duration over a dark gradient.
 * MeditationViewList creates a LazyColumn and passes its scope to populateMeditationList, which
 * sizes the list from the view model and emits one cell per index. Tapping a cell navigates to a
 * detail route keyed by the item's list position, so the detail screen must resolve that index
 * against the same list order.
 */
package com.taldario.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.taldario.natural_remedies.Language

@Composable
fun MeditationViewList(dataViewModel: MeditationViewModel, navController: NavHostController) {
    // Padding is applied before clip, so the 30dp gap stays outside and only the list's top
    // corners are rounded.
    LazyColumn(modifier = Modifier
        .padding(top = 30.dp)
        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))) {
        populateMeditationList(dataViewModel, navController, this)
    }
}

private fun populateMeditationList(
    model: MeditationViewModel,
    controller: NavHostController,
    scope: LazyListScope
) {
    // If the value or its data is null, the count is 0 and the list renders empty.
    val count = model.dataList.value?.data?.size ?: 0
    scope.items(count) { index ->
        // Each item re-reads the current list so it reflects the latest data
        val entry = model.dataList.value?.data?.getOrNull(index)
        // When the list has shrunk below this index, getOrNull yields null and the slot draws
        // nothing instead of throwing.
        entry?.let { MeditationViewListCell(it, index, controller) }
    }
}

@Composable
fun MeditationViewListCell(row: MeditationDataRow, index: Int, navController: NavHostController) {
    val context = LocalContext.current
    // Background and padding come before clip, so the 10dp white margin stays square and only the
    // inner image area is rounded and clickable.
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(10.dp)
            .fillMaxWidth()
            .height(170.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable { navigateToDetail(navController, index) },
        contentAlignment = Alignment.BottomCenter
    ) {
        AsyncImage(
            model = row.getImage("720x0"),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            contentScale = ContentScale.Crop
        )
        // The Box aligns this column at the bottom, and the gradient fades from transparent to
        // half-opaque black so the white text stays readable over any image.
        Column(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.5f))
                    )
                )
                .fillMaxWidth()
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = row.getTitleFor(Language.getInstance(context).getLanguage()),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Builds the label from the localized key, then ": ", then the duration in the current
            // language.
            Text(
                text = Language.getInstance(context).get_("meditazione_durata") + ": " + row.getDurationFor(Language.getInstance(context).getLanguage()),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

private fun navigateToDetail(controller: NavHostController, index: Int) {
    // For example, tapping index 3 opens "detail/3"; launchSingleTop stops a second copy of that
    // destination being stacked when it is already on top.
    controller.navigate("detail/$index") {
        launchSingleTop = true
    }
}
