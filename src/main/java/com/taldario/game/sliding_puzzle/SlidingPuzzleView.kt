package com.taldario.game.sliding_puzzle

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class SlidingPuzzleView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity logs another view.
        _ApiV2.LogEvent(this, "slidingPuzzle", "appView")
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")

        setContent {
            //models
            val data = remember { mutableStateOf(SlidingPuzzleGameStruct()) }
            val showPauseDialog = remember { mutableStateOf(false) }
            val showInfoDialog = remember { mutableStateOf(false) }

            AppCompatTheme {
                AdViewComposableContainer {
                    //content
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart

                    ) {
                        val imageUrl = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app-database-media/natural-remedies/games/sliding-puzzle/jordan-FewHpO4VC9Y-unsplash.jpg/get/720x0.webp"
                        // A null description marks the background as decorative for accessibility.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                        //elements
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Keyed on the activity instance, so the same lambda is reused across
                            // recompositions and the top bar does not get a new callback each
                            // time; the top bar's close action ends the activity.
                            val finishViewClosure = remember(this@SlidingPuzzleView) { {
                                finish()
                            }}

                            SlidingPuzzleGameTopBar(
                                finishViewClosure,
                                showPauseDialog,
                                showInfoDialog,
                                data
                            )

                            // Ending the game closes the whole activity, exactly like the top
                            // bar's close action.
                            val finishGameClosure = remember(this@SlidingPuzzleView) { {
                                finish()
                            }}

                            SlidingPuzzleGame(
                                data,
                                finishGameClosure
                            )

                        }
                    }
                }
            }
            if (showPauseDialog.value) {
            }
            // Composed after the themed tree, so the help popup sits outside AppCompatTheme and
            // AdViewComposableContainer.
            if (showInfoDialog.value) {
                SlidingPuzzlePopupHelp(showInfoDialog)
            }
        }
    }
}
