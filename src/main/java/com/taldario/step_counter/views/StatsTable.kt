/*
 * Loads the table in a LaunchedEffect keyed on forceLoading and the stats token, so a new token or
 * a bump of the counter cancels any running load and starts again. While loading, a spinner is the
 * first item; once done, an empty table shows a no-data text. Rows stay listed below the spinner
 * during a reload, because items always come from the last table held. Each row receives the
 * loading and forceLoading states so it can start the reload itself.
 */
package com.taldario.step_counter.views

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taldario.natural_remedies.R
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsCounterStatsTable
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.common.DataViewModel

/**
 * The last week's walks from the stats account, one row each with edit and delete; reloaded after
 * a delete (forceLoading).
 */
@Composable
fun StepsCounterViewV2Table(navController: NavHostController, viewModelData: DataViewModel, showAdd: MutableState<Boolean>) {
    val context = LocalContext.current
    val loading = remember { mutableStateOf(true) }
    val forceLoading = remember { mutableIntStateOf(0) }
    val table = remember { mutableStateOf(StepsCounterStatsTable()) }

    // A null result keeps the previous table, so a failed reload shows the old rows instead of
    // clearing them.
    LaunchedEffect(forceLoading.intValue, viewModelData.statsToken.value) {
        loading.value = true
        StepsApi.Shared.getStatTable(context, viewModelData.statsToken.value)?.let { table.value = it }
        loading.value = false
    }

    // The painters are created once here and handed to every row, so rows do not load the icons
    // themselves.
    val icSteps = painterResource(R.drawable.ic_step)
    val icCalendar = rememberVectorPainter(Icons.Rounded.DateRange)
    val icTime = painterResource(R.drawable.ic_time)
    val icKm = painterResource(R.drawable.ic_km)
    val icCalorie = painterResource(R.drawable.ic_calorie)

    LazyColumn(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        if (loading.value) {
            item { CircularProgressIndicator(color = Color.White, modifier = Modifier.padding(20.dp)) }
        } else if (table.value.data.isEmpty()) {
            item { Text(StepsLanguage.Shared.get(context, "still_no_data"), color = Color.White, modifier = Modifier.padding(15.dp)) }
        }
        items(table.value.data) { row ->
            StepsCounterViewV2TableRow(row, context, icSteps, icCalendar, icTime, icKm, icCalorie, showAdd, navController, viewModelData, loading, forceLoading)
        }
    }
}

/**
 * Labels for a row's edit and delete buttons, read from the app's translation table.
 */
@Composable
fun editButtonLabel(context: Context) {
    Text(StepsLanguage.Shared.get(context, "edit"))
}

@Composable
fun deleteButtonLabel(context: Context) {
    Text(StepsLanguage.Shared.get(context, "remove"))
}
