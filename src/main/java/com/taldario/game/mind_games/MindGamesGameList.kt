/*
 * Shows the mind games screen: an activity reports its view and hosts a themed, ad-wrapped list
 * with three tabs, games, stats and topics. MindGamesGameListContainer owns the loaded lists and
 * the tab, filter, cover image and popup states. It hands them to ComposeScrollableWithHeader
 * together with a suspend loader that fetches only the current tab's data through
 * MindGamesGameListApi. The body then draws whichever list belongs to the current tab, each with
 * its own empty-list message. MindGamesTrainCard and SectionChooserSubButton are smaller pieces:
 * an image card that opens a game, and a tab-like text button that reports its key.
 */
package com.taldario.game.mind_games

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import coil.compose.AsyncImage
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.configuration.AppConfigurationCore
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.ComposeGenericHtmlPopup
import com.taldario.natural_remedies.common.ComposeScrollableWithHeader
import com.taldario.natural_remedies.common.ComposeScrollableWithHeaderTabs
import com.taldario.natural_remedies.common.Utility

class MindGamesGameList : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so recreation reports this view again.
        // By its full name: inside an activity the Context extension of the same name hides it.
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")

        // LocalContext here is the activity itself, which the stats loader later casts to
        // Activity.
        setContent {
            // Provide the context for the list
            val context = androidx.compose.ui.platform.LocalContext.current
            MindGamesListView(context)
        }
    }
}

@Composable
fun MindGamesListView(context: Context) {
    AppCompatTheme {
        AdViewComposableContainer {
            MindGamesGameListContainer()
        }
    }
}

/**
 * Each tab's list sits in its own nullable state. Null means not loaded, so the body draws nothing
 * for that tab, while an empty list draws the no-items message.
 */
