/*
 * Describes the difference-images level data and shows its screen. The three @Serializable classes
 * nest as one DifferenceImageStruct, which holds an ImagesDetailStruct for each difficulty, and
 * each of those holds a list of ArrayString ids. In onCreate the activity logs an analytics view
 * event and reports a view event to AppGlobalConfigEdge before it calls setContent. It then draws
 * a Scaffold whose top bar carries a title and a back button, and whose body centers
 * DifferenceImagesContainer.
 */
package com.taldario.game.difference_images

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import kotlinx.serialization.Serializable

/**
 * Wraps a single id, so each urls entry in the JSON is an object with an id field rather than a
 * bare string.
 */
@Serializable
data class ArrayString(
    val id: String
)

/**
 * Holds one detail set per difficulty; none of the three has a default, so kotlinx.serialization
 * fails when easy, medium or hard is absent.
 */
@Serializable
data class DifferenceImageStruct(
    val easy: ImagesDetailStruct,
    val medium: ImagesDetailStruct,
    val hard: ImagesDetailStruct
)

/**
 * Describes one difficulty, with level and domain as plain strings and urls as a list of
 * ArrayString entries.
 */
@Serializable
data class ImagesDetailStruct(
    val level: String,
    val domain: String,
    val urls: List<ArrayString>,
)

@OptIn(ExperimentalMaterial3Api::class)
class DifferenceImages : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Global analytics
        // Log Event: appView
        _ApiV2.LogEvent(this, "DifferenceImages", "appView")

        // EDGE to synchronize activity with the (flow)
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(context = this, event = "view", eventParam = "natural-remedies://view/mind_games")


        setContent {
            // Items that aren't cover by the theme
            val myFonts = getRubikFontFamily()

            MyApplicationTheme {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = {
                                Text("Images Difference", style = TextStyle(fontFamily = myFonts))
                            },
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    // Tapping this back icon runs finish(), which closes the whole
                                    // activity rather than navigating inside it.
                                    Icon(
                                        imageVector = Icons.Filled.ArrowBack,
                                        contentDescription = "Back",
                                    )
                                }
                            },
                        )
                    },
                    content = { innerPadding ->
                        Column(
                            modifier = Modifier
                                .padding(innerPadding)
                                .background(MaterialTheme.colorScheme.background),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The column takes the Scaffold's innerPadding, so the container sits
                            // below the top bar and stays centered on both axes.
                            DifferenceImagesContainer()
                        }
                    }
                )
            }
        }
    }
}
