/*
 * Activity that reads a "view" extra, logs it when non-empty, builds an InciCameraViewModel and
 * shows the matching screen inside AppCompatTheme.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.inci.InciCameraViewModel
import com.taldario.inci.InciViewContainer
import kotlinx.coroutines.Dispatchers

class AppFeatureContainerView : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A missing bundle or key becomes an empty string, which skips logging and matches no
        // screen.
        val viewToOpen = intent.extras?.getString("view") ?: ""
        if(viewToOpen != "")
        {
            _ApiV2.LogEvent(this, viewToOpen, viewToOpen)
        }

        // Must be assigned before setContent, because the composable below reads this lateinit
        // field.
        viewModel = InciCameraViewModel(Dispatchers.Default)

        setContent {

            AppCompatTheme {

                // Only "InciHomeView" renders anything, so any other value leaves the themed
                // content empty.
                when(viewToOpen)
                {
                    "InciHomeView" -> { InciViewContainer(viewModel)}
                }

            }
        }
    }

    lateinit var viewModel: InciCameraViewModel

}
