/*
 * Shows the word-finding game in its own activity. The activity first reports its view through two
 * calls, then sets its content inside AppCompatTheme and AdViewComposableContainer.
 * WordsFinderViewContainer holds three boolean states: the pause dialog, the info dialog and an
 * error flag. The top bar sets the two dialog flags, WordsFinderGame is handed errorState, and the
 * flags decide whether PopupPause and PopupInfo are composed. The onClose lambda, which the
 * activity binds to finish(), goes to the back arrow, the game and the pause popup.
 */
package com.taldario.game.words_finder

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.R

class WordsFinderView: ComponentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls run before setContent, so they repeat whenever onCreate runs again,
        // including when the activity is recreated.
        _ApiV2.LogEvent(this, "wordsFinder", "appView")
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    // finish() ends this activity, so any onClose call passed down from here
                    // closes the screen.
                    WordsFinderViewContainer { finish() }
                }
            }
        }

    }
}

@Composable
fun WordsFinderViewContainer(onClose: () -> Unit){
    // remember keeps these flags across recompositions but not across activity recreation, so an
    // open dialog is dropped when that happens.
    val showPauseDialog = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    // The same state object is handed to WordsFinderGame; while it is true, the error image fades
    // in.
    val errorState = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ){

        // Rebuilt from the configured image host on each recomposition; Crop fills the whole
        // screen and keeps the image's aspect ratio.
        val imgUrl = "https://" + AppConfigurationCore.Shared.imageUrl + "/v1/natural_remedies/s3/" + "app-database-media/natural-remedies/games/words-finder/meadow-gaec2810e2_1920.jpg/get/720x0.webp"
        AsyncImage(
            model = imgUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Placed after the background and before the Scaffold, so it sits between them; the
        // transparent Scaffold keeps it visible.
        AnimatedVisibility(
            visible = errorState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            val url = "https://" + AppConfigurationCore.Shared.cdnUrl + "/natural-remedies/spell.png"
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ){
                // The image is drawn 60dp wide at 40% opacity and centered by the Column around
                // it.
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .width(60.dp)
                        .alpha(0.4f),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // A transparent background lets the image show through, and paddingValues keep the game
        // below the top bar.
        Scaffold(
            topBar = { WordsFinderViewTopAppBar(onClose, showPauseDialog, showInfoDialog) },
            backgroundColor = Color.Transparent
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxWidth().padding(paddingValues), contentAlignment = Alignment.TopCenter)
            {
                WordsFinderGame(onClose, errorState)
            }
        }
    }
    // The dialogs are composed after the Box and exist only while their flag is true, so setting a
    // flag to false removes that dialog.
    if(showPauseDialog.value)
    {
        PopupPause(showPauseDialog = showPauseDialog, showInfoDialog = showInfoDialog, onClose = onClose)
    }

    if(showInfoDialog.value)
    {
        PopupInfo(showInfoDialog = showInfoDialog)
    }
}

/**
 * The buttons here only set flags to true; clearing them happens outside this function, through
 * the same MutableState objects.
 */
@Composable
fun WordsFinderViewTopAppBar(onClose: () -> Unit, showPauseDialog: MutableState<Boolean>, showInfoDialog: MutableState<Boolean>){
    TopAppBar(
        title = { Text("") },
        navigationIcon = {
            IconButton(onClick = { onClose() }) {
                Icon(
                    imageVector = Icons.Default.ArrowBack, contentDescription = null,
                    tint = Color.White
                )
            }
        },
        actions = {
            IconButton(onClick = {
                showPauseDialog.value = true
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_pause_solid), contentDescription = null,
                    tint = Color.White
                )
            }

            IconButton(onClick = {
                showInfoDialog.value = true
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_info_outline), contentDescription = null,
                    tint = Color.White
                )
            }
        },
        backgroundColor = Color.Black.copy(alpha = 0.2f),
        elevation = 0.dp
    )
}
