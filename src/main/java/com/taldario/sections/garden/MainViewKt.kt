/*
 * Builds a full-screen garden section in Compose that shows either a retry screen, when the view
 * model reports an error, or a navigation host with a home route and a detail route keyed by
 * title. GardenContainer owns the nav controller, a shared toolbar-alpha float and the info-popup
 * flag, and hands them down to the routes, the toolbar and the popup. The toolbar is composed
 * after the content in the same Box, so it is drawn over both the error screen and the nav host.
 * Its back button navigates up inside the host, or calls onClose when on the home route.
 */
package com.taldario.sections.garden

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import kotlin.math.min

/**
 * The error flag decides the whole body: the retry screen and the nav host are never composed
 * together. onClose, triggerInt and shareItem are not called here; they are only passed on to the
 * toolbar, Home and Detail.
 */
@Composable
fun GardenContainer(viewModelData: DataViewModel, onClose: () -> Unit, triggerInt: (() -> Unit) -> Unit, shareItem: (DataStruct, String) -> Unit) {
    // The controller is remembered outside the error branch so the toolbar, which is composed in
    // both branches, always has one to read.
    val navController = rememberNavController()
    val context = LocalContext.current
    // Starts at 0, so the toolbar background begins fully transparent. It is handed to Home,
    // Detail and the background box, which maps it to alpha by dividing by 300: a value of 150
    // gives alpha 0.5, and any value of 300 or more gives an opaque bar.
    val transparentToolbar = remember { mutableStateOf(0.0f) }
    // The Info button sets this to true, and PopupInfo receives the same state object.
    val showPopupInfo = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // error.value is read during composition, so a change made by getData recomposes this Box
        // and swaps between the retry screen and the nav host.
        if (viewModelData.error.value) {
            // No connection
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(ComposeColor(Color.parseColor("#282B37")))
            )
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(100.dp))
                Image(
                    painter = painterResource(R.drawable.coffee_cup),
                    contentDescription = null,
                    modifier = Modifier.size(50.dp)
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    Language.getInstance(context).get_("no_connection_title"),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    Language.getInstance(context).get_("no_connection_msg"),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Button
                Button(
                    onClick = {
                        viewModelData.getData()
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ComposeColor(Color.parseColor("#1C79E8")),
                        contentColor = ComposeColor(Color.parseColor("#FFFFFF")),
                    ),
                    contentPadding = PaddingValues(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                        bottom = 12.dp
                    )
                ) {
                    Icon(
                        Icons.Filled.Refresh,
                        contentDescription = "Retry",
                        modifier = Modifier.size(ButtonDefaults.IconSize)
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text(Language.getInstance(context).get_("no_connection_try_again"))
                }
            }
        } else {
            // Every transition is None, so moving between home and detail, and going back, swaps
            // screens instantly with no animation.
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
                    // Home
                    Home(
                        navController = navController,
                        transparentToolbar = transparentToolbar,
                        viewModelData = viewModelData,
                        triggerInt = triggerInt
                    )
                }
                composable("detail/{title}") { backStackEntry ->
                    // Detail
                    val title: String = backStackEntry.arguments?.getString("title") ?: ""
                    Detail(
                        navController = navController,
                        transparentToolbar = transparentToolbar,
                        viewModelData = viewModelData,
                        title = title,
                        shareItem = shareItem,
                        triggerInt = triggerInt,
                    )
                }
            }
        }
        // This is placed after the content inside the TopCenter Box, so the toolbar draws on top
        // of whichever screen is showing.
        GardenContainerTopAppBar(
            onClose = onClose,
            navController = navController,
            transparentToolbar = transparentToolbar,
            viewModelData = viewModelData,
            showPopupInfo = showPopupInfo)

        if (showPopupInfo.value) {
            // The path ends with the current language code, so a language of "en" gives
            // "natural-remedies/vegetable-garden/info/en.json".
            PopupInfo( show = showPopupInfo, dataPath = "natural-remedies/vegetable-garden/info/" + Language.getInstance(context).language + ".json")
        }
    }

}

@Composable
fun GardenContainerTopAppBar(onClose: () -> Unit, navController: NavHostController, transparentToolbar: MutableState<Float>, viewModelData: DataViewModel, showPopupInfo: MutableState<Boolean>) {
    // Toolbar
    val context = LocalContext.current
    // Collected as state, so onTop is computed again after each navigation and the back button
    // always acts on the current route.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // This is true on the "home" route. With no back stack entry, for example while the
    // NavHost is not composed, it is also true, so back calls onClose.
    val onTop = navBackStackEntry == null || navBackStackEntry?.destination?.route == "home"
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        // The TopAppBar below has a transparent background and zero elevation, so this box is the
        // only source of the bar's color, and the bar's opacity follows transparentToolbar alone.
        GardenContainerTopAppBarBg(transparentToolbar)
        TopAppBar(
            title = {},
            modifier = Modifier
                .height(56.dp), // Toolbar - default height
            navigationIcon = {
                // Toolbar - navigationIcon
                IconButton(onClick = {
                    // Back to previous page
                    if (!onTop) {
                        // From the detail route this pops back to home, since detail is only
                        // reached on top of the home start destination.
                        navController.navigateUp()
                    } else {
                        // Close the section
                        onClose()
                    }
                }) {
                    Icon(
                        Icons.Filled.ArrowBack, contentDescription = "Back", tint = ComposeColor.White)
                }
            },
            actions = {

                // Video
                if (viewModelData.video.value != "") {
                    // The stored video value is used as the "v" query parameter of a YouTube watch
                    // URL, and the ACTION_VIEW intent is started from the composition's context.
                    IconButton(onClick = {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=${viewModelData.video.value}")
                            )
                        )
                    }) {
                        Icon(Icons.Filled.PlayArrow, contentDescription = "Video", tint = ComposeColor.White)
                    }
                }

                // Infos
                IconButton(onClick = { showPopupInfo.value = true }) {
                    Icon(Icons.Filled.Info, contentDescription = "Info", tint = ComposeColor.White)
                }

            },
            backgroundColor = ComposeColor.Transparent,
            elevation = 0.dp
        )
    }
}

@Composable
fun GardenContainerTopAppBarBg(transparentToolbar: MutableState<Float>) {
    // Toolbar - background color, fading in as the content scrolls
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .graphicsLayer {
                // Alpha rises in a straight line from 0 at a value of 0 to 1 at 300, and min
                // clamps larger values at 1, so 600 still gives 1 rather than 2.
                alpha = min(1f, transparentToolbar.value / 300f)
            }
            .background(ComposeColor(Color.parseColor("#282B37")))
    )
}
