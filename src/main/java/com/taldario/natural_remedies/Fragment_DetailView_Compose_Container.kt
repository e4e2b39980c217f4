/*
 * Renders a fixed-height, vertically scrollable detail column, keeping the starting selection
 * index in remembered state and repeating a lookup of that index in the list each time it changes.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.taldario.structs.DetaiListStruct

@Composable
fun Fragment_DetailView_Compose_Container(selected: Int,_list: List<DetaiListStruct>){
    val context = LocalContext.current
    // The scroll offset is remembered across recompositions, so the column keeps its scroll
    // position when the content recomposes.
    val state = rememberScrollState()
    // remember reads selected only on the first composition, so a later call with a different
    // selected argument does not reset this state.
    val currentSelected = remember { mutableStateOf(selected) }
    // Looks up the selected entry whenever the selection changes; the result is not used yet
    LaunchedEffect(currentSelected.value) {
        // getOrNull yields null rather than throwing when the index is out of range; for example,
        // index 3 in a three-item list gives null.
        val currentDataSet = _list.getOrNull(currentSelected.value)
    }
    Column(
        modifier = Modifier
            .verticalScroll(state)
            .fillMaxWidth()
            .height(500.dp)
            .background(Color.Red),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("aacsacsa")
    }
}
