/*
 * Shows one entry of the view model's list as a scrolling detail page, picked first by title and
 * then tracked as an index into that list. The index in `current` drives the page: a keyed effect
 * resets both scroll positions, fetches related entries and pushes the entry's video into the view
 * model whenever it changes, while the previous/next bar and the related-items row change it
 * through the triggerInt callback. Share buttons appear twice, inline under the title and as a
 * floating control that shows once a scroll comes to rest past a fixed offset, and both use one
 * remembered list of targets and one map of icons. A tap on the header image opens a zoom overlay.
 */
package com.taldario.sections.garden

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies._AppShared
import kotlin.math.min

/**
 * Keeps the selected entry as an index rather than a title, so previous/next is plain arithmetic;
 * every read of the list goes through getOrNull, so an index of -1 or past the end draws nothing
 * instead of throwing.
 */
@Composable
fun Detail(
    navController: NavHostController,
    transparentToolbar: MutableState<Float>,
    viewModelData: DataViewModel,
    title: String,
    shareItem : (DataStruct,String) -> Unit,
    triggerInt : (()->Unit) -> Unit
) {

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val scrollableState: ScrollState = rememberScrollState(0)
    val lazyListState: LazyListState = rememberLazyListState(0, 0)

    // indexOfFirst yields -1 when no entry carries the given title; the page then stays empty
    // because the item lookup further down resolves to null.
    val current = remember {
        mutableStateOf(viewModelData.data.value.data.indexOfFirst {
            it.title == title
        })
    }

    // Filled by the index-keyed effect below; it starts empty, so the related row draws no cards
    // on the first frame.
    val randomItems = remember {
        mutableStateOf(listOf<DataStruct>())
    }

    val setTitle = remember {
        mutableStateOf("")
    }

    // a title picked from the related items selects that entry
    LaunchedEffect(setTitle.value) {
        // An empty string means no pick is pending. The value is cleared after use, so picking the
        // same title again relaunches the effect.
        if (setTitle.value != "") {
            // If no entry has that title, indexOfFirst gives -1 and the page renders nothing.
            current.value = viewModelData.data.value.data.indexOfFirst {
                it.title == setTitle.value
            }
            setTitle.value = ""
        }
    }

    // Built once while this screen stays in composition: the generic share target always comes
    // first, followed by facebook, whatsapp and pinterest only where the shared flag equals 1, so
    // the list holds one to four rows. The type strings must match the keys of the resources map,
    // and the colours must be accepted by parseColor.
    val shareWith = remember {
        val tempList = ArrayList<ShareWithRow>()
        tempList.add(ShareWithRow("share", "#26375B"))
        if(_AppShared.getInstance().facebook == 1)tempList.add(ShareWithRow("facebook", "#4064ac"))
        if(_AppShared.getInstance().whatsapp == 1)tempList.add(ShareWithRow("whatsapp", "#409a49"))
        if(_AppShared.getInstance().pinterest == 1)tempList.add(ShareWithRow("pinterest", "#d7143a"))
        mutableStateOf(
            ShareWithStruct(
                tempList
            )
        )
    }

    // Not wrapped in remember because painterResource is itself composable; the map mixes Painter
    // and ImageVector values, and each consumer sorts them apart with an is check.
    val resources = mapOf<String, Any>(
        "whatsapp" to painterResource(R.drawable.whatsapp),
        "pinterest" to painterResource(R.drawable.pinterest),
        "facebook" to painterResource(R.drawable.facebook),
        "share" to Icons.Filled.Share,
    )

    // True only when at least one of the three optional targets is on, so the floating control is
    // not shown when the generic share entry would be its only item.
    val showShare = remember {
        mutableStateOf(_AppShared.getInstance().facebook == 1 || _AppShared.getInstance().whatsapp == 1 || _AppShared.getInstance().pinterest == 1)
    }

    val showZoom = remember {
        mutableStateOf(false)
    }

    // on every change of entry: scroll back to the top, pick new related items and load the video
    LaunchedEffect(current.value) {
        // Both scrolls run in order inside the effect's coroutine; a new index cancels an
        // unfinished run and starts it over.
        scrollableState.scrollTo(0)
        lazyListState.scrollToItem(0, 0)
        // Guarded so random is never called on an empty list; it receives the current index and a
        // count of 5.
        if (viewModelData.data.value.data.isNotEmpty()) {
            randomItems.value = viewModelData.data.value.random(current.value, 5)
        }
        // getOrNull keeps an index of -1 from throwing, and the previous video value is then left
        // in place.
        viewModelData.data.value.data.getOrNull(current.value)?.let {
            viewModelData.video.value = it.video
        }
    }

    val item = viewModelData.data.value.data.getOrNull(current.value)

    item?.let {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                Modifier
                    .verticalScroll(scrollableState)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp), contentAlignment = Alignment.BottomCenter
                ) {
                    AsyncImage(
                        model = it.image.url(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .graphicsLayer {
                                // Fades the image with scroll: at 0 px alpha is 1, at 750 px 0.5,
                                // at 1500 px 0.
                                alpha = min(1f, 1 - scrollableState.value / 1500f)
                                // Shifting down by 80% of the scroll makes the image move up at
                                // only a fifth of the content's speed, giving a parallax effect.
                                translationY = scrollableState.value * 0.8f
                                // The layer block reruns on every scroll change, so the toolbar
                                // state receives the raw pixel offset each time without this
                                // screen recomposing.
                                transparentToolbar.value = scrollableState.value.toFloat()
                            }
                            .clickable {
                                showZoom.value = true
                            }
                    )
                    Box(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    topStart = 12.dp,
                                    topEnd = 12.dp
                                )
                            )
                            .background(Color.White)) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(1.dp, Color.Black.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 12.dp,
                                        topEnd = 12.dp
                                    )
                                )
                                .background(Color.LightGray.copy(alpha = 0.1f))
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The left half is the previous link; it is enabled only when an
                                // entry exists one index back, so at index 0 a tap does nothing.
                                Row(modifier = Modifier
                                    .fillMaxWidth(0.5f)
                                    .clickable(enabled = viewModelData.data.value.data.getOrNull(current.value - 1) != null) {
                                        // The index change is handed to triggerInt as a callback,
                                        // so when or whether it runs is decided by that caller.
                                        triggerInt {
                                            current.value = current.value - 1
                                        }
                                    }
                                    .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                    viewModelData.data.value.data.getOrNull(current.value - 1)?.let { previous ->
                                        Icon(Icons.Rounded.ArrowBack, contentDescription = "Previous", Modifier.size(15.dp), Color.Black.copy(0.7f))
                                        Spacer(modifier = Modifier.width(5.dp))
                                        Text(text = previous.title, color = Color.Black.copy(0.7f), fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                                    }
                                }
                                // In a Row, fillMaxWidth(1f) takes the width left over after the
                                // left half.
                                Row(modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .clickable(enabled = viewModelData.data.value.data.getOrNull(current.value + 1) != null) {
                                        triggerInt {
                                            current.value = current.value + 1
                                        }
                                    }
                                    .padding(12.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                                    viewModelData.data.value.data.getOrNull(current.value + 1)?.let { next ->
                                        Text(text = next.title, color = Color.Black.copy(0.7f), fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                                        Spacer(modifier = Modifier.width(5.dp))
                                        Icon(Icons.Rounded.ArrowForward, contentDescription = "Next", Modifier.size(15.dp), Color.Black.copy(0.7f))
                                    }
                                }
                            }
                        }
                    }
                }

                Column(
                    Modifier
                        .background(Color.White)
                        .fillMaxWidth()
                ) {
                    Column(Modifier
                        .fillMaxWidth()
                        .padding(20.dp)) {
                        Text(text = it.title, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
                        Spacer(modifier = Modifier.height(5.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Color.Black.copy(alpha = 0.05f))
                        )
                        Spacer(modifier = Modifier.height(5.dp))

                        // Inline share row; the chosen type string is passed back together with
                        // the displayed entry.
                        ShareItemCompose(shareWith, resources) { type ->
                            shareItem(it, type)
                        }
                        Spacer(modifier = Modifier.height(30.dp))

                        DetailVideoInline(viewModelData, it)

                        // Section headings come from the translations lookup keyed by fixed words,
                        // each paired with the entry's matching text.
                        DetailOrtoRow(viewModelData.data.value.translations.translate(context, "when"), it.sowing)
                        DetailOrtoRow(viewModelData.data.value.translations.translate(context, "how"), it.how)
                        DetailOrtoRow(viewModelData.data.value.translations.translate(context, "watering"), it.watering)
                        DetailOrtoRow(viewModelData.data.value.translations.translate(context, "harvesting"), it.harvesting)

                        DetailVideo(viewModelData, it)

                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // The cards get the list state so each can compute its own parallax shift from
                    // where it sits in the viewport.
                    LazyRow(state = lazyListState, contentPadding = PaddingValues(0.dp)) {
                        // A card tap only sets setTitle; the title-keyed effect above turns that
                        // into a new index.
                        items(randomItems.value.size) { index ->
                            ImageCard(lazyListState, current, index, randomItems.value[index], triggerInt) { newTitle ->
                                setTitle.value = newTitle
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(150.dp))
                }
            }

            // Drawn after the scrolling column inside the same Box, so the floating controls sit
            // on top of the content.
            if (showShare.value) {
                DynamicShareItemCompose(scrollableState, shareWith, resources) { type ->
                    shareItem(it, type)
                }
            }

            // Also drawn last, covering the page; it receives the showZoom state itself rather
            // than a callback.
            if (showZoom.value) {
                DetailImageZoom(showZoom, it)
            }
        }
    }
}

