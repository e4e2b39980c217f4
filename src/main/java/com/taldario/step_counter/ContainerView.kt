/*
 * Builds the step counter's main screen: a gradient Scaffold whose top bar and body share one
 * navigation controller and a set of remembered visibility flags. The body shows an error message,
 * a sign-in message or spinner, or the signed-in content. The signed-in content is the
 * forgot-to-start dialog, the help view, or a NavHost with home, stats, add and edit routes.
 * Screens and the top bar both read and write the flags, so toggling one in either place
 * recomposes both. The top bar's back button unwinds the same layers in order: dialog, then help,
 * then the navigation stack, then exit.
 */
package com.taldario.step_counter

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.Language
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.common.ForgotToStartDialog
import com.taldario.step_counter.common.HelpView
import com.taldario.step_counter.common.gradientBackground
import com.taldario.step_counter.views.Home
import com.taldario.step_counter.views.Stats
import com.taldario.step_counter.views.StatsAdd

/**
 * Hosts the whole screen; viewModelData supplies the error, login and stats state, while
 * onExitButton and triggerInt are handed down unchanged to the top bar and the home screen.
 */
@Composable
fun ContainerView(viewModelData: DataViewModel, onExitButton: () -> Unit, triggerInt: () -> Unit){


    val context = LocalContext.current
    // Remembered once here so the top bar's back and action buttons drive the same back stack that
    // the NavHost below renders.
    val navController = rememberNavController()
    // The flags are hoisted to this level because both the top bar and the routed screens need
    // them; only showStats starts true, so the stats icon is the only action visible at first.
    val showStats = remember { mutableStateOf(true) }
    val showAdd = remember { mutableStateOf(false) }
    val showHelpIcon = remember { mutableStateOf(false) }
    val showHelp = remember { mutableStateOf(false) }
    val forgotToStartView = remember { mutableStateOf(false) }


    Scaffold(
        modifier = Modifier
            .gradientBackground(
                listOf(
                    FlowDirectionComposeUtils.colorFromHex("#9D2879"),
                    FlowDirectionComposeUtils.colorFromHex("#21205A")
                ), angle = 340f
            ),
        topBar = {
            StepsCounterViewV2TopAppBar(
                navController,
                viewModelData,
                onExitButton,
                viewModelData.isLogged.value,
                showStats.value,
                showAdd,
                showHelpIcon.value,
                showHelp,
                forgotToStartView
            )
                 },
        backgroundColor = Color.Transparent
    ) { paddingValues ->

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues),
            contentAlignment = Alignment.TopCenter
        ){

            // Branch order sets priority: an error hides everything else, even when signed in, and
            // the routed content appears only when neither earlier branch matches.
            when {
                // Only an explicit true counts as an error, so a null value falls through to the
                // login check.
                viewModelData.hasError.value == true -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Spacer(modifier = Modifier.height(20.dp))

                        Text(
                            text = Language.getInstance(context).get_("steps_counter_warning_desc"),
                            modifier = Modifier.padding(15.dp),
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                    }
                }
                // Not logged in has two cases, split by whether Google Sign-In reports a last
                // signed-in account.
                viewModelData.isLogged.value == false -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Spacer(modifier = Modifier.height(20.dp))

                        // No Google account signed in: the permission was not given
                        if(GoogleSignIn.getLastSignedInAccount(context) == null){
                            Text(
                                text = StepsLanguage.Shared.get(
                                    context,
                                    "permission_not_given"
                                ),
                                modifier = Modifier.padding(15.dp),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 25.sp
                            )
                        }
                        else{
                            // An account exists but the model is not logged in yet, so a spinner
                            // stands in until isLogged changes and this branch is left.
                            CircularProgressIndicator(color = Color.White)
                        }


                    }

                }
                else -> {


                    // The checks here use the same priority as the top bar's back button: the
                    // dialog first, then help, then navigation. Closing one layer there reveals
                    // the next one here.
                    Box(contentAlignment = Alignment.Center){
                        if(forgotToStartView.value){
                            ForgotToStartDialog(forgotToStartView = forgotToStartView, viewModelData = viewModelData)
                        }
                        else if(showHelp.value){
                            HelpView(showHelp = showHelp, showStats = showStats, showHelpIcon = showHelpIcon)
                        }
                        else{
                            // While the dialog or help view is shown, this NavHost leaves
                            // composition; it comes back on the route held by the remembered
                            // controller.
                            NavHost(
                                navController = navController,
                                startDestination = "home",
                                modifier = Modifier.fillMaxSize(),
                                enterTransition = { EnterTransition.None },
                                exitTransition = { ExitTransition.None },
                                popEnterTransition = { EnterTransition.None },
                                popExitTransition = { ExitTransition.None }
                            )
                            {

                                // Home is the only screen given triggerInt and forgotToStartView,
                                // so it is the one that can open the dialog.
                                composable("home") {
                                    Home(
                                        viewModelData,
                                        navController,
                                        showStats,
                                        showAdd,
                                        showHelpIcon,
                                        triggerInt,
                                        forgotToStartView
                                    )
                                }

                                composable("stats") {
                                    Stats(
                                        viewModelData,
                                        navController,
                                        showStats,
                                        showAdd,
                                        showHelpIcon
                                    )
                                }


                                // The id is read from the route as a string; it is null only when
                                // the entry has no arguments bundle, and StatsAdd receives it
                                // either way.
                                composable(route = "stats/edit/{id}"){backStackEntry  ->
                                    val argument = backStackEntry.arguments
                                    StatsAdd(
                                        viewModelData,
                                        navController,
                                        argument?.getString("id")
                                    )
                                }

                                // The add route passes no id, so StatsAdd runs with its default
                                // for that parameter.
                                composable(route = "stats/add"){
                                    StatsAdd(
                                        viewModelData,
                                        navController
                                    )
                                }

                            }
                        }
                    }
                }
            }

        }
    }
}