@Composable
fun MindGamesGameListContainer() {
    val context = LocalContext.current
    var gameData: List<MindGamesGameListStruct>? by remember { mutableStateOf(null) }
    var trainedGameData: List<MindGamesGameListTrainGameStruct>? by remember { mutableStateOf(null) }
    var trainedGameStatsData: List<MindGamesGameStatsStruct>? by remember { mutableStateOf(null) }
    // Given to the header as its top image; the address is built from the configured image host.
    var coverImage = remember {
        mutableStateOf<String?>(
            "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app-database/public/mind-games/images/games/jane-doe-DEuansgqjns-unsplash.jpg/get/720x0.webp"
        )
    }
    var showPopup = remember { mutableStateOf(false) }
    // Stats date filter key, one of week, month or year as listed in the stats filters below; it
    // starts at week.
    var currentStatsDateFilter = remember { mutableStateOf("week") }
    // Key of the shown tab; it must match a rif in items, since both the loader and the body
    // branch on it.
    var currentView = remember { mutableStateOf("games") }
    // Titles come from localized strings; rif is the key compared with currentView.
    val items = listOf(
        ComposeScrollableWithHeaderTabs(
            title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_games", "get_(...)"),
            rif = "games"
        ),
        ComposeScrollableWithHeaderTabs(
            title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_stats", "get_(...)"),
            rif = "stats"
        ),
        ComposeScrollableWithHeaderTabs(
            title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_aree", "get_(...)"),
            rif = "topics"
        )
    )

    // Funzione di aggiornamento che imposta a null i dati e ricarica quelli corretti
    val updater = remember(context) {
        // Clears all three lists first, so the body draws nothing while the fetch runs, then loads
        // only the current tab. It returns false when the tab key is unknown or the fetch gives
        // null, and true otherwise.
        suspend {
            gameData = null
            trainedGameData = null
            trainedGameStatsData = null
            var result = true

            when (currentView.value) {
                "games" -> {
                    val data = MindGamesGameListApi.getData(context)
                    if (data != null) {
                        // The tab is checked again after the fetch. If the user switched tabs
                        // while it ran, the result is dropped instead of filling a list that is no
                        // longer shown; the other two branches do the same.
                        if (currentView.value == "games") {
                            gameData = data
                        }
                    } else {
                        result = false
                    }
                }
                "topics" -> {
                    val data = MindGamesGameListApi.getTrainGameData(context)
                    if (data != null) {
                        if (currentView.value == "topics") {
                            trainedGameData = data
                        }
                    } else {
                        result = false
                    }
                }
                "stats" -> {
                    // Stats are per user. The context must be an Activity whose application is a
                    // SubApp, from which the user id is read, and the current date filter goes
                    // with the request.
                    val activity = context as Activity
                    val application = activity.application as SubApp
                    val user = Utility.getUserId(application)
                    val data = MindGamesGameListApi.getTrainGameStatsData(context, user, currentStatsDateFilter.value)
                    if (data != null) {
                        if (currentView.value == "stats") {
                            trainedGameStatsData = data
                        }
                    } else {
                        result = false
                    }
                }
                else -> result = false
            }
            result
        }
    }

    val items_count = when (currentView.value) {
        "games" -> gameData?.size ?: 0
        "topics" -> trainedGameData?.size ?: 0
        "stats" -> trainedGameStatsData?.size ?: 0
        else -> 0
    }

    // The header gets the loader and the same tab, filter and popup state objects this function
    // reads, so a change made through it is seen here too.
    ComposeScrollableWithHeader(
        getData = updater,
        showInfoDialog = showPopup,
        topImage = coverImage,
        // The body below draws the whole list of the current tab as one item.
        itemCount = 1,
        currentView = currentView,
        availableViews = items,
        statsDay = currentStatsDateFilter
    ) { _ ->
        when (currentView.value) {
            "stats" ->
                if (trainedGameStatsData != null) {
                    if (trainedGameStatsData!!.isNotEmpty()) {
                        var currentFilterTitle = ""
                        val filters = listOf(
                            ComposeScrollableWithHeaderTabs(title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_stats_filter_7", "get_(...)"), rif = "week"),
                            ComposeScrollableWithHeaderTabs(title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_stats_filter_30", "get_(...)"), rif = "month"),
                            ComposeScrollableWithHeaderTabs(title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_stats_filter_365", "get_(...)"), rif = "year")
                        )
                        // Finds the title of the active filter; if no rif matches, the title stays
                        // empty. With the filter at month, the call to action shows the text under
                        // mind_games_stats_filter_30.
                        filters.forEach {
                            if (it.rif == currentStatsDateFilter.value) {
                                currentFilterTitle = it.title
                            }
                        }

                        ComposeCallToActionWithTextAndButton(
                            text01 = currentFilterTitle,
                            action = { MindGamesGameListApi.open(context, "statistics") },
                            colors = mapOf("#2C049A".toColorInt() to ComposableColorPositions.Center),
                            face = "filter"
                        )

                        // The chooser gets the same filter state the header got as statsDay, so
                        // picking week, month or year here changes the value the loader sends on
                        // its next run.
                        SectionChooser(
                            filters,
                            "#3030F8".toColorInt(),
                            "#FFFFFF".toColorInt(),
                            "#E8EDEE".toColorInt(),
                            "#7F7F81".toColorInt(),
                            currentStatsDateFilter
                        )

                        // Cards are numbered from 1, so the third entry gets 3.
                        trainedGameStatsData!!.forEachIndexed { index, it ->
                            MindGamesStatsCard(it, index+1)
                        }
                    } else {
                        ComposeNoItemInList(title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_stats_no_items", "get_(...)"))
                    }
                }
            "topics" ->
                if (trainedGameData != null) {
                    if (trainedGameData!!.isNotEmpty()) {
                        trainedGameData!!.forEach {
                            // A group gives its title and, as subtitle, the titles of its games.
                            var (title, subtitle) = it.getLocalizedTitle(context) to it.games.joinToString(", ") { game -> game.getLocalizedTitle(context) }
                            // Replaces the literal ${app_name} placeholder; the escaped dollar
                            // keeps it from being read as a Kotlin string template.
                            if (title.contains("\${app_name}")) {
                                title = title.replace("\${app_name}", Utility.getAppName(context))
                            }
                            if (subtitle.contains("\${app_name}")) {
                                subtitle = subtitle.replace("\${app_name}", Utility.getAppName(context))
                            }
                            // The group's value picks which entry is its headline: article shows
                            // the group title, and games shows the joined game titles, for example
                            // "A, B" for two games titled A and B. Any other value leaves
                            // section_title empty and skips the call to action below.
                            val filteredArrays = listOf(
                                ComposeScrollableWithHeaderTabs(title = title, rif = "article"),
                                ComposeScrollableWithHeaderTabs(title = subtitle, rif = "games")
                            )
                            val filter_rif = it.value
                            var section_title = ""
                            filteredArrays.forEach {
                                if (it.rif == filter_rif) {
                                    section_title = it.title
                                }
                            }
                            if (section_title.isNotEmpty()) {
                                ComposeCallToActionWithTextAndButton(
                                    text01 = section_title,
                                    action = {
                                        when (filter_rif) {
                                            "games" -> MindGamesGameListApi.open(context, MindGamesTabs.GAME.rif)
                                            "article" -> MindGamesGameListApi.open(context, MindGamesTabs.ARTICLE.rif)
                                            else -> {}
                                        }
                                    },
                                    colors = mapOf("#2C049A".toColorInt() to ComposableColorPositions.Center),
                                    face = "filter"
                                )
                            }
                            // Each group gets its own selection state, started from its value and
                            // remembered per group, so groups don't share a choice.
                            SectionChooser(
                                filteredArrays,
                                "#2294F4".toColorInt(),
                                "#FFFFFF".toColorInt(),
                                "#E8EDEE".toColorInt(),
                                "#7F7F81".toColorInt(),
                                remember(it) { mutableStateOf(it.value) }
                            )
                            ComposeSpacer(10)
                            ComposeSpacer(50)
                        }
                    } else {
                        ComposeNoItemInList(title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_game_no_items", "get_(...)"))
                    }
                }
            "games" ->
                if (gameData != null) {
                    if (gameData!!.isNotEmpty()) {
                        // Game cards look up their texts through this lambda, which passes an
                        // empty default to getLocalizedString.
                        gameData!!.forEach {
                            // Pass the context to your component
                            RichGameCardComponent(game = it, stringResource = { key ->
                                FlowDirectionComposeUtils.getLocalizedString(context, key, "")
                            })
                        }
                    } else {
                        ComposeNoItemInList(title = FlowDirectionComposeUtils.getLocalizedString(context, "mind_games_game_no_items", "get_(...)"))
                    }
                }
        }
    }
    // Shown while showPopup is true; the header holds the same state object.
    if (showPopup.value == true) {
        ComposeGenericHtmlPopup(showPopup)
    }
}

/**
 * An image card for one game. Clicking anywhere on it opens the game by its value, and the same
 * value names its image file.
 */
@Composable
fun MindGamesTrainCard(game: MindGamesGameListTrainGameItemStruct, currentValue: MutableState<String>) {
    val context = LocalContext.current
    var title = remember { mutableStateOf(game.getLocalizedTitle(context)) }
    val callback = remember(context, game) {
        { MindGamesGameListApi.open(context, game.value) }
    }
    val ctAction = callback
    Column(
        modifier = Modifier
            .clickable(onClick = ctAction)
            .padding(horizontal = 15.dp, vertical = 3.dp)
            .width(100.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image is cropped to fill the 100 dp square whatever its own proportions.
        AsyncImage(
            model = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app-database/public/mind-games/images/games/${game.value}.jpg/get/300x0.webp",
            contentDescription = null,
            modifier = Modifier
                .width(100.dp)
                .height(100.dp),
            contentScale = ContentScale.Crop
        )
        FlowDirectionComposeUtils.addVerticalSpacer(5f, Modifier.fillMaxWidth())


        // Pads the title with blank lines so that topic cards keep the same height
        val callback = remember(currentValue, game, context) {
            { it: TextLayoutResult ->
                if (currentValue.value == "topics") {
                    // Example: a one-line title gets 2 - 1 = 1 copy of newline plus space, so it
                    // lays out on two lines. The next layout reports 2 lines and the check makes
                    // no further change, which keeps the state write from looping. Titles already
                    // at the two-line maximum are left as they are.
                    if (it.lineCount < 2) {
                        title.value = "${game.getLocalizedTitle(context)}${"\n ".repeat(2 - it.lineCount)}"
                    }
                }
            }
        }
        val onTextLayout = callback
        Text(
            text = title.value,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            onTextLayout = onTextLayout
        )
    }
}

/**
 * A text button for one section. Clicking it passes its rif to callback, and enabled picks the
 * highlighted background with white text instead of the plain background with black text.
 */
@Composable
fun SectionChooserSubButton(
    title: String,
    rif: String,
    enabled: Boolean,
    callback: (String) -> Unit
) {
    // Remembered per callback and rif, so the click handler changes only when either of them does.
    val callback = remember(callback, rif) {
        { callback(rif) }
    }
    val onButtonClick = callback
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = title,
            modifier = Modifier
                .clickable(onClick = onButtonClick)
                .background(color = Color(android.graphics.Color.parseColor(if (enabled) "#2294F4" else "#E8EDEE")))
                .padding(horizontal = 15.dp, vertical = 5.dp),
            color = if (enabled) Color.White else Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}
