/*
 * Fetches three game lists over HTTP and routes a game key to a screen. Each fetch runs on the IO
 * dispatcher through the shared client from AppCommon and decodes the JSON body into a typed list.
 * It then drops entries that MindGamesApi.allowed rejects, and any exception yields null instead
 * of a list. The open function maps a key to one of three outcomes: a launchActivity call, a
 * ViewRouteHandler route, or MindGamesView carrying the key as an extra.
 */
package com.taldario.game.mind_games

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.taldario.game.color_sequence.ColorSequenceView
import com.taldario.game.equation_solver.EquationSolver
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.game.flow_direction.FlowDirectionView
import com.taldario.game.number_finder.NumberFinderView
import com.taldario.game.sliding_puzzle.SlidingPuzzleView
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerView
import com.taldario.game.sudoku.SudokuGameActivity
import com.taldario.game.words_finder.WordsFinderView
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.ViewRouteHandler
import com.taldario.natural_remedies.common.AppCommon

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MindGamesGameListApi {

    /**
     * Appends the current Language setting to the request path, so the returned list follows the
     * app's chosen language and is filtered by each entry's value.
     */
    suspend fun getData(context: Context) : List<MindGamesGameListStruct>? {
        return withContext(Dispatchers.IO) {
            try {
                val result: List<MindGamesGameListStruct> = AppCommon.Shared.get(context).get {
                    url("https://api-cdn.mindgames.example/serverless_endpoint_http/mind-games/games/get/${Language.getInstance(context).language}")
                    method = HttpMethod.Get
                }.body()
                // Filtering keeps server order. If no entry passes, the result is an empty list,
                // which callers can tell apart from the null returned on failure.
                result.filter {
                    MindGamesApi.allowed(it.value)
                }
            } catch (e: Exception) {
                val msg = e.localizedMessage
                null
            }
        }
    }

    /**
     * Unlike getData, filtering happens inside each group, not on the groups themselves.
     */
    suspend fun getTrainGameData(context: Context) : List<MindGamesGameListTrainGameStruct>? {
        return withContext(Dispatchers.IO) {
            try {
                val result: List<MindGamesGameListTrainGameStruct> = AppCommon.Shared.get(context).get {
                    url("https://app-api-v2.mindgames.example/api/natural-remedies/mind-games/train/get-games")
                    method = HttpMethod.Get
                }.body()
                val msg = result.toString()
                // map returns the same decoded objects after their games field has been
                // reassigned. A group whose games all fail the check stays in the result with an
                // empty list.
                result.map {
                    val obj = it
                    // For example, a group with games a and b, where allowed rejects b's value,
                    // comes back with only a.
                    it.games = it.games.filter { item ->
                        MindGamesApi.allowed(item.value)
                    }
                    obj
                }
            } catch (e: Exception) {
                val msg = e.localizedMessage
                null
            }
        }
    }

    /**
     * Inserts user and days as the last two path segments, in that order.
     */
    suspend fun getTrainGameStatsData(context: Context,user:String, days:String) : List<MindGamesGameStatsStruct>? {
        return withContext(Dispatchers.IO) {
            try {
                val result: List<MindGamesGameStatsStruct> = AppCommon.Shared.get(context).get {
                    url("https://app-api-v2.mindgames.example/api/natural-remedies/mind-games/train/get-stats/${user}/${days}")
                    method = HttpMethod.Get
                }.body()
                val msg = result.toString()
                result.map {
                    val obj = it
                    // Here each game is passed to allowed directly rather than through a value
                    // property, since the stats entries hold the games themselves.
                    it.games = it.games.filter { item ->
                        MindGamesApi.allowed(item)
                    }
                    obj
                }.filter {
                    it.games.isNotEmpty()
                }
            } catch (e: Exception) {
                val msg = e.localizedMessage
                null
            }
        }
    }


    /**
     * Keys are matched exactly and case-sensitively, and the first matching branch wins.
     */
    fun open(context: Context, value:String) {
        when (value) {
            "words-finder" -> {
                FlowDirectionComposeUtils.launchActivity(context,WordsFinderView::class.java)
            }
            "number-finder" -> {
                FlowDirectionComposeUtils.launchActivity(context,NumberFinderView::class.java)
            }
            "color-sequence" -> {
                FlowDirectionComposeUtils.launchActivity(context,ColorSequenceView::class.java)
            }
            "equation-solver" -> {
                FlowDirectionComposeUtils.launchActivity(context,EquationSolver::class.java)
            }
            "sudoku" -> {
                FlowDirectionComposeUtils.launchActivity(context,SudokuGameActivity::class.java)
            }
            "flow-direction" -> {
                FlowDirectionComposeUtils.launchActivity(context,FlowDirectionView::class.java)
            }
            "find-the-sums" -> {
                // These route-based games are opened by URI through ViewRouteHandler, passing
                // true, rather than by naming an activity class.
                ViewRouteHandler.Shared.open("natural-remedies://view/mind-games-find-the-sums", context, true)
            }
            "memory-images" -> {
                ViewRouteHandler.Shared.open("natural-remedies://view/mind-games-memory-images", context, true)
            }
            "sliding-puzzle" -> {
                FlowDirectionComposeUtils.launchActivity(context,SlidingPuzzleView::class.java)
            }
            "spatial-vision-color-tower" -> {
                FlowDirectionComposeUtils.launchActivity(context,SpatialVisionColorTowerView::class.java)
            }
            "difference-images" -> {
                ViewRouteHandler.Shared.open("natural-remedies://view/difference-images", context, true)
            }
            else -> {
                // Any key not listed above, including an empty string, opens MindGamesView. The
                // raw key is stored under the "game" extra for that screen to read.
                val intent = Intent(context, MindGamesView::class.java)
                val bnd = Bundle()
                bnd.putString("game",value)

                intent.putExtras(bnd)
                context.startActivity(intent)
            }
        }


    }
}
