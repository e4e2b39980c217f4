/*
 * Renders the statistics screen. A switcher bar picks one of three views from the string in
 * viewModelData.currentType: a scrollable graphs bar, a table, or the last walk's date, time and
 * circle graph. Every branch also shows LinkAccount, and the graph and table appear only while
 * statsEnabled is true. The screen flags are MutableStates owned by the caller. On first
 * composition the help icon and stats flags are cleared, and a disposable effect keyed on the
 * current type ties the add action to the table view.
 */
package com.taldario.step_counter.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.common.CircleGraph
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.common.LinkAccount
import com.taldario.step_counter.structs.FormatData
import com.taldario.step_counter.structs.format

@Composable
fun Stats(viewModelData: DataViewModel,
          navController:NavHostController,
          showStats:MutableState<Boolean>,
          showAdd:MutableState<Boolean>,
          showHelpIcon:MutableState<Boolean>) {

    // Remembered here rather than per branch, so the stats and last views share one scroll
    // position that survives switching between them.
    val state = rememberScrollState()
    // Passed to the graphs bar as a MutableState, and the columns read it as their scroll-enabled
    // flag, so a change made there turns vertical scrolling off or on.
    val scrollEnabled = remember { mutableStateOf(true) }
    val context = LocalContext.current

    val listener = viewModelData.currentType
    // Keyed on the current type: when it changes, Compose disposes the previous result (setting
    // showAdd false) before calling trackTableState again, which sets showAdd true only for table.
    // Leaving the screen also disposes it.
    DisposableEffect(listener.value) {
        trackTableState(viewModelData, showAdd)
    }

    // The Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        showHelpIcon.value = false
        showStats.value = false
    }

    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        StepsCounterViewV2GraphsBarButtonSwitcher2(viewModelData.typeChooser, viewModelData.currentType)
        Spacer(modifier = Modifier.height(20.dp))

        // An unrecognized type string matches no branch, so only the switcher bar and spacer show.
        when(viewModelData.currentType.value) {
            "stats"-> {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(state, scrollEnabled.value),
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    if(viewModelData.statsEnabled.value) StepsCounterViewV2GraphsBar(viewModelData, scrollEnabled)
                    LinkAccount(viewModelData)
                }
            }
            "table" -> {
                LinkAccount(viewModelData)
                if(viewModelData.statsEnabled.value) StepsCounterViewV2Table(navController, viewModelData, showAdd)
            }
            "last" -> {

                Column(Modifier.fillMaxWidth().verticalScroll(state, scrollEnabled.value), horizontalAlignment = Alignment.CenterHorizontally) {

                    // A start of 0 is treated as no recorded walk and falls through to the
                    // still_no_data message.
                    if(viewModelData.lastWalk.value.start != 0L) {
                        Text(
                            format(
                                viewModelData.lastWalk.value.start,
                                "dd MMM yyyy"
                            ), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold
                        )
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            format(
                                viewModelData.lastWalk.value.start,
                                "HH:mm"
                            ), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold
                        )


                        Spacer(modifier = Modifier.height(20.dp))

                        CircleGraph(
                            showDuration = true,
                            useAverage = true,
                            formats = mapOf(
                                "hour" to FormatData(true),
                                "minutes" to FormatData(false, true),
                                "seconds" to FormatData(false, true)
                            ),
                            data = viewModelData.lastWalk.value
                        )
                    } else {
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(StepsLanguage.Shared.get(context, "still_no_data"),
                            modifier = Modifier.padding(15.dp),
                            color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold
                        )
                    }
                    LinkAccount(viewModelData)
                }
            }
        }

    }
}

// Shows the add action only while the table view is selected; hides it again when the effect is disposed.
private fun trackTableState(model: DataViewModel, showAdd: MutableState<Boolean>): DisposableEffectResult {

    // Writes the flag in both cases, so it mirrors the current type on every run.
    if(model.currentType.value == "table")
        showAdd.value = true
    else
        showAdd.value = false

    return object : DisposableEffectResult {
        override fun dispose() {
            showAdd.value = false
        }
    }
}
