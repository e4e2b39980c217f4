/*
 * Shows a shop item's images either as one tappable image or as a swipeable pager.
 * ShopDetailImageGallery picks the view: it starts in pager mode when the item has gallery
 * entries. Whenever the selected option changes, it fetches a JSON array of image paths for that
 * option and switches to the pager only if the array parses and is non-empty. The single view
 * reads the shared currentImage state, while the pager seeds its own list and swaps in the
 * option's images once they arrive. Both views insert a path into a CDN URL template and pass the
 * bare path to callbackZoomImage, and the dots and arrows all follow the same PagerState.
 */
package com.taldario.natural_remedies.shop

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import org.json.JSONArray
import kotlin.math.absoluteValue

/**
 * Owns the mode flag and the per-option image list, and hands each one to whichever child view is
 * shown; the caller owns selectedOption and currentImage.
 */
@Composable
public fun ShopDetailImageGallery(
    selectedOption: MutableState<ShopOptionsList?>,
    currentImage: MutableState<String?>,
    currentData: Struct_ShopItems,
    callbackZoomImage: (String) -> Unit
){
    val context = LocalContext.current
    // Seeded once from the item's gallery with no remember key, so after that only the option
    // effect below changes it.
    val isGalleryMode = remember {
        mutableStateOf(currentData.gallery.isNotEmpty())
    }
    val galleryImages = remember {
        mutableStateOf(listOf<String>())
    }
    // Runs once, on first composition; an item with options relies on the option flow and the
    // caller to fill currentImage.
    LaunchedEffect(Unit){
        // Carica l'immagine di dettaglio come immagine di partenza
        // Se non ci sono opzioni disponibili
        if(currentData.options.size == 0){
            currentImage.value = currentData.data.imageDetail
        }
    }
    // Keyed on the option value, so each new selection cancels any fetch still running and starts
    // another; a null option leaves the current view untouched.
    LaunchedEffect(selectedOption.value) {
        val option = selectedOption.value ?: return@LaunchedEffect
        // Resets to the single view before the request, so the previous option's pager never stays
        // on screen while the new list loads.
        galleryImages.value = ArrayList<String>()
        isGalleryMode.value = false

        val urlGallery = "https://api-cdn.shopcdn.example/public/natural-remedies-shop-gallery/${option.id}.json"
        // A null result is handled like an empty gallery and keeps the single-image view.
        val jsonGallery = ShopApiV2.Shared.genericGet(context, urlGallery)
        if(jsonGallery != null){
            try{
                val galleryData = ArrayList<String>()
                // Expects a top-level JSON array; any exception thrown while parsing or reading
                // items lands in the catch and keeps the single view.
                val jsonObject = JSONArray(jsonGallery)
                for (i in 0 until jsonObject.length()) {
                    val item = jsonObject.getString(i)
                    galleryData.add(item)
                }
                // For example, a body of "[]" gives size 0 and stays in single mode, while
                // ["a","b"] publishes two paths and switches to the pager.
                if(galleryData.size > 0){
                    galleryImages.value = galleryData
                    isGalleryMode.value = true
                }
                else {
                    isGalleryMode.value = false
                }
            }
            catch (exc: Exception){
                isGalleryMode.value = false
            }
        }
        else {
            isGalleryMode.value = false
        }
    }
    // Recomposes whenever the flag flips, which swaps the whole child view and its remembered
    // state.
    if(isGalleryMode.value == false){
        ShopDetailImageGallerySingleImage(
            currentImage = currentImage,
            currentData = currentData,
            callbackZoomImage = callbackZoomImage
        )
    }
    else{
        ShopDetailImageGalleryGallery(
            galleryImagesForOption = galleryImages,
            currentData = currentData,
            callbackZoomImage = callbackZoomImage
        )
    }
}
/**
 * Displays the path held in currentImage and forwards taps to the zoom callback.
 */
