/*
 * Activity that reads the calendar type and year from its launch extras, logs an app-view event
 * for that pair, and then shows the calendar list inside the app theme and ad container.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies.common.AdViewComposableContainer

class CalendarListView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // With no extras bundle at all, nothing is logged and no content is set, so the screen
        // stays blank.
        if(extras!=null) {
            val strType = extras.getString("type") ?: ""
            val strYear = extras.getString("year") ?: ""
            // A missing key becomes an empty segment, so type "advent" with no year gives
            // "calendarList/advent/".
            val source = "calendarList/$strType/$strYear"
            _ApiV2.LogEvent(this@CalendarListView,source,"appView")
            setContent {
                AppCompatTheme {
                    AdViewComposableContainer {
                        CalendarListViewContainer(
                            strType,
                            strYear
                        )
                    }
                }
            }
        }
    }
}
