/*
 * Picks which glass-registration step to render from a remembered step string that each child
 * composable receives and can change to move between steps. The same showDialog, config and unit
 * states pass to every step, and only the reminder step also gets notificationPermissionDialog.
 */
package com.taldario.water.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.taldario.water.structs.DataCdnAppContentWater

@Composable
fun RegisterGlassDialog(showDialog: MutableState<Boolean>,dataContentConfig: DataCdnAppContentWater,userUnit: MutableState<String>, notificationPermissionDialog: MutableState<Boolean>){
    // current dialog step: "" shows the quantity picker, "askForRemember" the reminder prompt, anything else the custom entry
    val contentRegisterGlass = remember {
        // Starts empty, so the quantity picker shows first, and remember keeps the chosen step
        // across recompositions.
        mutableStateOf("")
    }
    when(contentRegisterGlass.value){
        "" -> {
            RegisterGlassDialogQuantity(showDialog,dataContentConfig,userUnit,contentRegisterGlass)
        }
        "askForRemember" -> {
            DialogAskForRemember(showDialog = showDialog, dataContentConfig = dataContentConfig, userUnit = userUnit, currentView = contentRegisterGlass, notificationPermissionDialog = notificationPermissionDialog)
        }
        else -> {
            // Any non-empty value other than "askForRemember" lands here.
            RegisterGlassDialogCustom(showDialog,dataContentConfig,userUnit,contentRegisterGlass)
        }
    }
}