@Composable
fun ShopDetailImageGallerySingleImage(
    currentImage: MutableState<String?>,
    currentData: Struct_ShopItems,
    callbackZoomImage: (String) -> Unit
){
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = {
                if (currentImage.value!= null){
                    // Hands over the bare path rather than the CDN URL, so the zoom screen builds
                    // its own address.
                    callbackZoomImage(currentImage.value!!)
                }
            }),
        contentAlignment = Alignment.TopStart
    ){
        // With no path yet, the box stays empty and taps do nothing.
        if(currentImage.value != null) {
            val fullUrl = "https://cloudimage.shopcdn.example/v1/natural_remedies/s3/${currentImage.value}/get/720x0.webp"
            AsyncImage(
                model = fullUrl,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShopDetailImageGalleryGallery(
    galleryImagesForOption: MutableState<List<String>>,
    currentData: Struct_ShopItems,
    callbackZoomImage: (String) -> Unit
){
    // Built once per entry into pager mode, so later changes to currentData do not rebuild it;
    // only the effect below replaces it.
    val galleryImages = remember {
        // Crea la lista delle immagini includendo l'immagine di dettaglio come prima
        mutableStateOf<List<String>>(arrayListOf<String>().apply {
            add(currentData.data.imageDetail)
            for (image in currentData.gallery) {
                add(image!!)
            }
        })
    }
    // The count lambda reads the state, so the pager's page count follows every replacement of the
    // list.
    val pagerState = rememberPagerState(
        pageCount = { galleryImages.value.size }
    )
    // An empty option list keeps the seeded list; a non-empty one replaces it fully, so the detail
    // image is no longer the first page.
    LaunchedEffect(galleryImagesForOption.value){
        if(galleryImagesForOption.value.isNotEmpty()){
            galleryImages.value = arrayListOf<String>().apply {
                addAll(galleryImagesForOption.value)
            }
        }
    }
    // getOrNull guards against currentPage pointing past the end right after a shorter list
    // replaces a longer one.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = {
                val currentImageUrl = galleryImages.value.getOrNull(pagerState.currentPage)
                if (currentImageUrl != null) {
                    callbackZoomImage(currentImageUrl)
                }
            }),
        contentAlignment = Alignment.Center
    ) {
        // Keeping one page composed on each side loads neighbouring images before the user swipes
        // to them.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1
        ) { page: Int ->
            val imagePath = galleryImages.value.getOrNull(page)
            imagePath?.let { path ->
                val fullUrl = "https://cloudimage.shopcdn.example/v1/natural_remedies/s3/${path}/get/720x0.webp"
                AsyncImage(
                    model = fullUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Distance of this page from the current scroll position, in pages;
                            // e.g. current 2, page 3, fraction 0.25 gives |(2−3)+0.25| = 0.75.
                            val pageOffset = (
                                (pagerState.currentPage - page) +
                                pagerState.currentPageOffsetFraction
                            ).absoluteValue
                            
                            // The three lerps share fraction 1 − clamped offset; for offset 0.75
                            // the fraction is 0.25, giving scale 0.85, alpha 0.625 and shift 75;
                            // offsets of 1 or more bottom out at 0.8, 0.5 and 100.
                            val scale = lerp(
                                start = 0.8f,
                                stop = 1f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                            
                            val alpha = lerp(
                                start = 0.5f,
                                stop = 1f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                            
                            // The shift is positive whichever side the page sits on, so both
                            // neighbours are pushed to the right.
                            val translationX = lerp(
                                start = 100f,
                                stop = 0f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                            
                            scaleX = scale
                            scaleY = scale
                            this.alpha = alpha
                            this.translationX = translationX
                        })
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per image, each comparing its own index with pagerState.currentPage.
            repeat(galleryImages.value.size) { index ->
                ShopDetailImageGalleryGalleryIndicator(
                    index = index,
                    pagerState = pagerState
                )
            }
        }
        // Prev receives the list but decides visibility from the page index alone.
        ShopDetailImageGalleryGalleryPrev(
            pagerState = pagerState,
            currentData = galleryImages.value,
            modifier = Modifier
                .align(Alignment.BottomStart)
        )
        // Next uses the list size to hide itself on the last page.
        FragmentHomev2ComposeGalleryNext(
            pagerState = pagerState,
            currentData = galleryImages.value,
            modifier = Modifier
                .align(Alignment.BottomEnd)
        )
    }
}
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShopDetailImageGalleryGalleryIndicator(
    index: Int,
    pagerState: PagerState
){
    // Only the dot matching currentPage is drawn in the accent colour; every other dot gets the
    // grey at 30% alpha.
    val color = if (pagerState.currentPage == index) {
        Color(android.graphics.Color.parseColor("#dc6f0e"))
    } else Color(android.graphics.Color.parseColor("#626161")).copy(
        alpha = 0.3f
    )
    Box(
        modifier = Modifier
            .padding(3.dp)
            .clip(CircleShape)
            .background(color)
            .size(12.dp)
            .border(width = 1.dp, color = Color.Black.copy(alpha = 0.2f), shape = CircleShape)
    )
}
/**
 * Left-edge tap zone that scrolls back one page; it is not composed at all on the first page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShopDetailImageGalleryGalleryPrev(
    pagerState: PagerState,
    currentData: List<String>,
    modifier: Modifier
){
    val scope = rememberCoroutineScope()
    val isPressed = remember { mutableStateOf(false) }
    // A tap sets isPressed, which shrinks the arrow to 0.9 over 100 ms; the finished listener then
    // clears it, so the arrow animates back to 1 and the two steps form one pulse.
    val scale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.9f else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "scaleAnimation",
        finishedListener = { isPressed.value = false }
    )
    if(pagerState.currentPage > 0){
        Box(
            modifier = modifier.fillMaxHeight().width(50.dp)
                .clickable(onClick = {
                    isPressed.value = true
                    scope.launch {
                        // Uses a scope tied to this composable, so the scroll is cancelled if the
                        // button leaves composition, e.g. on reaching page 0.
                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    }
                }),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The same arrow asset as Next, turned 180 degrees to point left.
            AsyncImage(
                model = "http://cloudimage.shopcdn.example/pic/public/arrow-right-1/next.webp?w=100&cache=ok",
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .graphicsLayer { scaleX = scale.value; scaleY = scale.value }
                    .rotate(180f)
                    .size(30.dp),
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }
}
/**
 * Right-edge counterpart of the previous-page button, using the same press pulse and tap zone.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun FragmentHomev2ComposeGalleryNext(pagerState: PagerState, currentData: List<String>, modifier: Modifier){
    val scope = rememberCoroutineScope()
    val isPressed = remember { mutableStateOf(false) }
    val scale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.9f else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "scaleAnimation",
        finishedListener = { isPressed.value = false }
    )
    // For example, with 3 images on page 2, 2+1 < 3 is false, so the button is hidden on the last
    // page.
    if(pagerState.currentPage+1 < currentData.size){
        Box(
            modifier = modifier.fillMaxHeight().width(50.dp)
                .clickable(onClick = {
                    isPressed.value = true
                    scope.launch {
                        // The target is computed from currentPage at the moment of the tap, so
                        // rapid taps can reach the same page twice rather than skipping ahead.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }),
            contentAlignment = Alignment.BottomCenter
        ) {
            AsyncImage(
                model = "http://cloudimage.shopcdn.example/pic/public/arrow-right-1/next.webp?w=100&cache=ok",
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .graphicsLayer { scaleX = scale.value; scaleY = scale.value }
                    .size(30.dp),
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }
}
