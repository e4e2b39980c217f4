/*
 * Builds the ingredient-results screen as one scrollable column. The top of the column holds a
 * picture-taking header and a tappable info banner. For "ai" results it also shows an optional
 * position note, filter tabs and an expand-all toggle, and then a list of result cards.
 * InciCameraResults owns three pieces of remembered state: the active filter key, the expand mode
 * and the card captions. It passes all three, together with the caller's states, to
 * buildLazyColumnContent, which adds the items into the LazyColumn's scope. Every card shares one
 * expand state, so the toggle expands or collapses all of them at once.
 */
package com.taldario.inci

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.step_counter.common.gradientBackground

@Composable
fun InciCameraResults(permissionLauncher: ManagedActivityResultLauncher<String, Boolean>, data : MutableState<InciStructContainer?> , matches : InciDataSearcherRequestResultContainer , showInfoDialog : MutableState<Boolean> , showTakePictureInfoDialog : MutableState<Boolean> , showTakePictureInfoDialogPending : MutableState<Boolean>){

    // Estados para salvare el filtro
    val currentFilterState = remember {
        // The value "all" shows every result. Any other value is compared with a filter tab's rif
        // to choose which cards are listed.
        mutableStateOf("all")
    }

    // Holds the caption strings given to every card. The effect below replaces them whenever the
    // data changes.
    val translations = remember {
        mutableStateOf(InciCameraCardValues())
    }

    // Stato per espandere la scheda
    val expandState = remember {
        // The expand-all row switches this between "default" and "expand". Every card receives
        // this same state object.
        mutableStateOf("default")
    }

    // Keyed on data.value, so the captions are rebuilt each time a new container is assigned. A
    // null container or a missing translation gives empty strings.
    LaunchedEffect(data.value) {
        translations.value = InciCameraCardValues(isGoodAsk = data.value?.translations?.is_good_ask ?: "" ,
            isGoodReplyYes = data.value?.translations?.is_good_reply_yes ?: "" ,
            isGoodReplyNo = data.value?.translations?.is_good_reply_no ?: "" ,
            isGoodReplySensitive = data.value?.translations?.is_good_reply_sensitive ?: "" ,
            note = data.value?.translations?.note ?: "" ,
            readMore = data.value?.translations?.readMore ?: "" ,
            info = data.value?.translations?.info ?: ""
        )
    }


    // A two-colour gradient at a 340 degree angle fills the screen, with the content anchored at
    // the top.
    Box(modifier = Modifier
        .gradientBackground(colors = listOf(
            Color(android.graphics.Color.parseColor("#EDEEF1")) , Color(android.graphics.Color.parseColor("#BEC7D9"))
        ), angle = 340f)
        .fillMaxSize(), contentAlignment = Alignment.TopCenter)
    {
        // The bottom content padding leaves space after the last card.
        LazyColumn(modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth(), contentPadding = PaddingValues(bottom = 50.dp)
        ) {
            // Passes this LazyListScope so the helper can add items to it.
            buildLazyColumnContent(matches, currentFilterState, data, permissionLauncher, showTakePictureInfoDialog, showTakePictureInfoDialogPending, showInfoDialog, expandState, translations, this)
        }
    }
}


/**
 * Adds the items in a fixed order: picture header, info banner, the "ai"-only extras, then the
 * cards. If the selected filter matches no tab, the function returns early and no cards are added.
 */