/**
 * Emits four children straight into the caller's layout with no container of its own; inside the
 * detail Column they stack as heading, gap, body, gap.
 */
@Composable
fun DetailOrtoRow(title:String, text:String) {
    Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    Spacer(modifier = Modifier.height(7.dp))
    Text(text = text, fontSize = 17.sp, lineHeight = 30.sp, fontWeight = FontWeight.Normal)
    Spacer(modifier = Modifier.height(25.dp))
}


/**
 * Pins a column of share targets above a main share button at the bottom-end corner of a full-size
 * Box. Both children share the show flag: the button toggles it and the items scale with it. The
 * 800 passed to each is a scroll offset in pixels that a scroll must come to rest beyond before
 * either appears.
 */
@Composable
fun DynamicShareItemCompose(
    scrollState: ScrollState,
    shareWith: MutableState<ShareWithStruct>,
    resources: Map<String, Any>,
    shareItem: (String) -> Unit,
) {
    val show = remember {
        mutableStateOf(false)
    }

    Box(
        Modifier
            .fillMaxSize()
            .padding(25.dp), contentAlignment = Alignment.BottomEnd) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DynamicShareItemComposeItems(800, show, scrollState, shareWith, resources, shareItem)
            DynamicShareItemComposeMainButton(800, show, scrollState, shareWith, resources, shareItem)
        }
    }
}

