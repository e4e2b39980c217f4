/*
 * Shows a rounded card that fetches a list of items from the server and presents them as a
 * swipeable image pager, with a title overlay, a dark gradient and dot indicators. A
 * LaunchedEffect keyed on a retry counter sets the loading, error and list states. The body reads
 * those states to choose between a spinner, a retry control and the pager. Tapping an image packs
 * every item plus the tapped page index into intent extras, runs the interstitial trigger, and
 * starts MainActivity from its callback. The indicator composable reads the same PagerState to
 * highlight the current page.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp

import coil.compose.AsyncImage

import com.taldario.game.words_finder.TryAgainSmall
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.HomeNews
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList

import kotlin.math.absoluteValue

/**
 * All state lives in remember calls, so it survives recomposition but is lost when the composable
 * leaves the composition, which brings a fresh fetch and a reset pager.
 */
@Composable
fun Fragment_VitaSana_ComposeGallery() {

    // The same context reads the font asset, is passed to the API call, is cast to Activity for
    // the interstitial and starts the detail activity.
    val context = LocalContext.current
    // Null means no data yet, which is distinct from an empty list, and the pager branch requires
    // non-null. A failed fetch leaves any previous value in place.
    var listOfImages: MutableState<List<HomeNews>?> = remember { mutableStateOf(null) }
    // The page count is a lambda, so it is re-read whenever the list changes and gives 0 pages
    // while the list is null.
    val pagerState = rememberPagerState(pageCount = { listOfImages.value?.size ?: 0 })

    // Load custom font
    val customFont = remember {
        // The asset is read only once per remembered lifetime; a failure stores null, and the
        // title Text then gets a null fontFamily and uses the default font.
        mutableStateOf(
            try {
                Typeface.createFromAsset(context.assets, "fonts/LondonBetween.ttf")
            } catch (e: Exception) {
                null // Handle font loading error
            }
        )
    }

    // Each increment is a new key for the LaunchedEffect below, which cancels any running fetch
    // and starts a new one; for example, one tap on the retry control moves 0 to 1 and refetches.
    var retry = remember { mutableStateOf(0) }
    // It starts true so the spinner shows on the first frame, before the effect has run.
    var isLoading = remember { mutableStateOf(true) }
    // The error branch is checked before the list branch, so an error hides the pager even if an
    // older list is still held.
    var isError = remember { mutableStateOf(false) }
    // fetch data from the server
    LaunchedEffect(Unit, retry.value, block = {
        isLoading.value = true
        isError.value = false
        val result = AppApiCommon
            .Shared
            .getVitaSanaData(context)
        if(result != null){
            // Both flags are cleared before the list is set, so the next recomposition goes
            // straight to the pager branch.
            isLoading.value = false
            isError.value = false
            listOfImages.value = result
        }else{
            // On a null result only the flags change, which leaves the retry control as the only
            // way forward.
            isLoading.value = false
            isError.value = true
        }
    })

    val imageHeightDp = 250.dp // Adjust as needed
    val horizontalPaddingDp = 15.dp

// Define a placeholder background color (optional)
    val placeholderColor = Color.White // Or use your theme's surface color

    // contentAlignment centres the spinner and the retry control, and clip rounds the corners of
    // every child, including the pager and the gradient.
    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPaddingDp)
            .aspectRatio(1.5185186f) // Maintain aspect ratio
            .height(imageHeightDp) // Specify height
            .clip(RoundedCornerShape(15.dp))
            .background(placeholderColor), // Background for the Box itself
        contentAlignment = Alignment.Center
    ) {

        // The ViewPager equivalent with conditional logic

        if (isLoading.value) {
            // This shows on first composition and again while each retry is in flight, because the
            // effect sets isLoading back to true.
            CircularProgressIndicator(
                color = Color.Black // Or your theme's primary color
            )
        } else if (isError.value) {
            // Bumping retry is the only trigger for a refetch after a failure.
            TryAgainSmall { retry.value += 1 }
        } else {
            // The pager, gradient and caption column are all children of the outer Box, so their
            // align modifiers place the overlays on top of the images.
            if (listOfImages.value != null) {
                // beyondViewportPageCount = 1 also composes the page on each side of the visible
                // one, so neighbouring images begin loading before they are swiped in.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = 1,
                ) { page ->
                    // Get the item for the current page, handle potential null if list is empty or index out of bounds
                    val item = listOfImages.value?.getOrNull(page)

                    // Only display the image if the item is found
                    item?.let { homeNewsItem ->
                        AsyncImage(
                            model = "https://cloudimage.example/v1/natural_remedies/s3/app.natural.remedies/${homeNewsItem.s3_image}_big.jpg/get/720x540.webp",
                            contentDescription = null, // Be more descriptive in real code
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .clickable {
                                    //launch the new feed view
                                    val list_news: ArrayList<DataMessageStructList> = arrayListOf()
                                    // This lambda parameter shadows the outer page item and walks
                                    // the whole list in order, so index page in list_news is the
                                    // tapped item.
                                    listOfImages.value?.forEach { item ->
                                        list_news.add(
                                            DataMessageStructList(
                                                item.rif,
                                                item.type,
                                                item.l,
                                                item.title
                                            )
                                        )
                                    }
                                    // The map values are all strings, so the page index is sent as
                                    // text under "open".
                                    val data_messagge = DataMessageStruct()
                                    data_messagge.data_map["back"] = "true"
                                    data_messagge.data_map["open"] = page.toString()
                                    data_messagge.data_map["type"] = "detailview"
                                    data_messagge.data_map["hide_bg"] = "true"
                                    // ad Free Manager
                                    Interstitial.getInstance().TriggerNewView(context as? Activity, false, false) {
                                        // Callback When Closing the ad
                                        try {
                                            // open the detail about page
                                            val detailIntent = Intent(context, MainActivity::class.java)
                                            // Both extras are attached inside the interstitial
                                            // callback, so the detail screen only opens when that
                                            // callback runs. If context is not an Activity, the
                                            // as? cast passes null to the trigger.
                                            detailIntent.putExtra("data_obj", data_messagge)
                                            detailIntent.putExtra("data_as_list", list_news)
                                            context.startActivity(detailIntent)
                                        } catch (e: Exception) {}
                                    }
                                }
                                .fillMaxSize()
                                .graphicsLayer {
                                    // Calculate the absolute offset for the current page from the center
                                    val pageOffset = (
                                            (pagerState.currentPage - page) + pagerState
                                                .currentPageOffsetFraction
                                            ).absoluteValue

                                    // Apply transformations based on the offset
                                    alpha = lerp(
                                        start = 1f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                    // pageOffset is this page's distance from the settled
                                    // position, measured in pages. For example, with currentPage
                                    // 2, offset fraction 0.3 and page 3, it is |(2−3)+0.3| = 0.7,
                                    // so the fraction is 0.3 and the scale is 1+0.2×0.3 = 1.06.
                                    // The centred page reaches 1.2, and ContentScale.Crop plus the
                                    // Box clip trim the overflow.
                                    scaleX = lerp(
                                        start = 1f,
                                        stop = 1.2f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                    scaleY = lerp(
                                        start = 1f,
                                        stop = 1.2f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                    // graphicsLayer translation is in pixels. With the same 0.7
                                    // offset, it is 100+(0−100)×0.3 = 70 px; a page one or more
                                    // pages away sits 100 px right, and the centred page sits at
                                    // 0.
                                    translationX = lerp(
                                        start = 100f, // Adjust as needed
                                        stop = 0f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                }
                        )
                    }
                }

// The Gradient Box equivalent
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(90.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0f),
                                    Color.Black,
                                )
                            )
                        )
                )

// The Layout equivalent (LinearLayout vertical with indicators and text)
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Text Title
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        text = listOfImages.value?.getOrNull(pagerState.currentPage)?.title ?: "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = customFont.value?.let { FontFamily(it) },
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )

                    // Spacer
                    Spacer(modifier = Modifier.height(7.dp))

                    // Indicator Layout (Row)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // One dot is drawn per list item, so the dot count always equals the page
                        // count.
                        listOfImages.value?.let {
                            repeat(it.size) { iteration ->
                                Fragment_VitaSana_ComposeGallery_Indicator(iteration, pagerState)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The dot for index i is orange when pagerState.currentPage equals i and white otherwise. It reads
 * currentPage, so it recomposes whenever the pager's current page changes.
 */
@Composable
fun Fragment_VitaSana_ComposeGallery_Indicator(i: Int, pagerState: PagerState) {
    // Padding comes before clip and background, so each 7 dp circle has 3 dp of clear space on
    // every side, which spaces the dots 6 dp apart.
    Box(
        modifier = Modifier
            .padding(3.dp)
            .clip(CircleShape)
            .background(
                if (pagerState.currentPage == i)
                    Color(android.graphics.Color.parseColor("#dc6f0e"))
                else Color.White
            )
            .size(
                7.dp
            ) // Use size instead of width and height if they are the same
    )
}