private fun buildLazyColumnContent(
    container: InciDataSearcherRequestResultContainer,
    currentFilterState: MutableState<String>,
    data: MutableState<InciStructContainer?>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    showTakePictureInfoDialog: MutableState<Boolean>,
    showTakePictureInfoDialogPending: MutableState<Boolean>,
    showInfoDialog: MutableState<Boolean>,
    expandState: MutableState<String>,
    translations: MutableState<InciCameraCardValues>,
    scope: LazyListScope
) {
    // The first item always holds the picture-taking view, followed by a 30dp gap.
    scope.item {

            InciCameraTakePictureView(data, permissionLauncher, showTakePictureInfoDialog, showTakePictureInfoDialogPending)

        Spacer(modifier = Modifier.height(30.dp))
    }

    scope.item {
        // The background colour comes from the global config key "inci/genericBg", with a hex
        // fallback. The padding applied after clickable keeps the inner spacing inside the
        // tappable area, and a tap sets showInfoDialog.
        Box(modifier = Modifier.padding(10.dp).fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color(android.graphics.Color.parseColor(
            getGlobalConfigOrDefault("inci/genericBg","#2C9EAB")
        ))).clickable {
            showInfoDialog.value = true
        }.padding(10.dp).clip(RoundedCornerShape(10.dp)), contentAlignment = Alignment.TopStart) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon URL is built from the configured image host and tinted white.
                AsyncImage(model = "https://${AppConfigurationCore.Shared.imageUrl}/pic/public/info-button/info.png?w=100&cache=ok", contentDescription = null, modifier = Modifier.size(20.dp), colorFilter = ColorFilter.tint(Color.White))

                Spacer(modifier = Modifier.width(25.dp))
                // The legend falls back to an empty string when the data or its translations are
                // null.
                Text(text = data.value?.translations?.legend ?: "", fontSize = 17.sp , fontWeight = FontWeight.SemiBold, color = Color.White)
            }
        }
    }

    // Only results of type "ai" get the note, the filter tabs and the expand toggle.
    if(container.type == "ai")
    {
        val infoInciPosition = container.translations.get("infoInciPosition")
        // A note that is absent or empty adds no item.
        if(infoInciPosition != null && infoInciPosition.isNotEmpty())
        {
            scope.item {
                Row(modifier = Modifier.padding(10.dp).background(Color.White).border(1.dp, Color.Black.copy(alpha = .2f)).fillMaxWidth()) {
                    Text(text = infoInciPosition, modifier = Modifier.padding(10.dp), fontSize = 17.sp , lineHeight = 28.sp)
                }
            }
        }


        scope.item {
            LazyRow(modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)) {
                // The number of tabs sets the item count, and getOrNull skips any index that is no
                // longer present.
                items(container.filterTabs.size) {
                    val item = container.filterTabs.getOrNull(it) ?: return@items
                    // Each button is tied to currentFilterState through its rif, so choosing a tab
                    // changes which card list is built further down.
                    InciCameraResultsButtonSwitch(item.rif, item.title, currentFilterState, "")
                }
            }
        }

        //Expand all


        val expandCaption = container.translations.get("expandAll")
        // The toggle row appears only when both "expandAll" and "reduceAll" exist and neither is
        // empty.
        if(expandCaption != null)
        {
            val reduceCaption = container.translations.get("reduceAll")
            if(reduceCaption != null)
            {
                if(expandCaption.isNotEmpty() && reduceCaption.isNotEmpty())
                {
                    scope.item {
                        Row(modifier = Modifier.padding(10.dp).background(Color.White).fillMaxWidth().clickable {
                            // Each tap flips "default" to "expand" or back again. Any other value
                            // is left unchanged.
                            if(expandState.value == "default")
                            {
                                expandState.value = "expand"
                            }
                            else if(expandState.value == "expand")
                            {
                                expandState.value = "default"
                            }
                        }, horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                            // The row shows the reduceAll caption whenever the state is not
                            // "default".
                            Text(text = if(expandState.value != "default") reduceCaption else expandCaption, modifier = Modifier.padding(10.dp), fontSize = 17.sp , lineHeight = 28.sp)

                            // The chevron turns 180 degrees only while the state is "expand".
                            AsyncImage(model = "https://cdn.example/pic/public/chevron/chevron.png?w=100&cache=ok",
                                contentDescription = null, modifier = Modifier
                                    .size(20.dp).layoutId("expandImage")
                                    .rotate(if (expandState.value == "expand") 180f else 0f)
                                    , colorFilter = ColorFilter.tint(Color.Black)
                            )

                            Spacer(modifier = Modifier.width(10.dp))
                        }
                    }
                }
            }
        }
    }



    // A filter other than "all" lists only the data of the tab whose rif matches. For example,
    // filter "x" with tabs "a" and "b" finds no tab and returns, so no cards are shown.
    if(currentFilterState.value != "all")
    {
        val item = container.filterTabs.firstOrNull { it.rif == currentFilterState.value } ?: return
        // Keys are list positions. They are unique within this list but are not tied to a
        // particular ingredient.
        scope.items(item.data.size, key = { index -> index }) {

            val itemStruct = item.data.getOrNull(it) ?: return@items

            // Each card receives the shared expand state, the dialog flag, the current captions
            // and the container's configuration.
            InciCameraCard(InciCameraCardInput(
            rowAllData = itemStruct , row = itemStruct.data , expandStatus = expandState , showInfoDialog = showInfoDialog , translations = translations.value , configuration = container.configuration))
        }
    }
    else
    {
        // With the "all" filter, every entry in container.data becomes a card, in list order.
        scope.items(container.data.size , key = { index -> index }) {
            val item = container.data.getOrNull(it) ?: return@items
            InciCameraCard(InciCameraCardInput(rowAllData = item , row = item.data , expandStatus = expandState , showInfoDialog = showInfoDialog , translations = translations.value , configuration = container.configuration))
        }
    }
}
