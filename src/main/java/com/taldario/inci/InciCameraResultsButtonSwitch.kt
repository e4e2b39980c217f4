/*
 * Draws one tab of a status-group switch: a titled button whose click writes its rif into the
 * shared currentInciStatusGroup state, and an accent underline that shows only while that state
 * equals rif. Buttons sharing one MutableState act as a single-choice selector, because each click
 * replaces the value the others compare against.
 */
package com.taldario.inci

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.backgroundFromHex

@Composable
fun InciCameraResultsButtonSwitch(rif:String,title:String,currentInciStatusGroup: MutableState<String>,statusCount:String){
    // Setting the state recomposes its readers, so the previously selected button hides its
    // underline.
    ConstraintLayout (modifier = backgroundFromHex("#32466A", Modifier.padding(horizontal = 5.dp), null, 0, null)
        .clickable { currentInciStatusGroup.value = rif }){

        val (texttitle, status) = createRefs()

        Text(  modifier = Modifier
            .constrainAs(texttitle){
                top.linkTo(parent.top,10.dp)
                // Linking both start and end with equal 25.dp insets centres the title
                // horizontally.
                start.linkTo(parent.start,25.dp)
                end.linkTo(parent.end,25.dp)
            },text = title, color = Color.White)

        // Underline indicator, visible only for the selected status group
        Box( modifier = backgroundFromHex("#FBA169", Modifier.constrainAs(status){
            top.linkTo(texttitle.bottom,2.dp)
            bottom.linkTo(parent.bottom,5.dp)
            // Stretches the underline between the 5.dp insets, so it spans the button width minus
            // 10.dp.
            width = Dimension.fillToConstraints
            start.linkTo(parent.start,5.dp)
            end.linkTo(parent.end,5.dp)
            height = Dimension.value(5.dp)
        }.graphicsLayer {
            // Using alpha instead of removing the Box keeps the button's height the same whether
            // it is selected or not. For example, rif "open" with state "open" gives alpha 1, and
            // any other state gives 0.
            alpha = if (currentInciStatusGroup.value == rif) 1f else 0f
        }, null, 0, null).height(2.dp))
    }
}
