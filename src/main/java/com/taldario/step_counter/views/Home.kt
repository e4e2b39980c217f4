/*
 * Draws the home screen as a centred, vertically scrolling column: a start button, then, only for
 * a logged-in user, a duration circle graph, today's steps, goal status and the forgot-to-start
 * card. It writes to MutableState flags owned by the caller. The help icon is shown only while
 * Home is in composition, and on entry the stats action is shown and the add action hidden. It
 * also raises both loading flags on the view model, and CircleGraph reads one of them as
 * isLoading.
 */
package com.taldario.step_counter.views

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.taldario.step_counter.common.CircleGraph
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.common.ForgotToStartCard
import com.taldario.step_counter.common.StartButton
import com.taldario.step_counter.common.TargetReached
import com.taldario.step_counter.common.TodaySteps
import com.taldario.step_counter.structs.FormatData

@Composable
//Home, view
fun Home(viewModelData: DataViewModel, navController: NavHostController, showStats: MutableState<Boolean>, showAdd: MutableState<Boolean>, showHelpIcon: MutableState<Boolean>, triggerInt: () -> Unit, forgotToStartView: MutableState<Boolean>) {
    
    // Remembered so the scroll position survives recomposition instead of resetting to the top.
    val scrollState : ScrollState = rememberScrollState()
    
    //Stats range selection
    val rangeSelection : MutableState<String> = remember { mutableStateOf("range") }
    
    //Help icon visible while this view is shown
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once each time Home enters composition, not on every
        // recomposition.
        showHelpIcon.value = true 
        onDispose {
            // Cleared when Home leaves composition, so the next screen starts with the icon hidden
            // unless it sets the flag itself.
            showHelpIcon.value = false
        }
    }
    
    //First display
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, so these flags are set on arrival without being
        // forced again on later recompositions.
        showStats.value = true
        showAdd.value = false
    }
    
    //Reload data when the range changes
    LaunchedEffect(rangeSelection.value) {
        // Keyed on rangeSelection.value, so this runs on entry and again whenever that value
        // changes. The graph shows its loading state until rangeDataLoading is set back to false.
        viewModelData.dailyDataLoading.value = true
        viewModelData.rangeDataLoading.value = true
    }
    
    //Column layout
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState), horizontalAlignment = Alignment.CenterHorizontally) {
                            
        Spacer(modifier = Modifier.height(50.dp))
        
        //Start button
        StartButton(viewModelData, navController, triggerInt)
        
        Spacer(modifier = Modifier.height(50.dp))
        
        //Analytics
        if (viewModelData.isLogged.value) {
            
            // Reading isLogged.value during composition means this whole block appears or
            // disappears as soon as that state changes. The graph takes its start time from time
            // and its data from rangeData.
            CircleGraph(
                showDuration = true,
                formats =
                    mapOf("hour" to FormatData(true), "minutes" to FormatData(false, true), "seconds" to FormatData(false, true)),
                startTime = viewModelData.time.value,
                isLoading = viewModelData.rangeDataLoading.value,
                data = viewModelData.rangeData.value
            )

            Spacer(modifier = Modifier.height(50.dp))
            
            //Today steps
            TodaySteps(viewModelData)

            Spacer(modifier = Modifier.height(20.dp))
                 
            //Check if target reached by goal
            TargetReached(viewModelData)
            
            Spacer(modifier = Modifier.height(20.dp))
            
            //Forgot to start card
            ForgotToStartCard(forgotToStartView)

        }
        
        // The extra bottom space keeps the last card from sitting flush against the end of the
        // scroll area.
        Spacer(modifier = Modifier.height(100.dp))
                            
    }
    
}
