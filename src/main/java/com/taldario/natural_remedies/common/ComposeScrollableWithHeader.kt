/*
 * Builds a screen whose header stays fixed while a list scrolls beneath it, with a parallax top
 * image, a tab strip, caller-supplied cards and a trailing ad. Data comes from the suspend
 * getData, which is rerun whenever the selected tab, the retry counter or statsDay changes. A
 * resume event also reruns it when the stats tab is shown. rememberLifecycleEvent turns lifecycle
 * events into Compose state for that check, and SectionChooserButton draws each tab and reports
 * its rif back into currentView. The two effects share lockPending, so a resume is ignored while a
 * load is running and for 200 ms after it ends.
 */
package com.taldario.natural_remedies.common

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.graphics.toColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImage
import com.taldario.game.words_finder.TryAgain
import kotlinx.coroutines.delay

/**
 * currentView holds the rif of the selected tab. getData must return true on success and false on
 * failure. cardView is called once for each index from 0 to itemCount - 1.
 */
@Composable
fun ComposeScrollableWithHeader(getData:suspend () -> Boolean, showInfoDialog:MutableState<Boolean>, topImage: MutableState<String?>,
                                itemCount:Int, currentView:MutableState<String>,
                                availableViews:List<ComposeScrollableWithHeaderTabs>, statsDay:MutableState<String>,cardView:@Composable (index:Int) -> Unit)
{
    val listState = rememberLazyListState()
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    // This counter is read only as an effect key, so incrementing it forces a fresh load.
    val tryAgain = remember { mutableIntStateOf(0) }
    // This is true from the start of a load until 200 ms after getData returns, so a resume event
    // in that window starts no second load.
    val lockPending = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The effect below restarts each time the latest lifecycle event changes. ON_RESUME is always
    // preceded by other events such as ON_PAUSE, so every return to the screen is seen.
    val lifecycleEvent = rememberLifecycleEvent()
    LaunchedEffect(lifecycleEvent)
    {
        // A resume reloads only while the stats tab is selected and no load is pending.
        if(lockPending.value==false && currentView.value=="stats" && lifecycleEvent== Lifecycle.Event.ON_RESUME)
        {
            tryAgain.value += 1
        }
    }

    // This also runs on first composition. A change to any key cancels a running load and starts a
    // new one, which clears error and shows the spinner again.
    LaunchedEffect(Unit,currentView.value,tryAgain.value,statsDay.value){
        lockPending.value = true
        loading.value = true
        error.value = false
        // loading stays true for as long as getData is suspended. Its result only chooses between
        // the error view and the list.
        val ris = getData()
        if(ris){
            loading.value = false
            error.value = false
        }
        else{
            loading.value = false
            error.value = true
        }
        // lockPending is held a little longer so a resume that arrives right after a load is
        // ignored.
        delay(200)
        lockPending.value = false
    }

    // Parallax offset of the top image while the first item is visible
    val firstItemTranslationY by remember {
        // This is recomputed only when the read list state changes. With the first item scrolled
        // 100 px the image is shifted down 60 px, so it appears to move at 40% of the scroll
        // speed. Once item 0 is off screen the shift is 0.
        derivedStateOf {
            if (listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                val firstVisibleItem = listState.firstVisibleItemIndex
                if (firstVisibleItem == 0) {
                    val scrollOffset = listState.firstVisibleItemScrollOffset
                    (scrollOffset * 0.6f)
                } else {
                    0f
                }
            } else {
                0f
            }
        }
    }

    // Scroll progress of the first item, used for the header background alpha
    val visibility by remember {
        // This is the fraction of the first item already scrolled away. For example, an offset of
        // 150 px on a 300 px item gives 0.5. It is 1 once item 0 is gone or nothing is visible,
        // which keeps the header fully opaque.
        derivedStateOf {
            if (listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                val firstVisibleItem = listState.firstVisibleItemIndex
                if (firstVisibleItem == 0) {
                    val firstVisibleItemOffset = listState.firstVisibleItemScrollOffset
                    val itemSize = listState.layoutInfo.visibleItemsInfo[0].size
                    (firstVisibleItemOffset.toFloat() / itemSize)
                } else {
                    1f
                }
            } else {
                1f
            }
        }
    }

    // The Box stacks its children. The header at zIndex 2000 draws over the list, and its
    // background alpha follows visibility, so it is clear at the top and solid after scrolling.
    // The loading and error views at 5000 draw over both.
    Box(modifier = Modifier
        .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {

        // HEADER
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color("#282B37".toColorInt()).copy(alpha = visibility))
            .zIndex(2000f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // Back finishes the host only when the context is an Activity; otherwise the click
            // does nothing.
            Box(modifier = Modifier
                .height(56.dp)
                .width(50.dp)
                .clickable {(context as? Activity)?.finish()},
                contentAlignment = Alignment.Center
            )
            {
                Icon(imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = Color.White,
                )
            }

            // This only sets showInfoDialog; the caller must observe that flag to show a dialog.
            Row(modifier = Modifier
                .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // INFO BUTTON
                Box(modifier = Modifier
                    .height(56.dp)
                    .width(50.dp)
                    .clickable {showInfoDialog.value = true},
                    contentAlignment = Alignment.Center
                )
                {
                    Icon(imageVector = Icons.Filled.Info,
                        contentDescription = "Info",
                        tint = Color.White,
                    )
                }
            }
        }

        // The list below is still composed while the spinner or error view is shown on top of it.
        if(loading.value)
        {
            Column(modifier = Modifier.fillMaxWidth().zIndex(5000f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                // The spacer keeps the indicator clear of the 56 dp header.
                Spacer(Modifier
                    .fillMaxWidth()
                    .height(50.dp))
                CircularProgressIndicator(modifier = Modifier
                    .padding(top = 100.dp)
                    .zIndex(5000f),
                    color = Color.Black
                )
            }
        }
        else if(error.value)
        {
            // TryAgain increments the retry counter, which is a key of the load effect and so
            // reruns getData.
            Column(modifier = Modifier.zIndex(5000f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Spacer(Modifier
                    .fillMaxWidth()
                    .height(50.dp))
                // SHOW TRY AGAIN
                TryAgain { tryAgain.value += 1 }
            }
        }

        // ---- CONTENUTO SCROLLABILE ----
        LazyColumn(
            state = listState
        ) {

            // The image and tabs are part of the list's first item, so they scroll away. This
            // item's size is the one used to compute visibility.
            item {
                // Immagine con parallax
                Box(modifier = Modifier.fillMaxWidth()
                    .background(Color.White),
                    contentAlignment = Alignment.BottomCenter
                )
                {
                    // The image is drawn only for a non-null, non-empty value; otherwise the first
                    // item holds just the tab strip.
                    topImage.value?.let {
                        if (it.isNotEmpty()) {
                            // IMAGE
                            Box(modifier = Modifier.fillMaxWidth()
                                .height(120.dp)
                                .graphicsLayer {
                                    // At visibility 0.5 the image is half transparent while the
                                    // header is half opaque, so one fades out as the other fades
                                    // in.
                                    translationY = firstItemTranslationY
                                    alpha = 1f - visibility
                                },
                                contentAlignment = Alignment.TopStart
                                )
                            {
                                AsyncImage(
                                    model = it,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                                // This darkening layer sits over the picture so the white header
                                // icons stay readable.
                                Box(modifier = Modifier.fillMaxSize()
                                    .background(Color.Black.copy(alpha = 0.25f))
                                )
                            }
                        }
                    }
                    // The parent aligns this card to BottomCenter, so its rounded top overlaps the
                    // bottom of the image.
                    Box(modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = 40.dp,
                                topEnd = 40.dp
                            )
                        )
                        .background(Color.White)
                        .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    )
                    {
                        Row(modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .border(1.dp, Color.Black.copy(alpha=0.2f), RoundedCornerShape(15.dp)),
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // There is one button per tab. Tapping one writes its rif into
                            // currentView, which marks it active and restarts the load.
                            for(tabs in availableViews)
                            {
                                SectionChooserButton(tabs,currentView.value==tabs.rif) {
                                    rif -> currentView.value = rif
                                }
                            }
                        }
                    }
                }
            }

            items(itemCount) { index ->
                cardView(index)
            }

            // The ad is always the last list entry, after all cards.
            item {
                DefaultAdComposable(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp))
            }
        }
    }
}

/**
 * The active tab gets a blue background and white text; the others are light grey with black text.
 * Clicks report obj.rif through callback.
 */
@Composable
fun SectionChooserButton(obj: ComposeScrollableWithHeaderTabs, isActive: Boolean, callback: (String) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text =  obj.title,
            modifier = Modifier
                .clickable { callback(obj.rif) }
                .background(Color(if(isActive) "#2294F4".toColorInt() else "#F6F6F6".toColorInt()))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            color = if(isActive) Color.White else Color.Black,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * This returns ON_ANY until the first event arrives. A newly added observer is brought up to the
 * owner's current state, so the early events are delivered right after registration.
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // This is keyed on the owner, so a new owner gets a new observer and the old one is removed.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops events from writing into state after the
        // composable leaves composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return state
}
