/*
 * Shows the daily water screen. A first effect collects the stored configuration from WaterApi,
 * falling back to dataContentConfig defaults for unit and target. A second effect starts only
 * after the first configuration emission and turns today's stats into a 0–1 fraction of the
 * target. All values live in remembered Compose state objects that the child components read, and
 * the same holders are passed to RegisterGlass. The controls stay hidden until the first stats
 * emission arrives.
 */
package com.taldario.water.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taldario.water.api.WaterApi
import com.taldario.water.components.CircleGraph
import com.taldario.water.components.RegisterGlass
import com.taldario.water.components.SmartButtonsHome
import com.taldario.water.structs.DataCdnAppContentWater
import kotlin.math.floor
import kotlin.math.min

@Composable
fun Home(navController: NavHostController,
         dataContentConfig: DataCdnAppContentWater,
         notificationPermissionDialog: MutableState<Boolean>)
{

    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    /**Data**/
    val todayWater = remember { mutableFloatStateOf(0.0F) }
    // Starts at the default target, so the stats effect has a usable value even before
    // configuration arrives.
    val targetLitersCurrent = remember { mutableFloatStateOf(dataContentConfig.optionsDefault.targetLiters) }
    val todayWaterDrink = remember { mutableFloatStateOf(0.0F) }
    val userUnit = remember { mutableStateOf(dataContentConfig.optionsDefault.units) }
    val todayWaterLoading = remember { mutableStateOf(true) }
    //control configuration load end
    val configurationLoadingDone = remember { mutableStateOf(false) }

    //Download Configurations
    LaunchedEffect(Unit) {
        val messureConfig = WaterApi.Shared.getConfiguration(context = context)
        messureConfig.collect { messureConfig->
            if(messureConfig.unit!=""){
                userUnit.value = messureConfig.unit
            }
            else{
                userUnit.value = dataContentConfig.optionsDefault.units
            }
            // A zero target means none is stored. Replacing it with the default also keeps the
            // later division away from zero.
            if(messureConfig.targetWater == 0.0F){
                targetLitersCurrent.value = dataContentConfig.optionsDefault.targetLiters
            }
            else{
                targetLitersCurrent.value = messureConfig.targetWater
            }
            // Set only on the first emission. Later emissions only change the unit or the target.
            if(!configurationLoadingDone.value){
                configurationLoadingDone.value = true
            }
        }
    }//End Effect loading configuration

    //Today water
    LaunchedEffect(targetLitersCurrent.value,configurationLoadingDone.value) {
        if(configurationLoadingDone.value){
            if(targetLitersCurrent.value > 0.0F){
                val todayMessuserFlow = WaterApi.Shared.getTodayStats(context = context)
                // Only stats dated today update the values. Example: 1.25 drunk of 2.0 gives 62.5,
                // floor 62, then 0.62. 2.5 of 2.0 gives 1.25, which is capped to 1.0.
                todayMessuserFlow.collect { todayMessureInFlow ->

                    if(todayMessureInFlow.day == WaterApi.Shared.getToday()){

                        //Update Today Water
                        todayWaterDrink.value = todayMessureInFlow.water

                        //Calculate Percentage
                        todayWater.value =  min(
                            1.0F,
                            floor(
                                (
                                        (todayWaterDrink.value / targetLitersCurrent.value)
                                        * 100
                                )
                            )
                            /100
                        )
                    }

                    // Cleared on any emission, even one for another day, so the screen can show
                    // with zero drunk.
                    todayWaterLoading.value = false

                }
            }
        }
    }
    //End effect load /today
    /**End Data**/

    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState()),
        horizontalAlignment =  Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(15.dp))
        CircleGraph(todayWater,todayWaterLoading)


        // If the target is not above zero, the stats are never collected and this part stays
        // hidden.
        if (!todayWaterLoading.value) {
            RegisterGlass(dataContentConfig,todayWaterDrink,targetLitersCurrent,userUnit,notificationPermissionDialog)
            Spacer(modifier = Modifier.height(30.dp))
            SmartButtonsHome(navController,dataContentConfig)
            Spacer(modifier = Modifier.height(400.dp))
        }


    }//End Column


}
