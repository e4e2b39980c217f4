/*
 * Shows a home-screen card with a notification text and a horizontal carousel of post images,
 * fetched once from a remote endpoint. The composable keeps the fetched result in local state and
 * draws nothing until a valid response arrives. getData performs the network request off the main
 * thread and turns any failure into null. Tapping a post builds a list of every post plus the
 * tapped position and posts it on the default EventBus so another component can open the detail
 * view. Two stored config values, read once per composition, can switch off the whole card or only
 * the image parallax.
 */
package com.taldario.natural_remedies

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppSharedData
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.ViewOpenHandler
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

@Composable
fun FragmentHomev2ComposeViewCurrentNotification() {
    val mContext = LocalContext.current
    // Stays null until the fetch succeeds and passes the checks below, so the card is absent on
    // first frames, on network errors and when the feature is hidden.
    val data = remember {
        mutableStateOf<CurrentHomeNotificationStruct?>(null)
    }

    val listState = rememberLazyListState()
    // Read once and remembered, so changing the stored value only takes effect when this
    // composable enters composition again; any non-empty value hides the card.
    val lastNotificationHide = remember {
        mutableStateOf(com.taldario.natural_remedies.common.getGlobalConfigOrDefault("lastNotificationHide",""))
    }
    // Any non-empty value turns off the scale and shift applied to each image below, leaving the
    // plain cropped bitmap.
    val lastNotificationParallaxHide = remember {
        mutableStateOf(com.taldario.natural_remedies.common.getGlobalConfigOrDefault("lastNotificationParallaxHide",""))
    }

    // Keyed on Unit, so the request runs once each time the composable enters composition; it is
    // skipped when the card is hidden or no job id is set.
    LaunchedEffect(Unit) {
        if (lastNotificationHide.value == "") {
            if (AppSharedData.notificationJobId!="") {
                val responseData = getData(mContext)

                responseData?.let {
                    // A response is shown only if its status is true and its language equals the
                    // app's current language, so stale or wrong-language content is ignored.
                    if (it.status == true && it.language == Language.getInstance(mContext).language) {
                        data.value = it
                    }
                }
            }
        }
    }

    // Renders nothing, including the trailing spacer, when there is no data or the post list is
    // empty.
    data.value?.let { data ->
        if (data.posts.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .fillMaxWidth()
                    .widthIn(max = 800.dp)
                    .background(Color.White)
                    .padding(20.dp),
            ) {
                Text(
                    text = data.notification,
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Italic,
                    lineHeight = 27.sp
                )
                Spacer(modifier = Modifier.height(25.dp))
                // Carosello orizzontale
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                ) {
                    // Items are created by count, and getOrNull keeps a shrinking list from
                    // throwing on an index that no longer exists.
                    items(data.posts.size) { index ->
                        data.posts.getOrNull(index)?.let { post ->

                            val itemInfo by remember {
                                // derivedStateOf makes this item recompose only when its own
                                // visible layout info changes, not on every scroll frame of the
                                // row.
                                derivedStateOf { listState.layoutInfo.visibleItemsInfo.find { it.index == index } }
                            }
                            // Pixel distance of the item from the viewport start; an item not
                            // currently visible falls back to offset 0. Example: offset 300 px
                            // with viewport start 0 gives offsetPx 300 and offsetX 30, so the
                            // bitmap moves 30 px left inside its frame.
                            val offsetPx =
                                ((itemInfo?.offset ?: 0) - listState.layoutInfo.viewportStartOffset)
                            val parallaxFactor = 0.1f // più piccolo = più lento
                            val offsetX = offsetPx * parallaxFactor
                            // Immaginetta cliccabile
                            Column (
                                modifier = Modifier
                                    .padding(horizontal = 15.dp)
                                    .width(220.dp)
                                    .clip(RoundedCornerShape(15.dp))
                                    .clipToBounds()
                                    .clickable {
                                        // Apri il dettaglio del post
                                        val list = arrayListOf<DataMessageStructList>()
                                        // Ends as the index of the last post whose rif matches the
                                        // tapped one after trimming characters up to space, so
                                        // duplicates resolve to the later entry; stays 0 if none
                                        // match.
                                        var startIndex = 0
                                        for (item in data.posts) {
                                            if (item.rif.trim { it <= ' ' } == post.rif.trim { it <= ' ' })
                                                startIndex = list.size
                                            // Every post is copied into the list, not just the
                                            // tapped one, so the detail view can page through all
                                            // of them starting at startIndex.
                                            val mData = DataMessageStructList(item.rif, item.type, item.language, item.title)
                                            list.add(mData)
                                        }

                                        val dataObj = DataMessageStruct()
                                        // Map values are all strings, so the start position is
                                        // passed as text.
                                        dataObj.data_map.put("back","true")
                                        dataObj.data_map.put("open",startIndex.toString())
                                        dataObj.data_map.put("type","detailview")
                                        dataObj.data_map.put("hide_bg","true")
                                        val mData = ViewOpenHandler()
                                        mData.type = "goToDetail"
                                        mData.data_as_list = list
                                        mData.data_obj = dataObj
                                        // Navigation happens only if a subscriber for
                                        // ViewOpenHandler is registered on the default bus;
                                        // otherwise the tap has no visible effect.
                                        EventBus.getDefault().post(mData)
                                    }
                            ) {
                                AsyncImage(
                                    model = post.image,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(150.dp)
                                        .clipToBounds()
                                        .clip(RoundedCornerShape(15.dp))
                                        .graphicsLayer {
                                            if (lastNotificationParallaxHide.value == "") {
                                                // Scaling by 1.5 enlarges the bitmap beyond its 150
                                                // dp frame, and the clip hides the overflow, so the
                                                // horizontal shift slides the picture within the
                                                // frame.
                                                scaleX = 1.5f// zoom (1.2f = leggermente più grande)
                                                scaleY = 1.5f
                                                translationX = -offsetX // sposta solo la bitmap
                                            }
                                        }
                                )

                                Spacer(modifier = Modifier.height(5.dp))

                                Text(
                                    text = post.title,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier.padding(horizontal = 10.dp,vertical = 5.dp)
                                )
                            }
                        }
                    }
                }
            }
            // Separates the card from whatever follows; emitted only when the card itself is
            // shown.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
private suspend fun getData(context:Context): CurrentHomeNotificationStruct? {
    // Runs the request on the IO dispatcher so the caller's coroutine can be launched from
    // composition without blocking the main thread.
    return withContext(Dispatchers.IO) {
        var data:CurrentHomeNotificationStruct? = null
        try {
            // The current notification job id is appended to the path, and the response body is
            // deserialized straight into CurrentHomeNotificationStruct.
            data = AppCommon.Shared.get(context).get("https://global-app-api.example/global-app-api/db-jobid-handler/notification/natural-remedies/${AppSharedData.notificationJobId}"){
            }.body<CurrentHomeNotificationStruct>()
        } catch (e: Exception) {
            // Any exception, whether network or parsing, leaves data null, which the caller treats
            // as nothing to show.
            e.localizedMessage?.let {
            }
        }
        return@withContext data
    }
}
