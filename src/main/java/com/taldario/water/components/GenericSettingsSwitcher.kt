/*
 * Three composables draw a titled option picker tied to a MutableState<String> that holds the
 * current value. Each shows an optional heading and description, labels every option through
 * dataContentConfig.getLocalized, and reports a choice through callback without writing current
 * itself. The caller must update current inside callback, or the highlighted or checked option
 * never changes. The first variant shows only the selected option and opens a dialog list when it
 * is tapped; the Flat and Small variants lay out every option as a button in a centred FlowRow.
 */
package com.taldario.water.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GenericSettingsSwitcher(title: String, text: String, dataContentConfig : DataCdnAppContentWater, options : List<String>, current : MutableState<String>, callback : (newValue : String) -> Unit)
{
    // Remembered so the open state survives recomposition; the button tap sets it true, and both
    // dismissing the dialog and picking an option set it false.
    var showDialog = remember { mutableStateOf(false) }
    var context = LocalContext.current

    // An empty title or text skips its Text entirely; both are capped at 300dp wide even though
    // they fill the available width.
    if (title != ""){ Text(title, Modifier.widthIn(min=0.dp, max=300.dp).fillMaxWidth().padding(10.dp), color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.SemiBold) }
    if (text != ""){ Text(text, Modifier.widthIn(min=0.dp, max=300.dp).fillMaxWidth().padding(10.dp), color = Color.White) }

    // Only the currently selected option is shown; tapping it opens the selection dialog
    FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {

        // firstOrNull keeps only the first entry equal to current.value, so duplicates show once;
        // if current.value is not in options, nothing is drawn and the dialog cannot be opened
        // from here.
        options.firstOrNull { it == current.value }?.let {
            // The selected flag passed here is always true, because the option was just matched
            // against current.value.
            menuValue -> SwitchButton(
            menuValue,
            dataContentConfig.getLocalized(context, menuValue),
            menuValue == current.value) {
            showDialog.value = true
        }
        }
    }

    Spacer(Modifier.height(50.dp))
    if (showDialog.value) {
        // The dismiss lambda clears the flag, so closing the dialog without choosing leaves
        // current unchanged.
        Dialog({showDialog.value = false}) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .padding(16.dp), // margine interno
                shape = RoundedCornerShape(16.dp)
            ) {
                LazyColumn() {
                    item {
                    }
                    // Rows are built by index over options; getOrNull skips an index that is no
                    // longer in the list.
                    items(options.size) { index ->
                        options.getOrNull(index)?.let { text ->
                            Row(modifier = Modifier
                                .clickable {
                                    // The callback runs before the dialog closes and receives the
                                    // raw option key, not its localized label.
                                    callback(text)
                                    showDialog.value = false
                                }
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                                // The checked image marks every entry equal to current.value; the
                                // others get the faded empty image at 0.3 alpha.
                                if (text == current.value){
                                    AsyncImage(model = "https://cdn.example/static/app/natural-remedies/checked.png", null, modifier = Modifier.size(30.dp))
                                }
                                else {
                                    AsyncImage(model = "https://cdn.example/static/app/natural-remedies/empty.png", null, modifier = Modifier.size(30.dp).alpha(0.3f))
                                }

                                Spacer(Modifier.width(15.dp))
                                Text("${dataContentConfig.getLocalized(context, text)}", fontWeight = FontWeight.Normal, fontSize = 17.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GenericSettingsSwitcherFlat(title: String, text: String, dataContentConfig : DataCdnAppContentWater, options : List<String>, current : MutableState<String>, callback : (newValue : String) -> Unit)
{
    var context = LocalContext.current

    if (title != ""){ Text(title, Modifier.widthIn(min=0.dp, max=300.dp).fillMaxWidth().padding(10.dp), color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.SemiBold) }
    // The extra 7dp gap is added only when a description is shown.
    if (text != ""){ Text(text, Modifier.widthIn(min=0.dp, max=300.dp).fillMaxWidth().padding(10.dp), color = Color.White); Spacer(Modifier.height(7.dp)) }

    FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        // Every option gets a button, and callback is passed to each one unchanged; if options
        // holds duplicates equal to current.value, all of them are flagged as selected.
        options.forEach { menuValue -> SwitchButtonNoIcon(
            menuValue,
            dataContentConfig.getLocalized(context, menuValue),
            menuValue == current.value, callback)
        }
    }

    // A fixed 50dp gap follows the row, as in the dialog variant.
    Spacer(Modifier.height(50.dp))

}


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GenericSettingsSwitcherSmall(title: String, text: String, dataContentConfig : DataCdnAppContentWater, options : List<String>, current : MutableState<String>, callback : (newValue : String) -> Unit)
{
    var context = LocalContext.current

    // Uses an 18sp heading instead of 25sp, and unlike the other two variants ends with no
    // trailing spacer.
    if (title != ""){ Text(title, Modifier.widthIn(min=0.dp, max=300.dp).fillMaxWidth().padding(10.dp), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold) }
    if (text != ""){ Text(text, Modifier.widthIn(min=0.dp, max=300.dp).fillMaxWidth().padding(10.dp), color = Color.White) }

    FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        // SwitchButtonSmall gets the same key, label, selected flag and callback as the Flat
        // variant.
        options.forEach { menuValue -> SwitchButtonSmall(
            menuValue,
            dataContentConfig.getLocalized(context, menuValue),
            menuValue == current.value, callback)
        }
    }
}
