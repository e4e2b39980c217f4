package com.taldario.natural_remedies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taldario.game.difference_images.DifferenceImages
import com.taldario.game.equation_solver.EquationSolver
import com.taldario.game.find_the_sums.FindTheSumsView
import com.taldario.game.flow_direction.FlowDirectionView
import com.taldario.game.memory_images.MemoryImagesView
import com.taldario.game.mind_games.MindGamesGameList
import com.taldario.game.mind_games.MindGamesView
import com.taldario.game.number_finder.NumberFinderView
import com.taldario.game.sliding_puzzle.SlidingPuzzleView
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerView
import com.taldario.game.sudoku.SudokuGameActivity
import com.taldario.game.words_finder.WordsFinderView
import com.taldario.meditation.MeditationViewContainer
import com.taldario.natural_remedies.common.AppGlobalConfig
import com.taldario.relax.RelaxingMusicMain
import com.taldario.step_counter.MainView
import com.taldario.structs.DataMessageStruct
import com.taldario.water.WaterViewContainer
import com.taldario.sections.garden.MainView as GardenMainView
import com.taldario.mandala.MainActivity as MandalaMainView

class ViewRouteHandler {
    /**
     * The function lives in the companion named Shared, so callers reach open through the class
     * without needing an instance.
     */
    companion object Shared
    {
        fun open(link: String, context: Context, start:Boolean):Boolean {
            // Every branch assigns this, so both the result and the launch depend only on which
            // branch matched.
            var intent: Intent?
            when (link) {
                "natural-remedies://view/cosmetic_inci" -> {
                    // Defaults to null so that a missing or disabled menu entry makes this link
                    // count as unroutable.
                    intent=null
                    // The !! throws a NullPointerException if the global config value is null, so
                    // the config must be in place before this link is passed to open.
                    val appGlobalConfigStruct= AppGlobalConfig.Shared.globalConfigData.value!!
                    // Takes the first healthy-life menu entry whose rif is cosmetics_inci, so any
                    // later entries with the same rif are ignored.
                    val menuHealthyLife=appGlobalConfigStruct.healthyLifeMenu.data.firstOrNull { it.rif=="cosmetics_inci" }

                    // Only routed when the menu entry is enabled for the current language
                    if(menuHealthyLife!=null &&
                            menuHealthyLife.show.language.indexOf(Language.getInstance(context).language) >-1
                    )
                    {
                        // The shared feature container is told which screen to show through the
                        // view extra.
                        intent = Intent(context, AppFeatureContainerView::class.java)
                        val bundle = Bundle()
                        bundle.putString("view", "InciHomeView")
                        intent.putExtras(bundle)
                    }


                }

                "natural-remedies://view/step-counter" -> {
                    intent = Intent(context, MainView::class.java)
                }
                "natural-remedies://view/number-finder" -> {
                    intent = Intent(context, NumberFinderView::class.java)
                }
                "natural-remedies://view/orto" -> {
                    intent = Intent(context, GardenMainView::class.java)
                }
                "natural-remedies://view/scala_15" -> {
                    intent= Intent(context, SlidingPuzzleView::class.java,)
                }
                "natural-remedies://view/words_finder" -> {
                    intent = Intent(context, WordsFinderView::class.java)
                }
                "natural-remedies://view/mind_games" -> {
                    intent = Intent(context, MindGamesGameList::class.java)
                }
                "natural-remedies://view/memory_challenge" -> {
                    // Several links share MindGamesView and differ only in the game extra:
                    // memory-matrix here, then color-matcher, math-challenge and shapes-matcher
                    // below.
                    intent = Intent(context, MindGamesView::class.java)
                    val bundle= Bundle()
                    bundle.putString("game","memory-matrix")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/alimentazione_sana" -> {
                    // The three section links reuse the same list screen and choose its content
                    // through the section extra.
                    intent = Intent(context, View_SectionViewer_List::class.java)
                    val bundle = Bundle()
                    bundle.putString("section", "alimentazione_sana")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/yoga" -> {
                    intent = Intent(context, View_SectionViewer_List::class.java)
                    val bundle = Bundle()
                    bundle.putString("section", "yoga")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/video_blog" -> {
                    intent = Intent(context, View_SectionViewer_List::class.java)
                    val bundle = Bundle()
                    bundle.putString("section", "video_blog")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/meditation" -> {
                    intent = Intent(context, MeditationViewContainer::class.java)
                }
                "natural-remedies://view/water" -> {
                    intent = Intent(context, WaterViewContainer::class.java)
                }
                "natural-remedies://view/difference-images" -> {
                    intent = Intent(context, DifferenceImages::class.java)
                }
                "natural-remedies://view/mindgames_colors" -> {
                    intent = Intent(context, MindGamesView::class.java)
                    val bundle= Bundle()
                    bundle.putString("game","color-matcher")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/mindgames_math" -> {
                    intent = Intent(context, MindGamesView::class.java)
                    val bundle= Bundle()
                    bundle.putString("game","math-challenge")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/mindgames_shapes" -> {
                    intent = Intent(context, MindGamesView::class.java)
                    val bundle= Bundle()
                    bundle.putString("game","shapes-matcher")
                    intent.putExtras(bundle)
                }
                "natural-remedies://view/sudoku" -> {
                    intent = Intent(context, SudokuGameActivity::class.java)
                }

                "natural-remedies://view/fruit_season" -> {
                    intent = Intent(context, MainActivity::class.java)
                    // Builds a message object whose data_map carries back and type as strings,
                    // then attaches the whole object as the data_obj extra.
                    val dataObj= DataMessageStruct()

                    dataObj.data_map.put("back","true")
                    dataObj.data_map.put("type","season")

                    intent.putExtra("data_obj",dataObj)
                }
                "natural-remedies://view/food-vitamins-list" -> {
                    intent = Intent(context, View_FoodVitamins::class.java)
                }
                "natural-remedies://view/relax-music" -> {
                    intent = Intent(context, RelaxingMusicMain::class.java)
                }

                "natural-remedies://view/colors" -> {
                    intent = Intent(context, ColorsActivity::class.java)
                }

                "natural-remedies://view/spatial_vision_color_tower" -> {
                    intent = Intent(context, SpatialVisionColorTowerView::class.java)
                }
                "natural-remedies://view/shop" -> {
                    intent = Intent(context, ShopView_List::class.java)
                }

                "natural-remedies://view/flow-direction" -> {
                    intent=Intent(context,FlowDirectionView::class.java)
                }
                "natural-remedies://view/mandala" -> {
                    intent=Intent(context,MandalaMainView::class.java)
                }
                "natural-remedies://view/mind-games-memory-images" -> {
                    intent=Intent(context,MemoryImagesView::class.java)
                }
                "natural-remedies://view/mind-games-find-the-sums" -> {
                    intent=Intent(context,FindTheSumsView::class.java)
                }
                "natural-remedies://view/equation-solver" -> {
                    intent=Intent(context,EquationSolver::class.java)
                }

                else -> {
                    // Matching is exact string equality, so any other link, including one with a
                    // trailing slash or a query, ends here with null.
                    intent=null
                }
            }

            // Nothing is launched when start is false or no link matched. No flags are set here,
            // so the launch goes through the given context as it is.
            if(start  && intent!=null) {
                context.startActivity(intent)
            }

            // Reports only whether an Intent was built, not whether the activity actually started.
            return intent!=null
        }
    }
}
