/*
 * Draws the 150 dp header cell at the top of the calendar grid. It shows a cropped banner image
 * from the configuration's topImage, shifted vertically by an externally driven translation. For
 * the route type only, it also centers a 60 dp logo that fades with a second state value. Both
 * states are read inside graphicsLayer blocks, so updates to them change the drawn layer without
 * recomposing the cell.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.CalendarListStruct

class CalendarListHeaderItem(
    private val configurationData : CalendarListStruct,
    private val type: String,
    private val scrollingState: LazyGridState,
    private val firstItemTranslationY : State<Float>,
    private val routeLogoAlpha : State<Float>
)   {

    @Composable
    fun LazyGridItemScope.Content()  {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(150.dp), contentAlignment = Alignment.Center){
            AsyncImage(model = configurationData.topImage,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Reading the State here, rather than in the composable body, keeps
                        // scroll-driven updates in the layer phase.
                        this.translationY = firstItemTranslationY.value
                    },
                contentScale = ContentScale.Crop)

            // Any type other than exactly "route" shows only the banner.
            if(type=="route"){
                AsyncImage(model = R.drawable.route_66,
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .graphicsLayer {
                            // Il logo sfuma solo finché il primo elemento è visibile
                            if (scrollingState.firstVisibleItemIndex == 0) {
                                // The stored value is inverted before use: a routeLogoAlpha of
                                // 0.25 draws the logo at 0.75 opacity, and 1 hides it.
                                this.alpha = 1f - routeLogoAlpha.value
                            }
                        },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
