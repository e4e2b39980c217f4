/*
 * Renders a rounded white home-screen card with two sections of tappable rows: a resume section
 * built from the stored activity flow, and a tools section with up to three configured home tools
 * that are not already in that activity. Two LaunchedEffects feed the UI state. One collects the
 * stored activity flow, parses "detail" events into DataMessageStructList and publishes the whole
 * container to resumeDatas. The other recomputes the tool list whenever the config update trigger
 * or resumeDatas changes. The card is drawn only when the config key "appViewsHome" equals "ok"
 * and at least one section has entries.
 */
package com.taldario.natural_remedies

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.taldario.natural_remedies.common.AppGlobalConfigDataEdgeEventFlowContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.Utility
import com.taldario.natural_remedies.common.getAppViewIconFor
import com.taldario.natural_remedies.common.getAppViewTitleFor
import com.taldario.natural_remedies.common.getConfigOrDefault
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList

@Composable
fun FragmentHomev2ComposeViewTools(){
    //app setup
    val context = LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val language = Language.getInstance(context).language
    //Localizazzions
    val title_resume = getGlobalContent("homeResumeTitle/$language")
    val title_tools = getGlobalContent("homeToolsTitle/$language")


    //views
    val mWidth = remember { mutableFloatStateOf(Math.floor(configuration.screenWidthDp.toFloat() * 0.9).toFloat()) }
    val foregDetailViews = remember { mutableStateOf(listOf<String>()) }
    val resumeDatas = remember { mutableStateOf(AppGlobalConfigDataEdgeEventFlowContainer()) }
    val detailViews = remember { mutableStateOf(mapOf<String, DataMessageStructList>()) }

    //Subscribins
    val flowTrigger by AppGlobalConfigEdge.Shared.lastUpdate
    // Reading resumeDatas through a delegate makes each new activity container restart the effect
    // below, so the tool list is filtered against the latest activity.
    val serviceToggle by resumeDatas

    // Runs again when either the config update counter or the activity container changes. If
    // currentData is null, foregDetailViews keeps its previous value.
    LaunchedEffect(flowTrigger , serviceToggle){
        val config = AppGlobalConfigEdge.Shared.currentData
        config?.let {
            // A home tool is kept only if ViewRouteHandler.Shared.open returns true when called
            // with false, the same call the click handler makes with true. It must also have a
            // non-empty icon and title.
            foregDetailViews.value = config.homeTools
                .filter {item -> ViewRouteHandler.Shared.open(item , context , false)}
                .filter {
                    config.getAppViewIconFor(it).isNotEmpty() &&
                    config.getAppViewTitleFor(context, it).isNotEmpty()
                }
                .filter {
                    // Drops any tool whose id equals the eventParam of any activity entry,
                    // whatever its event type, so it is not listed twice. take(3) then keeps the
                    // first three survivors in homeTools order, so five candidates become three.
                    !resumeDatas.value.data.any { items -> it == items.eventParam }
                }.take(3)
        }
    }

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit){
        val gson = Gson()
        // The map is created outside collect, so entries parsed from earlier emissions stay in it.
        // Each emission assigns this same map instance again.
        var tmp = mutableMapOf<String , DataMessageStructList>()
        AppGlobalConfigEdge.Shared.getActivityFlowStored(context)
            .collect{ it ->
                val items = it.data
                items.forEach {
                    try {
                        // For "detail" events, eventParam holds the JSON of a
                        // DataMessageStructList, and the raw string is also its lookup key. A
                        // parse exception only skips that entry, and null results are not stored.
                        if(it.event == "detail") {
                            val item = gson.fromJson(it.eventParam, DataMessageStructList::class.java)
                            if (item != null) {
                                tmp[it.eventParam] = item
                            }
                        }
                    }
                    catch (_:Exception){}
                }
                // detailViews is set before resumeDatas, so the parsed struct is already present
                // when the resume section reads a detail event.
                detailViews.value = tmp
                resumeDatas.value = it
            }
    }
    //APPLICATION CONTENT
    AppGlobalConfigEdge.Shared.currentData?.let {
        config ->
        val showServices = config.getConfigOrDefault("appViewsHome", "")
        // Exact string match: any other value, including the "" default, hides the whole card.
        if(showServices == "ok") {
            if (resumeDatas.value.data.isNotEmpty() || foregDetailViews.value.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .width(mWidth.floatValue.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White)
                        .padding(10.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                )
                {
                    if (resumeDatas.value.data.isNotEmpty()) {
                        FragmentHomev2ComposeViewToolsTitle(title = title_resume)
                        for (details in resumeDatas.value.data) {
                            // For "view" events, eventParam is a view id. The row appears only
                            // when both its icon and title resolve to non-empty strings.
                            if (details.event == "view") {
                                //Icon view
                                val icon = config.getAppViewIconFor(details.eventParam)
                                //title view
                                val title = config.getAppViewTitleFor(context, details.eventParam  )
                                // if exists
                                if(icon.isNotEmpty() && title.isNotEmpty()) {
                                    FragmentHomev2ComposeViewToolsButton(icon = icon, title = title) {
                                        ViewRouteHandler.Shared.open(details.eventParam, context, true)
                                    }
                                }
                            }
                            if (details.event == "detail") {
                                // The icon is looked up by the literal event name "detail", not by
                                // the param, so every detail row uses the same icon. The title
                                // comes from the parsed struct.
                                val  icon = config.getAppViewIconFor(details.event)
                                if(icon.isNotEmpty()) {
                                    // Detail events that failed to parse have no map entry and
                                    // produce no row.
                                    val struct = detailViews.value[details.eventParam]
                                    struct?.let { items ->
                                        FragmentHomev2ComposeViewToolsButton(
                                            icon = icon,
                                            title = items.title
                                        ) {
                                            try {
                                                // The opened screen receives a one-element list plus
                                                // string extras. For example, "open" is the string
                                                // "0", not an integer.
                                                val selectedFormsIds = ArrayList<DataMessageStructList>()
                                                selectedFormsIds.add(items)
                                                val extras = DataMessageStruct()
                                                extras.data_map["back"] = "true"
                                                extras.data_map["open"] = 0.toString()
                                                extras.data_map["type"] = "detailview"
                                                extras.data_map["hide_bg"] = "true"
                                                // This needs an Activity context. Any exception,
                                                // including a failed cast or an error inside
                                                // OpenActivity, is swallowed and the click does
                                                // nothing.
                                                Interstitial.getInstance().TriggerNewView(context as Activity, false, false) {
                                                    try {
                                                        Utility.OpenActivity(context, selectedFormsIds, extras)
                                                    } catch (_: Exception) {}
                                                }
                                            }catch (_:Exception){}
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (foregDetailViews.value.isNotEmpty()) {
                        FragmentHomev2ComposeViewToolsTitle(title = title_tools)
                        // Icons and titles are not checked again here because the filter required
                        // them to be non-empty when the list was built.
                        for (details in foregDetailViews.value) {
                            //Icon view
                            val icon = config.getAppViewIconFor(details)
                            //title view
                            val title = config.getAppViewTitleFor(context, details)
                            //button
                            FragmentHomev2ComposeViewToolsButton(icon = icon, title = title) {
                                ViewRouteHandler.Shared.open(details, context, true)
                            }
                        }
                    }
                }
            }
        }
    }

}
/**
 * A full-width clickable row: a 50dp icon cropped to fill, loaded by Coil from the icon string,
 * then the title ellipsized after two lines. The callback runs on a tap anywhere in the row.
 */
@Composable
fun FragmentHomev2ComposeViewToolsButton(icon: String, title: String, callback : ()->Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { callback() }
            .padding(0.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        //Icon
        AsyncImage(
            model = icon,
            modifier = Modifier
                .padding(5.dp, 0.dp)
                .size(50.dp),
            contentScale = ContentScale.Crop,
            contentDescription = null,
        )
        //Spacer
        Spacer(modifier = Modifier.width(12.dp))
        //title
        Text(
            text = title,
            fontSize = 17.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
/**
 * A section header: top spacing, a semi-bold title at 70% black, and a thin accent divider at 30%
 * opacity, followed by spacing before the rows.
 */
@Composable
fun FragmentHomev2ComposeViewToolsTitle( title: String ){
    Spacer(modifier = Modifier.height(15.dp))
    Text(
        text = title,
        modifier = Modifier
            .padding(12.dp,0.dp),
        color = Color.Black.copy(alpha = 0.7f),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
    //Line
    Spacer(modifier = Modifier.height(5.dp))
    // Padding is applied before background, so the 3dp colored bar is inset 12dp on each side to
    // line up with the title text.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(3.dp)
        .padding(12.dp, 0.dp)
        .background(Color("#F7722D".toColorInt()).copy(alpha = 0.3f))
    )
    //spacer end
    Spacer(modifier = Modifier.height(12.dp))
}
