/*
 * Builds the body of a register-glass dialog as a callable composable: a title, a grid of
 * selectable glasses and a cancel/confirm button row. All state lives in MutableState holders
 * passed in by the caller, so the grid cells, the buttons and the caller share currentSelected,
 * currentView, showDialog and loading. The companion's helpers do the work: populateGlassGrid
 * fills the grid, dismissDialog hides the dialog, and launchIfNotLoading guards the confirm tap
 * with the loading flag before starting the load coroutine in the caller's scope.
 */
package com.taldario.water.components

import android.content.Context
import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RegisterGlassDialogContent(
    private val dataContentConfig: DataCdnAppContentWater,
    private val context: Context,
    private val userUnit: MutableState<String>,
    private val currentView: MutableState<String>,
    private val customGlassesData: MutableState<List<DataStructConfigurationCustomGlasses>>,
    private val currentSelected: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
) : @Composable ()->Unit
{
    @Composable
    override fun invoke() {
        // The title is looked up through getLocalized with the context and a fixed key on every
        // recomposition of invoke.
        val stringDialogTitle = dataContentConfig.getLocalized(context, "registerWaterTitle")
        // Each hex string is parsed to an ARGB int by android.graphics.Color and wrapped in a
        // Compose Color; the cancel button's text is black at 70% opacity.
        val buttonColors1 = ButtonDefaults.buttonColors(
            backgroundColor = ComposeColor(Color.parseColor("#CEDFEC")),
            contentColor = ComposeColor.Black.copy(alpha = 0.7f)
        )
        val buttonColors2 = ButtonDefaults.buttonColors(
            backgroundColor = ComposeColor(Color.parseColor("#1192F2")),
            contentColor = ComposeColor.White
        )
        // The Int overload is a percentage, so 50 rounds each corner by half of the button's
        // shorter side, giving fully rounded ends.
        val buttonShape = RoundedCornerShape(50)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Spacer(modifier = Modifier.height(20.dp))
            //Titolo
            Text(
                modifier = Modifier.fillMaxWidth().alpha(0.7f),
                text = stringDialogTitle,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            // weight(1f) gives the grid the height left after the title and the button row, which
            // a lazy grid needs as a bound. Adaptive(100.dp) fits as many columns of at least
            // 100dp as the width allows: in a 360dp column, 20dp of outer padding and 24dp of side
            // content padding leave 316dp, so 3 columns.
            Spacer(modifier = Modifier.height(20.dp))

            //grid view
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 100.dp),
                modifier = Modifier.padding(10.dp).weight(1f),
                contentPadding = PaddingValues(12.dp,16.dp,12.dp,16.dp),
                content = {
                    populateGlassGrid(dataContentConfig, customGlassesData, userUnit, currentSelected, currentView, this)
                }
            )

            //Buttons
            Row(
                modifier = Modifier.fillMaxWidth(0.9f).padding(bottom = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ){
                // Both buttons are 50dp tall and carry weight(0.5f), so they split the row's width
                // equally after the 10dp spacer.
                Button(
                    modifier = Modifier.height(50.dp).defaultMinSize(minWidth = 100.dp).weight(0.5f),
                    shape = buttonShape,
                    colors = buttonColors1,
                    onClick = { dismissDialog(showDialog) },
                ) {
                    // The label object is built and then invoked with this button's RowScope as
                    // receiver.
                    CancelButtonLabel(dataContentConfig, context).invoke(this)
                }

                Spacer(modifier = Modifier.width(10.dp))

                // Confirm writes no state itself; the tap goes through launchIfNotLoading, so
                // repeated taps start no new load while loading is true.
                Button(
                    modifier = Modifier.height(50.dp).defaultMinSize(minWidth = 100.dp).weight(0.5f),
                    shape = buttonShape,
                    colors = buttonColors2,
                    onClick = {
                        launchIfNotLoading(loading, scope, showDialog, dataContentConfig, context, customGlassesData, currentSelected, currentView)
                    },
                ) {
                    RegisterGlassDialogQuantityButton(dataContentConfig, context)(this)
                }

            }

        }
    }

    companion object{
        // Ignores further taps while a previous request is still running
        private fun launchIfNotLoading(
            loading: MutableState<Boolean>,
            scope: CoroutineScope,
            showDialog: MutableState<Boolean>,
            dataContentConfig: DataCdnAppContentWater,
            context: Context,
            dataCustomGlasses: MutableState<List<DataStructConfigurationCustomGlasses>>,
            currentSelected: MutableState<String>,
            currentView: MutableState<String>
        ) {
            // The check and the set both run in the tap handler before launch, so a second tap
            // that arrives before the coroutine starts already sees true. This method only ever
            // sets the flag; it is handed on to the load step with the other state holders.
            if (!loading.value) {
                loading.value = true
                scope.launch {
                    // The load object is constructed with the shared state holders and invoked
                    // with the launched coroutine's scope as receiver.
                    RegisterGlassDialogQuantityLoad(
                        dataCustomGlasses,
                        dataContentConfig,
                        loading,
                        context,
                        showDialog,
                        currentSelected,
                        currentView
                    )(this)
                }
            }
        }

        /**
         * Fills the grid in a fixed order: one cell per entry of addExamples, then one per custom
         * glass, then one trailing cell. With 3 examples and 2 custom glasses that is 3 + 2 + 1 =
         * 6 cells.
         */
        private fun populateGlassGrid(
            dataContentConfig: DataCdnAppContentWater,
            dataCustomGlasses: MutableState<List<DataStructConfigurationCustomGlasses>>,
            dataUserUnit: MutableState<String>,
            currentSelected: MutableState<String>,
            currentView: MutableState<String>,
            grid: LazyGridScope,
        ) {
            grid.items(dataContentConfig.addExamples.size) { i ->
                ExampleItemContent(
                    dataContentConfig = dataContentConfig,
                    userUnit = dataUserUnit,
                    currentSelected = currentSelected,
                )(this, i)
            }
            // Reading customGlassesData.value inside the grid's content ties the cell count to
            // that state, so a changed list rebuilds the grid with the new size.
            grid.items(dataCustomGlasses.value.size) { i ->
                CustomGlassItemContent(
                    customGlassesData = dataCustomGlasses,
                    userUnit = dataUserUnit,
                    dataContentConfig = dataContentConfig,
                    currentSelected = currentSelected,
                    currentView = currentView,
                )(this, i)
            }
            // The trailing cell is added only when addExamples is non-empty; with no examples the
            // grid holds just the custom glasses.
            if(dataContentConfig.addExamples.isNotEmpty()
            ) {
                grid.item {
                    CustomItemContent(
                        dataContentConfig = dataContentConfig,
                        userUnit = dataUserUnit,
                        currentSelected = currentSelected,
                        currentView = currentView
                    )(this)
                }
            }
        }

        /**
         * Only showDialog is cleared; loading and any load already launched are left as they are.
         */
        private fun dismissDialog(showDialog: MutableState<Boolean>){
            showDialog.value = false
        }
    }
}