@Composable
fun DynamicShareItemComposeItems(
    index: Int,
    show: MutableState<Boolean>,
    scrollState: ScrollState,
    shareWith: MutableState<ShareWithStruct>,
    resources: Map<String, Any>,
    shareItem: (String) -> Unit,
) {

    // Starts false, so nothing shows until a first scroll has ended.
    val manualStopped = remember {
        mutableStateOf(false)
    }

    // once a scroll ends, the items appear only past the given scroll offset
    if(scrollState.isScrollInProgress) DisposableEffect(Unit) {
        // The effect enters composition when a scroll starts and leaves it when the scroll stops;
        // onDispose then records whether the page rests beyond the threshold. Stopping at 1200 px
        // shows the items, and stopping at 500 px hides them again.
        onDispose {
            manualStopped.value = scrollState.value > index
        }
    }

    // The items are drawn with the shared show flag as their state, so they are composed but
    // scaled to 0 until the main button is tapped.
    if(manualStopped.value) {
        shareWith.value.data.forEachIndexed { i, item ->
            val res = resources[item.type]
            // A type with no matching resource gives null for both, leaving an empty coloured
            // circle.
            val painter: Painter? = if(res is Painter) res else null
            val imageVector: ImageVector? = if(res is ImageVector) res else null

            // The list size goes in first and the position second; the worked delays in
            // ShareSingleItemCompose follow from this order.
            ShareSingleItemCompose(
                shareWith.value.data.size,
                i,
                imageVector,
                painter,
                item.bgColor,
                show = true,
                state = show,
                onClick = { shareItem(item.type) }
            )
        }
    }
}

