package com.taldario.natural_remedies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.taldario.natural_remedies.common.AppGlobalConfigDataEdge
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import kotlinx.coroutines.flow.FlowCollector

/**
 * Set the first time text to be displayed on the top side
 * of the Home Gallery.
 * @param context App Context to get stored values
 * @param textToDisplayValue state holding the text to display
 */
class FirstTimeTextCollector(private val context: Context, private val textToDisplayValue: MutableState<String?>) : FlowCollector<AppGlobalConfigDataEdge?> {

    override suspend fun emit(value: AppGlobalConfigDataEdge?) {
        // A null configuration is ignored and leaves the text unset.
        if(value != null){
            // The key is "homeGalleryFirstTime/" followed by the current language. A non-null
            // value of another type makes this cast throw.
            val text = value.content["homeGalleryFirstTime/" + Language.getInstance(context).language] as String?
            if(text != null){
                // Show text
                textToDisplayValue.value = text
                // The first-time flag is cleared only once text was found. A language with no
                // entry keeps the flag set, so the lookup runs again next time.
                AppGlobalConfigEdge.Shared.storeHomeGalleryFirstTime(context, false)
            }
        }

    }
}
