/*
 * Shows a "similar items" section on a detail screen: a container loads lists for the selected
 * detail and shows them as a horizontal row of tappable cards, with an optional two-tab switcher.
 * Loading runs in a LaunchedEffect keyed on the selection. It clears the old lists and then calls
 * two suspend fetchers, each of which downloads a JSON file over HTTP on the IO dispatcher and
 * yields null on any exception. The container and the switcher buttons share one MutableState<Int>
 * tab index: 0 selects the similar list and 1 the recipe list. Card taps pass the item's fields
 * back through the container's callback.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.structs.DetaiListStruct
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context

/**
 * Renders one card per list entry in a LazyRow; a tap hands the entry's title, rif, type and l to
 * callback in that order.
 */
@Composable
fun Fragment_DetailView_Similar(similarContent: List<DetailSimilarStruct>,callback: (title:String,rif:String,type:String,link:String) -> Unit) {
    LazyRow {
        items(similarContent.size) { index ->
            val similar = similarContent.getOrNull(index)
            // getOrNull returns null for an index outside the list, so such an index renders
            // nothing instead of throwing.
            similar?.let {
                Fragment_DetailView_Similar_Card(similar.title,similar.s3_image,similar.type, { callback(similar.title,similar.rif,similar.type,similar.l)})
            }
        }
    }
}

/**
 * Draws a fixed-width card with a cropped image above a title of at most two lines; the whole card
 * is clickable.
 */
@Composable
fun Fragment_DetailView_Similar_Card(title: String, image: String, type: String, callback: () -> Unit) {
    // Holds the shown text apart from title so onTextLayout can swap in a padded copy, and writing
    // it triggers a recomposition.
    var twoLinesTitle = remember { mutableStateOf(title) }
    // The URL is computed once per card instance from image and type; both branches request a
    // 300x300 webp from the host in AppConfigurationCore.Shared.imageUrl.
    var imageURL = remember {
        var s3_type = "https://" + AppConfigurationCore.Shared.imageUrl + "/v1/natural_remedies/s3/app.natural.remedies/" + image + "_big.jpg/get/300x300.webp"

        // For these three type values the image sits under post_images and image is the full file
        // name. For every other type "_big.jpg" is appended, so image "abc" becomes "abc_big.jpg".
        if (type == "advent-2020" || type == "route66_2020" || type == "blog_viaggio_2019"){
            s3_type = "https://" + AppConfigurationCore.Shared.imageUrl + "/v1/natural_remedies/s3/app.natural.remedies/post_images/" + image  + "/get/300x300.webp"
        }

        mutableStateOf(s3_type)
    }

    androidx.compose.material.Card(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .width(200.dp)
            .defaultMinSize(minHeight = 180.dp)
            .clickable(onClick = callback),
        elevation = 3.dp,
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(Modifier.fillMaxWidth()) {
            AsyncImage(model = imageURL.value, contentDescription = null, modifier = Modifier
                .background(Color.Black.copy(alpha = 0.1f))
                .fillMaxWidth()
                .height(120.dp), contentScale = ContentScale.Crop)
            Text(text = twoLinesTitle.value,modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 10.dp)
                .fillMaxWidth(),fontSize = 15.sp,fontWeight = FontWeight.SemiBold, maxLines = 2, lineHeight = 17.sp,overflow = TextOverflow.Ellipsis,onTextLayout = { data ->
                // Pad short titles with blank lines so every card keeps the same height
                if (data.lineCount < 2) {
                    // Example: a title that fits on one line gives lineCount 1, so one "\n " is
                    // appended and the text now lays out as two lines. The next layout pass
                    // reports 2 and leaves the value alone.
                    var removeNewLine = 2 - data.lineCount
                    twoLinesTitle.value = title + "\n ".repeat(removeNewLine)
                }
            })
        }
    }
}

/**
 * Loads and shows the similar section for whatever getCurrentDetail returns; callback is passed
 * unchanged to every card.
 */
