/*
 * Renders one row of a lazy list by index, choosing what to draw from the string in currentView: a
 * statistics card for "stats", a horizontal row of training games for "topics", or a game card for
 * "games". Each mode reads its own shared MutableState list, and reading those states inside
 * invoke makes the row recompose when the caller changes them. The period buttons in the stats
 * header set dataStats to null and store the chosen period in statsDay, so every stats row draws
 * nothing until dataStats holds a list again. Taps open games through MindGamesGameListApi.open,
 * using handlers in the companion object.
 */
package com.taldario.game.mind_games

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import kotlin.random.Random

/**
 * Implements a composable (Int) -> Unit, so an instance can be passed wherever item content taking
 * an index is expected. The caller owns every MutableState held here, and this class both reads
 * and writes them.
 */
internal class MindGamesGameListContainerLambda(
    private val currentView: MutableState<String>,
    private val dataStats: MutableState<List<MindGamesGameStatsStruct>?>,
    private val dataSectors: MutableState<List<MindGamesGameListTrainGameStruct>?>,
    private val data: MutableState<List<MindGamesGameListStruct>?>,
    private val context: Context,
    private val statsDay: MutableState<String>
): @Composable (Int)->Unit {
    /**
     * The opt-in is required by the Surface overload with onClick used in the "games" branch.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override operator fun invoke( it: Int) {

            // The three branches are separate ifs on one string, so at most one of them draws, and
            // any other value of currentView draws nothing.
            if (currentView.value.equals("stats")) {
                 // getOrNull returns null for a null list or an out-of-range index, so that row
                 // draws nothing instead of throwing.
                 val stats = dataStats.value?.getOrNull(it)
                if (stats != null) {
                    // Only index 0 draws the cake chart and the period chooser, so they appear
                    // once above the first card. They are skipped when the entry at index 0 is
                    // null.
                    if (it == 0) {
                        val allStats = dataStats.value
                        if (allStats != null) {
                            MindGamesGameListCakeStats(allStats)
                        }
                        val modifier = Modifier.padding(horizontal = 10.dp, vertical = 25.dp).fillMaxWidth().background(Color.White)
                        // CenterEnd places the rounded, bordered chooser against the right edge of
                        // the full-width white box.
                        Box(modifier, Alignment.CenterEnd, false) { val rowModifier =  Modifier.align(Alignment.CenterEnd).clip(RoundedCornerShape(10.dp)).border(1.dp, Color.Black.copy(alpha=0.2f), RoundedCornerShape(10.dp)).padding(0.dp,0.dp)


                            Row(modifier = rowModifier, horizontalArrangement =    Arrangement.Start, verticalAlignment =   Alignment.Top) {val weekLabel =  Language.getInstance(context).get_("mind_games_1_week")
                                val isWeek =  statsDay.value.equals("week")

                                        // Each button passes its key to its handler, for example
                                        // "week". All three handlers clear dataStats and then
                                        // store the key in statsDay.
                                        SectionChooserSubButton(weekLabel, "week", isWeek, { rif: String -> onStatsDayChosen(dataStats, statsDay, rif) })

                                val monthLabel =  Language.getInstance(context).get_("mind_games_1_month")
                                val isMonth =   statsDay.value.equals("month")

                                        SectionChooserSubButton(monthLabel, "month", isMonth, { rif: String -> onStatsDayPicked(dataStats, statsDay, rif) })

                                val yearLabel =  Language.getInstance(context).get_("mind_games_1_year")
                                val isYear =   statsDay.value.equals("year")

                                        SectionChooserSubButton(yearLabel, "year", isYear, { rif: String -> onStatsDaySet(dataStats, statsDay, rif) })}}
                    }



                    // Entries with no games draw no card, which also keeps openRandomStatsGame
                    // from being called with an empty list.
                    if (stats.games.isNotEmpty()) {
                        // parseColor throws IllegalArgumentException when stats.color is not a
                        // colour string it accepts, such as "#RRGGBB". Modifier order matters
                        // here: the white background and padding come first, then the clip and the
                        // entry's colour, which gives a rounded coloured card inset 10dp on white.
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.background(Color.White).padding(10.dp).clip(RoundedCornerShape(20.dp)).background(Color(android.graphics.Color.parseColor(stats.color))).fillMaxWidth()) {

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                val title =  stats.getLocalizedTitle(context)

                                val titleModifier = Modifier.padding(horizontal = 15.dp, vertical = 15.dp)

                                Text(modifier = titleModifier,text = title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

                                Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))

                                // Passing statsDay.value lets the bar follow the selected period.
                                MindGamesGameListStatsBar(stats, statsDay.value)

                                Spacer(modifier = Modifier.fillMaxWidth().height(5.dp))
                            }

                            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))

                            // The whole row is the click target, and each tap picks a new random
                            // game from this entry.
                            Row(modifier =  Modifier.clickable(onClick = { openRandomStatsGame(stats, context) }).padding(vertical = 10.dp).fillMaxWidth().align(Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) { Icon(imageVector = Icons.Default.PlayArrow,contentDescription = "Play",modifier = Modifier, tint = Color.White)
                                Spacer(modifier = Modifier.width(5.dp))

                                val trainLabel =  Language.getInstance(context).get_("mind_games_train")

                                Text(text = trainLabel, modifier =   Modifier,color =  Color.White, fontSize = 15.sp, fontWeight =  FontWeight.SemiBold)}
                        }
                    }
                }
            }

            // Sectors that have no games are skipped, the same as empty stats entries.
            if (currentView.value.equals("topics")) {
                val sector = dataSectors.value?.getOrNull(it)

                if (sector != null) {
                    if (sector.games.isNotEmpty()) {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.background(Color.White).fillMaxWidth()) {

                            val sectorTitle =  sector.getLocalizedTitle(context)
                            Text(text = sectorTitle, modifier =  Modifier.padding(horizontal = 15.dp), color =  Color.Unspecified, fontSize = 18.sp, fontWeight =   FontWeight.SemiBold)

                            Spacer(modifier = Modifier.fillMaxWidth().height(5.dp))

                            // Adds one lazy item per game in the sector through addTrainGameItems,
                            // with this as the LazyListScope.
                            LazyRow(modifier =   Modifier.fillMaxWidth(), content = { addTrainGameItems(sector, currentView, this) })

                            Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))
                        }
                    }
                }
            }

            if (currentView.value.equals("games")) {val game = data.value?.getOrNull(it)

                // The card opens the game at this index, and MindGamesGameCardContent draws its
                // contents.
                if (game != null) { Surface( onClick = { openGame(context, game) },
                        modifier = Modifier.background(Color.White).fillMaxWidth().padding(vertical = 10.dp, horizontal = 10.dp),
                        shape = RoundedCornerShape(7.dp),
                        elevation = 5.dp) { MindGamesGameCardContent(game, context)}}}

    }

    internal  companion object {

            /**
             * Only item.value is passed to the API, not the whole struct.
             */
            fun openGame(context: Context, item: MindGamesGameListStruct) = MindGamesGameListApi.open(context, item.value)

            /**
             * With dataStats set to null, the getOrNull call in invoke returns null for every
             * index, so the stats view is empty until the list is set again.
             */
            fun onStatsDayChosen(dataStats: MutableState<List<MindGamesGameStatsStruct>?>, statsDay: MutableState<String>,rif: String){dataStats.value = null
                statsDay.value = rif}

            /**
             * items(size) calls the lambda with indices 0 to size - 1. Each call builds a
             * MindGamesTrainCardItem for the sector and invokes it with that index.
             */
            fun addTrainGameItems(item: MindGamesGameListTrainGameStruct, currentView: MutableState<String>,scope: LazyListScope){scope.items(item.games.size) {index -> MindGamesTrainCardItem(item, currentView).run { invoke(index) } }}

            /**
             * Does the same as onStatsDayChosen; it is used by the month button.
             */
            fun onStatsDayPicked(dataStats: MutableState<List<MindGamesGameStatsStruct>?>, statsDay: MutableState<String>,rif: String){dataStats.value = null
                statsDay.value = rif}

            /**
             * Random.nextInt(size) returns a value from 0 up to size - 1, so with 3 games the
             * index is 0, 1 or 2. An empty list would make it throw, which the isNotEmpty check in
             * invoke prevents.
             */
            fun openRandomStatsGame(stats: MindGamesGameStatsStruct, context: Context){ MindGamesGameListApi.open(context, stats.games[Random.nextInt(stats.games.size)])}

            /**
             * Does the same as onStatsDayChosen; it is used by the year button.
             */
            fun onStatsDaySet(dataStats: MutableState<List<MindGamesGameStatsStruct>?>, statsDay: MutableState<String>,rif: String){dataStats.value = null
                statsDay.value = rif}
    }
}
