package com.taldario.natural_remedies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Fragment_DetailView_LangaugeSwitcher(callback: () -> Unit){


    val langSwitcherBtnFontColor = Color(android.graphics.Color.parseColor("#3A464F")).copy(alpha = 1F)   //Button Font Color
    // Same colour as the button text, at 40% alpha.
    val mainColorStroke = BorderStroke(1.dp, Color(android.graphics.Color.parseColor("#3A464F")).copy(alpha = 0.4F))                               //Button Border

    val langSwitchButtonColor = ButtonDefaults.outlinedButtonColors(contentColor = langSwitcherBtnFontColor)
    // The button stays flat and lifts 2dp only while pressed.
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 2.dp, disabledElevation = 0.dp)

    //Render LanguageSwitcher using Jetpack Compose
    /*
    @param onClick - Callback onclick
    @param elevation - Button Elevation
    @param shape - Round Corners (50%)
    @param border - Border  Comnponent with color, and size
    @param colors - Button Colors
    @param content Lambda - Button content layout
     */
    Button(onClick = { callback() }, elevation = elevation, shape = RoundedCornerShape(50), border = mainColorStroke, colors = langSwitchButtonColor, content = fragmentDetailViewLangaugeSwitcherLambda1)
}
