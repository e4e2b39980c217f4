/*
 * Shows a small source-type badge under a detail entry and, when it is tapped, a full-screen
 * dialog that downloads and renders formatted text. The badge composable reruns a LaunchedEffect
 * whenever the selected index or the last-update stamp changes. The effect asks the caller for the
 * current detail and matches its type against two global config lists to pick a config key. That
 * key is used twice: with the language appended to look up the badge label, and as a config key
 * whose path, with {LANGUAGE} filled in, is passed to the dialog. The dialog fetches that path on
 * the IO dispatcher, splits it into title, subtitle, paragraph and list records, and draws them in
 * a scrolling white column with a close button. The badge sets the shared visibility flag to true
 * and the dialog sets it back to false.
 */
package com.taldario.natural_remedies

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.getConfigOrNull
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.structs.DetaiListStruct
import com.taldario.water.api.WaterApi
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws nothing until the effect has chosen a source-type key and both its localized label and its
 * data path resolve to non-empty strings. currentSelected and lastUpdate are read only as effect
 * keys. When isScrollable is false, a 15 dp gap is added above the badge.
 */
@Composable
fun Fragment_DetailView_SourceType(
        currentSelected: MutableState<Int>,
        lastUpdate: MutableState<Long>,
        isScrollable: Boolean,
        getCurrentDetail: () -> DetaiListStruct?
) {
    val context = LocalContext.current

    // Holds the chosen config key, or an empty string when the current detail matches neither
    // list; an empty value hides the whole badge.
    val showSourceType = remember { mutableStateOf("") }
    // Shared with the dialog, which clears it on dismiss or when the close image is tapped.
    val showSourceTypeDialog = remember { mutableStateOf(false) }

    // Keyed on both values, so the badge is recomputed when the selection moves and also when the
    // caller bumps lastUpdate for the same selection.
    LaunchedEffect(currentSelected.value, lastUpdate.value) {
        // If the caller returns null the effect does nothing, so the key from the previous detail
        // stays in place.
        val detail = getCurrentDetail()
        detail?.let {
            val type = detail.type
            // Reset before matching, so a detail that matches neither list hides the badge instead
            // of keeping the last detail's key.
            showSourceType.value = ""
            AppGlobalConfigEdge.Shared.currentData?.getConfigOrNull(
                "sourceTypeDataTrustedSourceShowOn"
            )?.let { sourceTypeNotBasedOnData ->
                if (sourceTypeNotBasedOnData.contains(type)) {
                    showSourceType.value = "sourceTypeDataTrustedSource"
                }
            }
            // Checked after the trusted-source list, so a type that appears in both lists ends up
            // with the original-content key because it is written last.
            AppGlobalConfigEdge.Shared.currentData?.getConfigOrNull(
                "sourceTypeDataOriginalContentShowOn"
            )?.let { sourceTypeNotBasedOnData ->
                if (sourceTypeNotBasedOnData.contains(type)) {
                    showSourceType.value = "sourceTypeDataOriginalContent"
                }
            }
        }
    }

    if (showSourceType.value != "") {
        val language = Language.getInstance(context).language
        // The label key is the chosen key plus "/" plus the language, e.g.
        // "sourceTypeDataTrustedSource/en" when the language is "en".
        val sourceTypeLanguageContent =
            getGlobalContent(showSourceType.value + "/" + language)
        // The same key is read as a config value and its {LANGUAGE} placeholder is filled in, e.g.
        // "content/{LANGUAGE}/trusted.txt" becomes "content/en/trusted.txt". The empty default
        // means a missing entry hides the badge.
        val sourceTypeDataPathWithLanguage =
            getGlobalConfigOrDefault(showSourceType.value, "").replace(
                "{LANGUAGE}",
                language
            )
        // Both lookups must be non-empty, otherwise neither the badge nor the dialog is composed.
        if (sourceTypeLanguageContent != "" && sourceTypeDataPathWithLanguage != "") {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (!isScrollable) {
                    Spacer(modifier = Modifier.height(15.dp))
                }
                // clip comes before clickable, so the touch ripple stays inside the rounded shape.
                // padding comes after border, so the spacing lies inside the outline.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .clickable {
                            showSourceTypeDialog.value = true
                        }
                        .border(
                            1.dp,
                            Color(android.graphics.Color.parseColor("#369CA4")),
                            RoundedCornerShape(15.dp)
                                                                )
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        tint = Color(android.graphics.Color.parseColor("#369CA4"))
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = sourceTypeLanguageContent,
                        color = Color(android.graphics.Color.parseColor("#369CA4"))
                    )
                }
            }

            // The dialog is composed only inside the non-empty branch, so if the key is reset
            // while it is open, the dialog leaves composition along with the badge.
            if (showSourceTypeDialog.value) {
                Fragment_DetailView_SourceTypeDialog(
                showSourceTypeDialog,
                sourceTypeDataPathWithLanguage
                                                    )
            }
        }
    }
}

