/*
 * Activity that logs a view event and then renders LastNewsViewV2Container, wrapped in
 * AppCompatTheme and AdViewComposableContainer.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies.common.AdViewComposableContainer

class LastNewsViewV2 : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a configuration change that recreates the activity logs the
        // event again.
        _ApiV2.LogEvent(this, "lastNewsV2", "appView")

        setContent {

            AppCompatTheme{

                AdViewComposableContainer {

                    // The close callback ends this activity through finish().
                    LastNewsViewV2Container(onClose = {

                        finish()

                    })
                }

            }
        }
    }
}
