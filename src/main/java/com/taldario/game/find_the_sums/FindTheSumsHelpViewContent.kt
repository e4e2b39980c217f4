/*
 * Shows a close icon button whose click calls finishActivity, which finishes the context only when
 * it is an Activity.
 */
package com.taldario.game.find_the_sums

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

@Composable
fun FindTheSumsHelpViewContent(context: Context
){

    IconButton( onClick = {finishActivity(context)}) {
        Icon(Icons.Filled.Close, contentDescription = null)
    }

}


fun finishActivity(context:Context){
    // Any other kind of context is ignored, so the click does nothing.
    if(context is Activity) {context.finish()}
}
