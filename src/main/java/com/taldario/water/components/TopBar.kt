/*
 * Draws a flat, translucent top app bar whose buttons change with the current navigation route.
 * The route is read from the back stack as Compose state, so the bar recomposes after each
 * navigation. On "home", the back button passes an activity-finishing callback to Interstitial,
 * and two action buttons open "stats" (also through Interstitial) and "settings". On other routes,
 * the back button navigates up and no actions are shown.
 */
package com.taldario.water.components

import android.app.Activity
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.taldario.natural_remedies.common.Interstitial

@Composable
fun TopBar (
    navController: NavHostController
) {
    val backStackEntry = navController.currentBackStackEntryAsState()
    // The route is null while the back stack has no entry, and the back button then finishes the
    // activity directly.
    val currentRoute = backStackEntry.value?.destination?.route
    val isOnTop = currentRoute == "home"

    val context = LocalContext.current

    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick = {
                    if (currentRoute == null) {
                        // The activity is finished only when the context is an Activity; otherwise
                        // the click does nothing.
                        if (context is Activity) {
                            context.finish()
                        }
                    } else {
                        when (isOnTop) {
                            false -> {
                                // This pops to the previous destination instead of leaving the
                                // screen.
                                navController.navigateUp()
                            }
                            true -> {
                                // Show an interstitial, then close the activity
                                Interstitial.getInstance().TriggerNewView((context as Activity), false,true, { (context as? Activity)?.finish() })
                            }
                        }
                    }
                }
            ) {
            }
        },
        actions = {
            when (isOnTop) {
                true -> {
                    IconButton(
                        onClick = {
                            Interstitial.getInstance().TriggerNewView((context as Activity), true, false, {
                                // launchSingleTop stops repeated taps from stacking duplicate
                                // "stats" entries.
                                navController.navigate("stats") { launchSingleTop = true }
                            })
                        }
                    ) {
                    }
                    // Unlike stats, settings opens directly without going through Interstitial.
                    IconButton(
                        onClick = { navController.navigate("settings") { launchSingleTop = true } }
                    ) {
                    }
                }
                false -> {
                    // Do Nothing
                }
            }
        },
        backgroundColor = Color.Black.copy(alpha = 0.2f),
        elevation = 0.dp
    )
}