/**
 * Loads its content once, when it enters composition, because the effect is keyed on Unit; a
 * dataPath that changes while the dialog stays open is not fetched again.
 */
@Composable
fun Fragment_DetailView_SourceTypeDialog(
        showSourceTypeDialog: MutableState<Boolean>,
        dataPath: String
) {
    val context = LocalContext.current

    // Runs the request on the IO dispatcher and turns any exception into null, which leaves the
    // dialog with no records.
    suspend fun getData(context: Context, dataPath: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                // The URL is the base address, then the env value, then "/", then dataPath. For an
                // env of "prod" and a path of "content/en/trusted.txt", the URL ends in
                // "/prod/content/en/trusted.txt".
                val response: HttpResponse = AppCommon.Shared.get(context).get(
                    "https://cdn.remedies-app.example/cdn-app-data-content/${AppGlobalConfigEdge.Shared.env}/$dataPath"
                                                                              )
                // The whole response body is read as one String, which the parser below splits.
                val responseBody: String = response.body()
                responseBody
            } catch (e: Exception) {
                WaterApi.TAG
                e.localizedMessage
                null
            }
        }
    }

    // Parsed records in display order; the list stays empty until a fetch succeeds.
    val data = remember { mutableStateOf(listOf<FormatTextView>()) }

    // Starts as true so the spinner shows on the first frame, before the effect runs.
    val isLoading = remember { mutableStateOf(true) }

    LaunchedEffect(Unit) {
        isLoading.value = true
        // When the fetch returns null, this block is skipped and data stays empty, but isLoading
        // is still cleared below.
        getData(context, dataPath)?.let { string ->
            val formatData = mutableListOf<FormatTextView>()
            // The type carries over between lines: a line without a marker inherits the last
            // marker seen. Lines before any marker keep the type "", and the renderer draws
            // nothing for them.
            var type = ""
            // Collects consecutive list lines so that they become one list record.
            var list = mutableListOf<String>()

            // Lines are separated by *|L|; a type marker at the start of a line sets the type for the following lines
            for (element in
                    string.split("*|L|").map { it.trim() }) {
                // indexOf == 0 matches a marker only at the very start of a line, and no two
                // markers can both start the same line.
                if (element.indexOf("*|TITLE|") == 0) type = "title"
                if (element.indexOf("*|paragraph|") == 0) type = "paragraph"
                if (element.indexOf("*|subTitle|") == 0) type = "subTitle"
                if (element.indexOf("*|list|") == 0) type = "list"

                // All four markers are removed anywhere in the line, so a marker in mid-text is
                // stripped but does not change the type; "*|list|Ginger" gives type list and text
                // "Ginger".
                val text = element
                    .replace("*|TITLE|", "")
                    .replace("*|paragraph|", "")
                    .replace("*|subTitle|", "")
                    .replace("*|list|", "")

                // A bare "*|list|" line yields empty text, which only switches the type and adds
                // no item.
                if (type == "list") {
                    if (text != "") {
                        list.add(text)
                    }
                } else {
                    // A non-list line first flushes the pending items into one list record, which
                    // keeps the order. For example, "*|list|A*|L|B*|L|*|paragraph|C" gives a list
                    // [A, B] followed by a paragraph C.
                    if (list.size > 0) {
                        formatData.add(FormatTextView("list", dataList = list))
                        // A new list replaces the old one instead of clearing it, so the list just
                        // handed to the record is not changed afterwards.
                        list = mutableListOf()
                    }
                }

                // Empty text is dropped, so a line holding only "*|TITLE|" just sets the type for
                // the lines after it.
                if (type != "list") {
                    if (text != "") {
                        formatData.add(FormatTextView(type, text))
                    }
                }
            }

            // Flushes the list items that are still pending when the text ends on list lines.
            if (list.size > 0) {
                formatData.add(FormatTextView("list", dataList = list))
            }
            data.value = formatData
            isLoading.value = false
        }
        isLoading.value = false
    }

    // Dismissing the dialog clears the shared flag. usePlatformDefaultWidth = false lets the
    // content use the full screen width instead of the platform's dialog width.
    Dialog(
        onDismissRequest = { showSourceTypeDialog.value = false },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Plain floats, turned into sp for text and into dp for padding and spacer heights where
        // they are used.
        val titleSize = 30f
        val subTitleSize = 25f
        val fontSize = 17f
        val lineHeight = 35f
        val paddingValue = 15f
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // While loading, only a white spinner is shown. After a failed fetch, the page is
            // white and empty apart from the close button.
            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(android.graphics.Color.parseColor("#FFFFFF"))
                                         )
            } else {
                Box(
                    modifier = Modifier.fillMaxSize().background(color = Color.White),
                    contentAlignment = Alignment.Center
                   ) {
                    // padding comes before size, so the box takes 70 dp plus 15 dp on each side
                    // and the image fills the inner 70 dp. zIndex 100 keeps it drawn above the
                    // Column declared after it.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(70.dp))
                            .padding(paddingValue.dp)
                            .size(70.dp)
                            .align(Alignment.BottomEnd)
                            .zIndex(100f),
                        contentAlignment = Alignment.Center
                       ) {
                        AsyncImage(
                            model =
                                "https://images.remedies-app.example/static/app/natural-remedies/close.png",
                            contentDescription = "Exit",
                            modifier =
                                Modifier.fillMaxSize().clickable {
                                    showSourceTypeDialog.value = false
                                                                 }
                                  )
                    }
                    // The content scrolls vertically. Padding is applied after the background, so
                    // the white fill includes the padded margin.
                    Column(
                        modifier =
                            Modifier.verticalScroll(rememberScrollState())
                                .fillMaxWidth()
                                .background(color = Color.White)
                                .padding(paddingValue.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                          ) {
                        // Records are drawn in parsed order, and only the four known types produce
                        // output.
                        data.value.forEach { record ->
                            if (record.type == "title") {
                                Text(
                                    text = record.data,
                                    color =
                                        Color(
                                            android.graphics.Color.parseColor(
                                                "#334B57"
                                                                             )
                                             ),
                                    fontSize = titleSize.sp,
                                    fontWeight = FontWeight.SemiBold
                                    )
                                /**
                                 * The rule under each title uses the title colour at 20% alpha.
                                 */
                                Divider(
                                    modifier =
                                        Modifier.fillMaxWidth()
                                            .height(1.dp)
                                            .background(
                                                color =
                                                    Color(
                                                        android.graphics.Color.parseColor(
                                                            "#334B57"
                                                              )
                                                         )
                                                        .copy(alpha = 0.2f)
                                                        )
                                )
                                Spacer(
                                    modifier =
                                        Modifier.fillMaxWidth().height(paddingValue.dp)
                                      )
                            }
                            // Subtitles get a spacer both above and below, which sets them apart
                            // from the paragraph before them.
                            if (record.type == "subTitle") {
                                Spacer(
                                    modifier =
                                        Modifier.fillMaxWidth().height(paddingValue.dp)
                                      )
                                Text(
                                    text = record.data,
                                    color =
                                        Color(
                                            android.graphics.Color.parseColor(
                                                "#265D76"
                                                                             )
                                             ),
                                    fontSize = subTitleSize.sp,
                                    fontWeight = FontWeight.SemiBold
                                    )
                                Spacer(
                                    modifier =
                                        Modifier.fillMaxWidth().height(paddingValue.dp)
                                      )
                            }
                            if (record.type == "paragraph") {
                                Text(
                                    text = record.data,
                                    fontSize = fontSize.sp,
                                    lineHeight = lineHeight.sp
                                    )
                                Spacer(
                                    modifier =
                                        Modifier.fillMaxWidth().height(paddingValue.dp)
                                      )
                            }
                            if (record.type == "list") {
                                // The bullet text comes from global config for each list record,
                                // with "- " as the default.
                                val bullet = getGlobalConfigOrDefault("bullet", "- ")
                                // Each item is one row of bullet, 15 dp gap and text; Top
                                // alignment keeps the bullet beside the first line when the item
                                // wraps.
                                record.dataList.forEach { listRecord ->
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                       ) {
                                        Text(
                                            text = bullet,
                                            color =
                                                Color(
                                                    android.graphics.Color.parseColor(
                                                        "#292A3A"
                                                                                      )
                                                     ),
                                            fontSize = fontSize.sp,
                                            lineHeight = lineHeight.sp
                                            )
                                        Spacer(modifier = Modifier.width(paddingValue.dp))
                                        Text(
                                            text = listRecord,
                                            fontSize = fontSize.sp,
                                            lineHeight = lineHeight.sp
                                            )
                                    }
                                }
                                Spacer(
                                    modifier =
                                        Modifier.fillMaxWidth().height(paddingValue.dp)
                                      )
                            }
                        }

                        // The 200 dp tail lets the last lines scroll clear of the close button
                        // pinned at the bottom end.
                        Spacer(
                            modifier = Modifier.fillMaxWidth().height(200.dp),
                                  )
                    }
                }
            }
        }
    }
}