/**
 * Top bar whose back button closes the innermost open layer, and whose actions show help, stats
 * and add icons based on the flags and login state.
 */
@Composable
fun StepsCounterViewV2TopAppBar(
    navController: NavHostController,
    viewModelData: DataViewModel,
    onExitButton: () -> Unit,
    isLogged: Boolean,
    showStats: Boolean,
    showAdd: MutableState<Boolean>,
    showHelpIcon: Boolean,
    showHelp: MutableState<Boolean>,
    forgotToStartView: MutableState<Boolean>
){

    // Here you determine whether the current screen is the top of your graph
    val isOnTop = navController.currentBackStackEntryAsState().value?.destination?.route == "home"

    // The route is null while no back stack entry exists, for example when the error or sign-in
    // message is shown and the NavHost has not set its graph; the back button then exits.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

    TopAppBar(
        title = {  },
        navigationIcon = {
            IconButton(onClick = {
                if(forgotToStartView.value){
                    // Closing the dialog takes priority, so one tap never both dismisses it and
                    // navigates.
                    forgotToStartView.value = false
                }
                else if(showHelp.value){
                    showHelp.value = false
                }
                else{
                    // For example, on "stats" isOnTop is false and navigateUp returns to "home"; a
                    // second tap on "home" reaches the else branch and exits.
                    when {

                        currentRoute == null ->{
                            onExitButton()
                        }
                        !isOnTop -> {
                            navController.navigateUp()
                        }
                        else -> {
                            onExitButton()
                        }

                    }
                }
           }) {
           }
        },
        actions = {

            if(showHelpIcon){
                // Toggles the help view, so the same icon both opens and closes it.
                IconButton(onClick = { showHelp.value = !showHelp.value }) {
                }
            }


            if(showStats && isLogged && !forgotToStartView.value) {
                // Hidden while the forgot-to-start dialog is open; launchSingleTop stops repeated
                // taps from stacking several "stats" entries when it is already on top.
                IconButton(onClick = {
                    navController.navigate(
                        route = "stats"
                    ) { launchSingleTop = true }
                }) {
                }
            }

            if(showAdd.value && isLogged && viewModelData.statsEnabled.value){
                // Clears showAdd before navigating, so the add icon disappears once the add screen
                // opens. It shows again only if something sets the flag back to true.
                IconButton(onClick = {
                    showAdd.value = false
                    navController.navigate(
                        route = "stats/add"
                    ){ launchSingleTop = true }
                }) {
                }
            }

        },
        backgroundColor = Color.Black.copy(alpha = 0.2f),
        elevation = 0.dp
    )

}
