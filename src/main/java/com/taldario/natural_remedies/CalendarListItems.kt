/*
 * Renders the grid cell for one calendar entry, picking the cell composable by the type string.
 * "advent" passes the index, list, entry, year and configuration to the advent cell. "route" also
 * forwards the font family, lock data and last-read state to the route cell.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import com.taldario.natural_remedies.common.CalendarListStruct

class CalendarListItems(
    private val type: String,
    private val calendarList: List<CalendarListData>,
    private val configurationData: CalendarListStruct,
    private val calendarLocationGoogleFontFamily : MutableState<FontFamily?>,
    private val configurationLockData : MutableState<CalendarListRouteLockData?>,
    private val year : String,
    private val calendarRouteLastRead : State<String>
)   {

    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // getOrNull makes an out-of-range index draw nothing instead of throwing; for example,
        // index 5 on a five-entry list yields null.
        val item = calendarList.getOrNull(index)
        item?.let {
            // The two checks are separate ifs, so a type matching neither leaves the cell empty.
            if (type == "advent") {
                CalendarListViewAdventCell(
                    index,
                    calendarList,
                    item,
                    type,
                    year,
                    configurationData
                )
            }
            if (type == "route") {
                CalendarListViewRouteCell(
                    index = index,
                    calendarList = calendarList,
                    row = item,
                    calendarLocationGoogleFontFamily = calendarLocationGoogleFontFamily,
                    type = type,
                    year = year,
                    configurationData = configurationData,
                    configurationLockData = configurationLockData,
                    calendarRouteLastRead = calendarRouteLastRead
                )
            }
        }
    }
}