@Composable
fun DynamicShareItemComposeMainButton(
    index: Int,
    show: MutableState<Boolean>,
    scrollState: ScrollState,
    shareWith: MutableState<ShareWithStruct>,
    resources: Map<String, Any>,
    shareItem: (String) -> Unit,
) {

    val manualStopped = remember {
        mutableStateOf(false)
    }

    // once a scroll ends, the button appears only past the given scroll offset
    if(scrollState.isScrollInProgress) DisposableEffect(Unit) {
        // Same mechanism as the items: the threshold is checked only when a scroll ends, so the
        // button keeps its state while a scroll is running.
        onDispose {
            manualStopped.value = scrollState.value > index
        }
    }

    // Scales the button from 0 to full size over 300 ms once the resting offset is past the
    // threshold, and shrinks it back otherwise.
    val scale = animateFloatAsState(
        targetValue = if (manualStopped.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
    // Feeds the elevation below: 30 dp while the items are closed, 10 dp while they are open.
    val radius = animateFloatAsState(
        targetValue = if(show.value) 10f else 30f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )

    Surface(
        modifier = Modifier.graphicsLayer {
            scaleX = scale.value
            scaleY = scale.value
        },
        elevation = radius.value.dp,
        shape = CircleShape,
        content = {
            Box(
                modifier = Modifier
                    .clickable { show.value = !show.value }
                    .padding(15.dp)
            ) {
                Icon(Icons.Filled.Share, contentDescription = null)
            }
        }
    )
}

/**
 * One card of the related row: a tap sends the card's title through triggerInt to the title
 * setter, and the image shifts sideways as the row scrolls.
 */
@Composable
internal fun ImageCard(
    listState: LazyListState,
    current:MutableState<Int>,
    index: Int,
    struct: DataStruct,
    triggerInt : (()->Unit) -> Unit,
    setViewModeTitle : (String) -> Unit
) {


    Column(
        modifier = Modifier
            .padding(10.dp)
            .width(150.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 15.dp,
                    topEnd = 15.dp,
                    bottomStart = 5.dp,
                    bottomEnd = 5.dp
                )
            )
            .clickable {
                triggerInt {
                    setViewModeTitle(struct.title)
                }
            }
    ) {
        Box(
            modifier = Modifier
                .width(150.dp)
                .height(150.dp)
                .clip(RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            AsyncImage(
                model = struct.image.url(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .width(150.dp)
                    .height(150.dp)
                    .graphicsLayer {
                        // Doubling the scale leaves 75 dp of image beyond each side of the 150 dp
                        // clipped box for the sideways shift to use.
                        this.scaleX = 2f
                        this.scaleY = 2f

                        // parallax shift depending on the item's distance from the viewport center
                        try {
                            // visibleItemsInfo holds only the visible cards, so subtracting the
                            // first visible index turns the list index into a position within it;
                            // a card out of view gives a negative or too-large index, which throws
                            // and is swallowed by the catch, so no shift is set on that pass.
                            val indexCal = index - listState.firstVisibleItemIndex
                            val centerOfParent: Float =
                                listState.layoutInfo.viewportSize.width / 2f
                            val calcTarget: Int =
                                (listState.layoutInfo.visibleItemsInfo[indexCal].offset)
                            // calc is 1 when the card's left edge is at the viewport's left, 0 at
                            // the center and negative past it: with a 1000 px viewport, an offset
                            // of 100 gives 0.8 and a shift of -12 dp, and an offset of 500 gives
                            // no shift.
                            val calc: Float = ((centerOfParent - calcTarget) / centerOfParent)
                            translationX = (-15.dp.toPx()) * calc
                        } catch (e: Exception) {

                        }

                    }
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = struct.title,
            modifier = Modifier.padding(5.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
/**
 * Lays the share targets out in one row under the title; the items keep the default state, whose
 * value is true, so they are drawn at full size.
 */
@Composable
fun ShareItemCompose(
    shareWith: MutableState<ShareWithStruct>,
    resources: Map<String, Any>,
    shareItem: (String) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        shareWith.value.data.forEachIndexed { i, item ->
            val res = resources[item.type]
            val painter: Painter? = if(res is Painter) res else null
            val imageVector: ImageVector? = if(res is ImageVector) res else null

            ShareSingleItemCompose(
                shareWith.value.data.size,
                i,
                imageVector,
                painter,
                item.bgColor,
                onClick = { shareItem(item.type) }
            )
        }
    }
}

/**
 * Draws one round share button whose scale animates with state. With the arguments the callers
 * pass, the list size lands in index and the position in size, so opening waits (count - position)
 * × 100 ms and closing waits position × 100 ms: with four targets the first opens after 400 ms and
 * the last after 100 ms.
 */
@Composable
fun ShareSingleItemCompose(
    index: Int,
    size: Int,
    imageVector: ImageVector?,
    painter: Painter?,
    bgColor: String,
    show: Boolean = false,
    state : MutableState<Boolean> = mutableStateOf(true),
    onClick: () -> Unit,
) {

    val scale = animateFloatAsState(
        targetValue = if (state.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = if (state.value) (index - size) * 100 else size * 100,
            easing = LinearOutSlowInEasing
        )
    )

    Column(
        modifier = Modifier.graphicsLayer {
            scaleX = scale.value
            scaleY = scale.value
        },
        horizontalAlignment = Alignment.Start
    ) {
        // parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for a
        // format it does not know.
        Surface(
            shape = CircleShape,
            elevation = 4.dp,
            content = {
                Box(
                    modifier = Modifier
                        .background(Color(android.graphics.Color.parseColor(bgColor)))
                        .clickable { onClick() }
                        .padding(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Callers set at most one of the two; if both were set, both icons would be
                    // drawn over each other in the centred Box.
                    if (imageVector != null) {
                        Icon(imageVector, contentDescription = null, tint = Color.White)
                    }
                    if (painter != null) {
                        Icon(painter, contentDescription = null, tint = Color.White)
                    }
                }
            }
        )
    }
    // The spacer is emitted after the Column into the caller's layout, so it separates buttons
    // horizontally in a Row and vertically in a Column.
    Spacer(modifier = Modifier.size(15.dp))
}
