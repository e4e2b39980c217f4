/*
 * Hosts the meditation screen. The activity logs a view event, passes a view type and a deep-link
 * string to AppGlobalConfigEdge.Shared.activityFlow, then sets Compose content wrapped in the
 * AppCompat theme and the ad container. The composable asks the view model for the list once,
 * shows a retry control on error and a spinner while loading, and switches between a list
 * destination and a detail destination through NavHost. The top bar and the info popup share one
 * flag that decides whether the popup is drawn.
 */
package com.taldario.meditation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.taldario.game.words_finder.TryAgain

class MeditationViewContainer : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _ApiV2.LogEvent(this, "meditationView", "appView")

        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/meditation")

        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    // Closes this screen when the meditation view asks to leave
                    val finishAction: () -> Unit = remember(this@MeditationViewContainer) {
                        { this@MeditationViewContainer.finish() }
                    }
                    MeditationCompose(finishAction)
                }
            }
        }

    }

}


@Composable
fun MeditationCompose(onClose: () -> Unit) {
    val context = LocalContext.current
    val viewModel: MeditationViewModel = viewModel()
    val navController = rememberNavController()
    
    // Keyed on Unit, so the fetch runs once when this composable enters composition and not on
    // each recomposition; later fetches come only from the retry button.
    LaunchedEffect(Unit) {
        viewModel.getList(context)
    }

    // Kept with remember so the flag survives recomposition; it is handed over as a MutableState,
    // so both the top bar and PopupInfo can read and change it.
    val isPopupShowed = remember { mutableStateOf(false) }

    MeditationComposeBg(navController,viewModel) {

        // Main content with top bar
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MeditationComposeTopBar(onClose,navController,isPopupShowed)

            // Error and loading are checked separately, so if both flags are true the retry
            // control and the spinner appear together.
            if (viewModel.error.value) {
                TryAgain(
                    onClick = {
                        viewModel.getList(context)
                    }
                )
            }
            if(viewModel.loading.value){
                CircularProgressIndicator()
            }

            // NavHost per navigare tra list e detail
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.fillMaxSize(),
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None }
            ) {
                composable("home") {
                    MeditationViewList(viewModel,navController)
                }
                // The Int argument comes from the route, so "detail/3" opens the detail view with
                // 3.
                composable(
                    route = "detail/{open}",
                    arguments = listOf(navArgument("open") { type = NavType.IntType })
                ) {
                    // If the arguments bundle is null, the detail view falls back to 0.
                    MeditationViewDetail(viewModel, it.arguments?.getInt("open") ?: 0)
                }
            }

        }
        // Composed after the Column inside the background slot, so the popup is drawn above the
        // main content.
        if (isPopupShowed.value) {
            PopupInfo(isPopupShowed)
        }
    }
}