@Composable
fun Fragment_DetailView_Similar_Container(currentSelected: MutableState<Int>,getCurrentDetail: () -> DetaiListStruct?,callback: (title:String,rif:String,type:String,link:String) -> Unit) {
    val context = LocalContext.current
    // null means not loaded or failed. Both lists start null, so nothing is drawn until the first
    // fetch succeeds.
    var similarContent = remember { mutableStateOf<List<DetailSimilarStruct>?>(null) }
    var similarRecipeContent = remember { mutableStateOf<List<DetailSimilarStruct>?>(null) }
    var currentSimilarSelected = remember { mutableStateOf(0) }

    // Re-runs whenever the selected index changes, and Compose cancels a load that is still
    // running. The reset below stops the previous item's lists from showing while the new ones
    // load.
    LaunchedEffect(currentSelected.value){
        similarContent.value = null
        similarRecipeContent.value = null
        currentSimilarSelected.value = 0

        // The two fetches run one after the other, so the recipe list arrives only after the
        // similar request has finished; a null detail leaves both lists null.
        getCurrentDetail()?.let { item ->
            getSimilarFor(context,item.rif)?.let {
                similarContent.value = it
            }

            // Only items of this type get a second, recipe-based list; for all other types the
            // switcher never appears.
            if (item.type == "alimentazione_sana"){
                getPropertiesForRecipe(context,item.rif)?.let {
                    similarRecipeContent.value = it
                }
            }
        }
    }

    // The whole section, recipe list included, stays hidden while similarContent is null, so a
    // failed similar fetch also hides a recipe list that did load.
    similarContent.value?.let {
         Column() {
             Spacer(modifier = Modifier.height(30.dp))
             Text(text = if (currentSimilarSelected.value == 0) Language.getInstance(context).get_("potrebbe_interessarti") else Language.getInstance(context).get_("switcher_ingredienti"),modifier = Modifier.padding(horizontal = 30.dp), color = Color(android.graphics.Color.parseColor("#bd4f4f")),fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

             // The switcher is shown only when both lists exist; otherwise the tab index stays at
             // 0 from the reset above.
             if (similarContent.value != null && similarRecipeContent.value != null){
                 Fragment_DetailView_Similar_Switcher(currentSimilarSelected)
             }

             Spacer(modifier = Modifier
                 .fillMaxWidth()
                 .height(15.dp))

             // Tab 0 shows the similar list and tab 1 the recipe list; any other value shows no
             // row.
             when(currentSimilarSelected.value){
                 0 -> {
                     similarContent.value?.let {
                         Fragment_DetailView_Similar(it, callback)
                     }
                 }
                 1 -> {
                     similarRecipeContent.value?.let {
                         Fragment_DetailView_Similar(it, callback)
                     }
                 }
             }
         }
    }
}

/**
 * Draws two placeholder boxes side by side, each 200 by 150 dp with rounded corners and a fading
 * gray highlight.
 */
@Composable
fun Fragment_DetailView_Similar_Loader() {
    val placeholderModifier = Modifier
        .padding(horizontal = 15.dp, vertical = 5.dp)
        .clip(RoundedCornerShape(12.dp))
        .width(200.dp)
        .height(150.dp)
        .placeholder(
            visible = true,
            color = Color.Gray.copy(alpha = 0.1f),
            highlight = PlaceholderHighlight.fade(highlightColor = Color.Gray.copy(alpha = 0.4f))
        )

    Row(modifier = Modifier.fillMaxWidth(),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
        Box(
            modifier = placeholderModifier
        )
        Box(
            modifier = placeholderModifier
        )
    }
}

/**
 * Draws the two tab buttons. Each one writes its own index into the shared state, which the
 * container reads to choose the list and the heading.
 */
@Composable
fun Fragment_DetailView_Similar_Switcher(currentSimilarSelected: MutableState<Int>){
    val context = LocalContext.current
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(7.dp))

    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
        // Button 0 maps to the similar list and button 1 to the recipe list, matching the when in
        // the container.
        Fragment_DetailView_Similar_Switcher_Button(0,Language.getInstance(context).get_("switcher_ricette"),currentSimilarSelected)
        Fragment_DetailView_Similar_Switcher_Button(1,Language.getInstance(context).get_("switcher_ingredienti"),currentSimilarSelected)
    }
}

@Composable
fun Fragment_DetailView_Similar_Switcher_Button(index: Int,title:String,currentSimilarSelected: MutableState<Int>){

    // The selected button gets a dark fill and white text, and the other a white fill and black
    // text; both compare index with the shared state on each recomposition.
    val backgroundModifier = Modifier
        .padding(5.dp)
        .width(125.dp)
        .height(40.dp)
        .clip(RoundedCornerShape(2.dp))
        .border(width = 1.dp, color = Color.Black.copy(alpha = 0.1f), shape = RoundedCornerShape(2.dp)).background(if (index == currentSimilarSelected.value) Color(android.graphics.Color.parseColor("#2c333b")) else Color.White)

    Box(contentAlignment = Alignment.Center,modifier = backgroundModifier.clickable { currentSimilarSelected.value = index }) {
        Text(text = title,color= if (index == currentSimilarSelected.value) Color.White else Color.Black)
    }
}

/**
 * Fetches the recipe-based list for rif in the current language; the response is read as a
 * DetailSimilarRecipeStruct and only its data list is returned.
 */
suspend fun getPropertiesForRecipe(context: Context, rif: String): List<DetailSimilarStruct>? {
    // The request runs on Dispatchers.IO, off the main thread that a LaunchedEffect uses on
    // Android.
    return withContext(Dispatchers.IO) {
        // Any exception, from the network or from parsing, ends in null, which the container
        // treats as no list.
        try {
            val client = AppCommon.get(context)
            // Every "/" in rif becomes "$" so the value forms a single path segment; for example,
            // "a/b" requests "a$b.json".
            val response: HttpResponse =
                client.get("https://files.remedy-data.example/app_data_content/natural_remedies/data/recipe-remedies/${Language.getInstance(context).getLanguage()}/${rif.replace("/","$")}.json")

            val result: DetailSimilarRecipeStruct = response.body()
            result.toString()

            result.data
        } catch (e: Exception) {
            e.localizedMessage
            null
        }
    }
}

/**
 * Fetches the similar list for rif the same way as getPropertiesForRecipe, except that the JSON
 * body is read directly as a list of DetailSimilarStruct; any failure returns null.
 */
suspend fun getSimilarFor(context: Context, rif: String): List<DetailSimilarStruct>? {
    return withContext(Dispatchers.IO) {
        try {
            val client = AppCommon.get(context)
            val response: HttpResponse =
                client.get("https://files.remedy-data.example/app_data_content/natural_remedies/data/similar/${Language.getInstance(context).getLanguage()}/${rif.replace("/","$")}.json")

            val result: List<DetailSimilarStruct> = response.body()
            result.toString()

            result
        } catch (e: Exception) {
            e.localizedMessage
            null
        }
    }
}
