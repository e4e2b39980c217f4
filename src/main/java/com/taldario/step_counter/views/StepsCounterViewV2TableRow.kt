/*
 * Draws one entry of the step statistics table: a small circle graph, three rows of stat cells,
 * and edit and delete buttons. The steps value feeds the graph, the steps cell, and the derived
 * distance and calories. Editing hides the add view through showAdd and navigates to an edit route
 * keyed by list.value. Deleting asks for confirmation first, then sets loading, removes the entry
 * through viewModelData using the same key, and bumps forceLoading when removal reports back. The
 * three MutableState values belong to the caller, which observes them.
 */
package com.taldario.step_counter.views

import android.app.AlertDialog
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taldario.natural_remedies.Language
import com.taldario.step_counter.api.getStartTime
import com.taldario.step_counter.api.StepsCounterStatsTableList
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.common.StepsCounterCircleGraphSmall
import com.taldario.step_counter.common.StepsCounterSingleStatsSingleInfoB
import com.taldario.step_counter.structs.getCalories
import com.taldario.step_counter.structs.getDistance
import com.taldario.step_counter.structs.getDuration

/**
 * The function only writes showAdd and loading, setting them to false and true respectively, and
 * reads forceLoading just to increment it. Any reset of loading has to happen wherever the caller
 * reacts to forceLoading.
 */
@Composable
fun StepsCounterViewV2TableRow(list : StepsCounterStatsTableList,
                               context: Context,
                               icSteps: Painter,
                               icCalendar: Painter,
                               icTime: Painter,
                               icKm: Painter,
                               icCalorie: Painter,
                               showAdd : MutableState<Boolean>,
                               navController: NavHostController,
                               viewModelData : DataViewModel,
                               loading: MutableState<Boolean>,
                               forceLoading: MutableState<Int>){

    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // steps goes through toInt both here and in the steps cell, so the graph and the label
        // show the same whole number. The fixed 5000 is passed unchanged as the graph's second
        // argument.
        StepsCounterCircleGraphSmall(list.steps.toInt(), 5000)
        Spacer(modifier = Modifier.width(20.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // This row holds only the steps cell, so SpaceBetween has nothing to spread and the
            // cell stays at the start.
            Row(modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                StepsCounterSingleStatsSingleInfoB(
                    list.steps.toInt().toString(),
                    Language.getInstance(context).get_("conta_passi_passi_"),
                    icSteps,
                    "left"
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

                // The date label comes from StepsLanguage.Shared, while the other labels come from
                // Language.getInstance, so the two string sources must both define their keys. The
                // start time is formatted with the pattern "dd MMM, HH:mm", giving day, short
                // month and 24-hour time.
                StepsCounterSingleStatsSingleInfoB(
                    list.getStartTime("dd MMM, HH:mm"),
                    StepsLanguage.Shared.get(context, "edit_day"),
                    icCalendar,
                    "left"
                )

                StepsCounterSingleStatsSingleInfoB(
                    getDuration(list.duration),
                    Language.getInstance(context).get_("conta_passi_tempo_"),
                    icTime,
                    "right"
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

                // Distance and calories are both computed from steps alone, so changing duration
                // does not affect them.
                StepsCounterSingleStatsSingleInfoB(
                    getDistance(list.steps).toString(),
                    Language.getInstance(context).get_("_button_km_"),
                    icKm,
                    "left"
                )

                StepsCounterSingleStatsSingleInfoB(
                    getCalories(list.steps).toString(),
                    Language.getInstance(context).get_("_button_calorie_"),
                    icCalorie,
                    "right"
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                // The click first sets showAdd to false so the add view is not shown over the edit
                // screen, then navigates to "stats/edit/" followed by list.value.
                OutlinedButton(border = BorderStroke(1.dp, Color(android.graphics.Color.parseColor("#1788D4"))),
                               shape = RoundedCornerShape(50),
                               colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(
                                   android.graphics.Color.parseColor("#1788D4")
                               )),
                               onClick = {
                        showAdd.value = false
                        navController.navigate("stats/edit/${list.value}") {
                            // launchSingleTop stops repeated taps from pushing a second copy of
                            // the edit destination when it is already on top of the back stack.
                            launchSingleTop = true
                        }
                               },
                               content = {
                                   editButtonLabel(context)
                               })
                Spacer(modifier = Modifier.width(15.dp))
                // Delete does nothing immediately; the confirmation dialog below must be accepted
                // first. The negative button's empty lambda just lets the dialog dismiss.
                OutlinedButton(border = BorderStroke(1.dp, Color(android.graphics.Color.parseColor("#970AE9"))),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(
                        android.graphics.Color.parseColor("#970AE9")
                    )),
                    onClick = {
                        StepsLanguage.Shared.run {
                            // Running inside StepsLanguage.Shared.run makes the bare get calls for
                            // the title and message resolve against Shared. The positive button
                            // text "Ok" is passed as a literal rather than looked up.
                            AlertDialog.Builder(context)
                                .setTitle(get(context, "remove_ask_title"))
                                .setPositiveButton("Ok") { dialog, which ->
                                    loading.value = true
                                    // The entry is removed by list.value as a string, the same
                                    // identifier used in the edit route. loading is set before the
                                    // call so the caller can show progress while removal runs.
                                    viewModelData.removeDataAt(list.value.toString()) {
                                        // Incrementing rather than toggling always produces a new
                                        // value, so observers keyed on forceLoading reload after
                                        // every removal, even two in a row.
                                        forceLoading.value = forceLoading.value + 1
                                    }
                                }
                                .setNegativeButton(Language.getInstance(context).get_("subscibe_youtube_ask_no")) { dialog, which ->

                                }
                                .setMessage(get(context, "remove_ask_desc"))
                                .show()
                        }
                    },
                    content = {
                        deleteButtonLabel(context)
                    })
            }
        }
    }
}
