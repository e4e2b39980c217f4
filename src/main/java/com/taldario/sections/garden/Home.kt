/*
 * Renders a scrolling screen with a header image and one card per entry in
 * viewModelData.data.value.data. Home clears the selected video once when it enters composition.
 * It shows a loading placeholder over the header while loading is true. It also reports the
 * header's scroll position to the caller through transparentToolbar. Each VegetableGardenCard
 * draws one entry's image, title, tips, sowing period and an optional video icon. A tap hands the
 * navigation action to triggerInt, which decides whether and when it runs.
 */
package com.taldario.sections.garden

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder

/**
 * transparentToolbar is written from the header's graphicsLayer block, so it updates on every draw
 * pass rather than on recomposition. It holds the first item's pixel scroll offset while the
 * header is the first visible item, and Float.MAX_VALUE after the header scrolls out.
 */
@Composable
fun Home(
    navController: NavHostController,
    transparentToolbar: MutableState<Float>,
    viewModelData: DataViewModel,
    triggerInt: (() -> Unit) -> Unit
){
    
    // Reset the selected video
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs only when Home enters composition, such as on returning from
        // another destination, and not on later recompositions.
        viewModelData.video.value = ""
    }

    // Home
    val scrollState = rememberLazyListState()
    // These are plain locals captured by the graphicsLayer lambda below. They accumulate across
    // draw passes and start again from zero whenever Home recomposes.
    var scrolledY = 0f
    var previousOffset = 0

    // The Column holds only the LazyColumn, and the LazyColumn does all the scrolling.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Lazy list
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            state = scrollState,
            contentPadding = PaddingValues(0.dp)
        ){

            // Top image
            item {
                // While loading.value is true, the placeholder covers the 150dp header with a grey
                // block whose highlight fades in and out.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .placeholder(
                            visible = viewModelData.loading.value,
                            color = Color.Gray.copy(alpha = 0.2f),
                            highlight = PlaceholderHighlight.fade(highlightColor = Color.Gray.copy(alpha = 0.4f)
                        )),
                    contentAlignment = Alignment.BottomCenter
                ){
                    // Box draws its children in order and aligns them to BottomCenter. The 15dp
                    // white strip declared after the image therefore covers the image's bottom
                    // edge, and its rounded top corners start the card area.
                    AsyncImage(
                        model = viewModelData.data.value.topImage,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .graphicsLayer {
                                // Parallax: move the image at half the scroll speed
                                scrolledY += (scrollState.firstVisibleItemScrollOffset - previousOffset)
                                // The offset is in pixels. For example, if the offset goes 0, 40,
                                // 100 over three draws, scrolledY becomes 40 and then 100, and
                                // translationY becomes 50. The item has moved up 100px, but the
                                // image is pushed back down 50px, so it appears to rise at half
                                // speed.
                                translationY = scrolledY * 0.5f
                                previousOffset = scrollState.firstVisibleItemScrollOffset

                                // Any index other than 0 means the header item has left the
                                // screen. MAX_VALUE then stands for a header that has scrolled
                                // fully away.
                                if(scrollState.firstVisibleItemIndex==0) transparentToolbar.value =
                                    scrollState.firstVisibleItemScrollOffset.toFloat()
                                else transparentToolbar.value = Float.MAX_VALUE
                            },
                        contentScale = ContentScale.Crop,
                    )

                    // Border
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp)
                            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                            .background(Color.White)
                    )

                }
            }

            // Items
            items(count = viewModelData.data.value.data.size){ index ->
                viewModelData.data.value.data.getOrNull(index)?.let { VegetableGardenCard(navController, viewModelData, it, triggerInt) }
            }
        }
    }

}

/**
 * Draws one entry as a tappable card. It takes the row's own fields from row, while the sowing and
 * video icons come from the shared viewModelData.data.value.
 */
@Composable
fun VegetableGardenCard(
    navController: NavHostController,
    viewModelData: DataViewModel,
    row: DataStruct,
    triggerInt: (()->Unit)->Unit
){
    
    // Card
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(Color.White)
            .padding(10.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .clickable {
                // The navigation is wrapped in a lambda and passed to triggerInt. It happens only
                // if triggerInt invokes that lambda.
                triggerInt {
                    // The route is "detail/" followed by the raw title. For a title "Tomato" this
                    // gives "detail/Tomato", which must match a route pattern registered on
                    // navController.
                    navController.navigate("detail/" + row.title) {
                        // launchSingleTop stops a second copy of the destination from being pushed
                        // when that destination is already on top of the back stack.
                        launchSingleTop = true
                    }
                }
            }
    ){

        // This Column stacks the image-and-text row, the sowing row and a divider. The sowing row
        // is shifted up 15dp so it sits partly inside the space below the text.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){

            // Row
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){

                // Image
                AsyncImage(
                    model = row.image.url(),
                    contentDescription = null,
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .clip(CutCornerShape(bottomEnd = 20.dp)),
                    contentScale = ContentScale.Crop
                )

                // Space
                Spacer(modifier = Modifier.width(10.dp))
                
                // Column
                Column(modifier = Modifier.defaultMinSize(minHeight = 100.dp)) {

                    // The outer Column's defaultMinSize of 100dp matches the image height. The
                    // text block plus its 10dp spacer therefore never ends above the image's
                    // bottom.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Title
                        Text(
                            text = row.title,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        // Space
                        Spacer(modifier = Modifier.height(7.dp))

                        // Tips
                        Text(
                            text = row.tips,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )

                    }

                    // Space
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }

            // Second row
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.offset(y = (-15).dp)
            ){

                // Space
                Spacer(modifier = Modifier.width(90.dp))

                // Sowing period
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // The sowing icon comes from the shared data, not from the row, so every card
                    // shows the same icon. It is loaded with url("50x50.png"), whereas the row
                    // image uses url() with no argument.
                    AsyncImage(
                        model = viewModelData.data.value.sowingImage.url("50x50.png"),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        contentScale = ContentScale.Crop
                    )

                    // The 90dp spacer before this row starts the icon near the right edge of the
                    // 100dp image above it, and the -15dp offset lifts it to overlap the image's
                    // cut corner.
                    Spacer(modifier = Modifier.width(10.dp))

                    // The video icon after this text appears only when both row.video and
                    // row.videoTitle are non-empty strings. It is also taken from the shared data
                    // and not from the row.
                    Text(
                        text = row.sowingPeriod,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Video icon
                    if(row.video!="" && row.videoTitle!=""){

                        // Space
                        Spacer(modifier = Modifier.width(25.dp))

                        // Image
                        AsyncImage(
                            model = viewModelData.data.value.videoImage.url("50x50.png"),
                            contentDescription = null,
                            modifier = Modifier.size(25.dp),
                            contentScale = ContentScale.Crop
                        )

                    }

                }

            }

            // Line
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.Black.copy(alpha = 0.1f))
            )

        }

    }

}
