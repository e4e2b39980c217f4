/*
 * Loads a language-specific text document over HTTP and renders it as a scrollable page of titles,
 * subtitles, paragraphs and bulleted lists. Info starts a one-time coroutine that calls getData on
 * the IO dispatcher, splits the returned text on the "*|L|" separator and turns each segment into
 * a FormatTextView block. The blocks go into the items state and isLoading is cleared, which swaps
 * the spinner for the content column. The column then draws each block according to its type
 * string.
 */
package com.taldario.water.view

import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.addVerticalSpacer
import com.taldario.natural_remedies.FormatTextView
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.water.structs.DataCdnAppContentWater
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun Info(navController: NavHostController,dataContentConfig: DataCdnAppContentWater) {

    val context = LocalContext.current
    // Holds the parsed blocks in document order; the render loop below reads it and the launched
    // effect replaces it as a whole.
    val items = remember { mutableStateOf<List<FormatTextView>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }

    // The Unit key makes the fetch and parse run once when Info enters composition, not again on
    // each recomposition.
    LaunchedEffect(Unit) {

        isLoading.value = true

        val responseString = getData(context);

        // Only a non-null response updates state; when getData returns null, isLoading keeps its
        // value of true.
        if (responseString != null){

            // Consecutive "*|list|" segments are collected into a single list entry
            val lists = ArrayList<String>()
            
            // The type carries over from segment to segment: a segment with no marker takes the
            // previous segment's type. It starts empty, so unmarked leading text becomes a block
            // of type "" that no render branch draws.
            var type = "";
            
            // Example: "*|TITLE|Water*|L|*|list|a*|L|b*|L|*|paragraph|p" yields four segments. "b"
            // has no marker and stays a list item, and the paragraph flushes [a, b]. The result is
            // title "Water", list [a, b], paragraph "p".
            var data = responseString.split("*|L|")
            
            var list = mutableListOf<FormatTextView>()
            
            data.forEach {
                
                var item = it.trim();
                
                if(item.startsWith("*|TITLE|")){
                    type = "title"
                }
                
                if(item.startsWith("*|paragraph|")){
                    type = "paragraph"
                }
                
                if(item.startsWith("*|subTitle|")){
                    type = "subTitle"
                }

                if(item.startsWith("*|list|")){
                    type = "list"
                }
                
                // Every marker is removed wherever it occurs in the segment, not only at the
                // start.
                item = item.replace("*|TITLE|","").replace("*|paragraph|","").replace("*|subTitle|","").replace("*|list|","")

                // List segments only accumulate here, and empty ones are dropped; they become a
                // block when a non-list segment or the end of the text is reached.
                if(type == "list") {
                    if(item != "")
                        lists.add(item)
                }else{

                    // A pending list is flushed before the current segment's block is added, so
                    // the list keeps its place in document order.
                    if(lists.size > 0) {

                        // The copy is needed because the clear on the next line would otherwise
                        // empty the list already stored in this block.
                        list.add(FormatTextView("list", dataList = lists.toList()))

                        lists.clear()

                    }

                }

                if(type != "list") {
                    if (item != "") {
                        list.add(FormatTextView(type, item))
                    }
                }
                
            }

            // Flushes a list that runs to the end of the text, which no later non-list segment
            // would have closed.
            if(lists.size > 0){

                list.add(FormatTextView("list", dataList = lists))

            }

            // Assigning a new list to the state is what triggers recomposition with the parsed
            // blocks.
            items.value = list
            isLoading.value = false

        }

    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        if (isLoading.value) {

            CircularProgressIndicator(
                color = Color(AndroidColor.parseColor("#FFFFFF"))
            )

        }else {
            Column(
                Modifier
                    .background(Color.White)
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(15.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier
                    .height(15.dp))

                // Blocks are matched by exact type string, so a block with any other type,
                // including "", renders nothing.
                items.value.forEach {
                    if(it.type == "title") {
                        Text(
                            text = it.data,
                            color = Color(AndroidColor.parseColor("#334B57")),
                            fontSize = 30.sp,
                            fontWeight = FontWeight.SemiBold,
                        )

                        // The divider under a title uses the title's color at 20% alpha.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(
                                    Color(
                                        AndroidColor.parseColor("#334B57")
                                    ).copy(alpha = 0.2F)
                                )
                        )
                        addVerticalSpacer(15f, modifier = Modifier.fillMaxWidth())
                    }
                    if(it.type == "subTitle") {
                        // Subtitles get extra space above them, separating them from the preceding
                        // block.
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp))

                        Text(
                            text = it.data,
                            color = Color(AndroidColor.parseColor("#334B57")),
                            fontSize = 25.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        addVerticalSpacer(15f, modifier = Modifier.fillMaxWidth())
                    }

                    if(it.type == "paragraph") {
                        Text(
                            text = it.data,
                            fontSize = 17.sp,
                            lineHeight = 35.sp
                        )
                        addVerticalSpacer(15f, modifier = Modifier.fillMaxWidth())
                    }

                    if(it.type == "list") {

                        // Each list item is one row: a bullet glyph, a 15dp gap, then the text.
                        // The bullet has the same font size and line height as the text, so it
                        // lines up with the item's first line.
                        it.dataList.forEach { data ->
                            Row(modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top ) {

                                Text(
                                    text = "\u25cf",
                                    color = Color(AndroidColor.parseColor("#292A3A")),
                                    fontSize = 17.sp,
                                    lineHeight = 35.sp
                                )

                                Spacer(
                                    modifier = Modifier
                                        .width(15.dp)
                                )

                                Text(
                                    text = data,
                                    fontSize = 17.sp,
                                    lineHeight = 35.sp
                                )

                            }
                        }

                        addVerticalSpacer(15f, modifier = Modifier.fillMaxWidth())

                    }
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp))
            }
        }
    }
}

/**
 * Runs on the IO dispatcher and returns the response body as a String, or null on failure.
 */
private suspend fun getData(context: Context): String? = withContext(Dispatchers.IO) {

    try {

        // The language code and the environment value from AppGlobalConfigEdge both go into the
        // request path, so they decide which file is fetched.
        val lang = Language.getInstance(context).language

        val response: HttpResponse = AppCommon.Shared.get(context).get("https://content-cdn.example/cdn-app-data-content/${AppGlobalConfigEdge.Shared.env}/content-app-natural-remedies-water-info-$lang.txt")

        response.body<String>()

    }catch (err: Exception){
        // Any exception from the language lookup, the request or reading the body ends up here as
        // null, which Info treats as no content.
        null
    }

}
