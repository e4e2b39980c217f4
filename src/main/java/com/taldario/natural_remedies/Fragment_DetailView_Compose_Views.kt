/*
 * Draws one detail entry inside a ComposeView that sits in a NestedScrollView: a tinted, tappable
 * row with icon and title, or, for the "infografica" type, a bordered card with an image and
 * italic caption. The card's image is requested only after the host view first meets the scroll
 * view's bounds or the reported scroll offset passes the view's top. A remembered flag latches
 * that result so later recompositions keep the image. Scroll offset arrives as a MutableState, so
 * changes to it can re-run the check.
 */
package com.taldario.natural_remedies

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.widget.NestedScrollView
import coil.compose.AsyncImage
import com.taldario.data_structs.GenericDetailTextFormattedData

/**
 * addComposeView is the host whose window position is measured, scrollView may be null,
 * scrollPosition carries the current scroll offset, and callback runs on every tap of either
 * layout.
 */
@Composable
fun Fragment_DetailView_Compose_Views_Media(data: GenericDetailTextFormattedData, addComposeView: ComposeView, scrollView: NestedScrollView?, scrollPosition: MutableState<Int>, callback:()-> Unit){
    val context = LocalContext.current
    // Latch for the image request: once true it is never set back to false, so the image is not
    // dropped and fetched again.
    val visible = remember { mutableStateOf(false) }
    //keep it false to not issue another image request on any recompisition
    //Think in visibilty as a state and not as a condition
    val insideView = remember { derivedStateOf{
        if(visible.value){
            //Once visible, stays visible
            return@derivedStateOf true
        }
        //IF not visibile
        val scrollBounds = Rect()
        // A null scrollView leaves scrollBounds as an empty rect at the origin.
        scrollView?.getHitRect(scrollBounds)
        val objectBounds = Rect()
        // Fills objectBounds with the visible part of the host in root coordinates; both rects are
        // compared below.
        addComposeView.getGlobalVisibleRect(objectBounds)
        val objectLocation = IntArray(2)
        addComposeView.getLocationInWindow(objectLocation)
        val scrollLocation = IntArray(2)
        scrollView?.getLocationInWindow(scrollLocation)
        // Converts the host's window position into scroll-content coordinates: host at window y
        // 900, scroll view at y 100, scrolled 300 gives 900 - 100 + 300 = 1100.
        val objectTop = objectLocation[1] - scrollLocation[1] + (scrollView?.scrollY ?: 0)
        // Compares the scroll offset with the view's top in the scroll content: once the scroll
        // has passed that top, the view counts as reached even if it is no longer intersecting.
        if(addComposeView.isShown && scrollPosition.value > objectTop && !visible.value){
            //Reached position
            visible.value = true
        }
        // True while the host's visible rect overlaps the scroll view's hit rect.
        val localVisible = Rect.intersects(scrollBounds, objectBounds)
        if(localVisible && !visible.value){
            //In view
            visible.value = true
        }
        // The latch wins; otherwise the current overlap decides.
        if(visible.value){
            true
        }
        else {
            localVisible
        }
    } }
    
    // An empty title or value renders nothing at all for this entry.
    if(data.title != "" && data.value != "") {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row layout for every type other than "infografica"; bgColor and foregroundColor must
            // be strings android.graphics.Color.parseColor accepts, or it throws.
            if (data.type != "infografica") {
                Row(modifier = Modifier
                    .clickable {
                        // Logged with the title in the event name so taps on different entries can
                        // be told apart.
                        _ApiV2.LogEvent(context, "Fragment_DetailView_Compose_Views_Media/${data.title}", "actionEvent")
                        callback()
                    }
                    .clip(RoundedCornerShape(7.dp))
                    .background(Color(android.graphics.Color.parseColor(data.bgColor)))
                    .padding(horizontal = 15.dp, vertical = 3.dp)
                    .defaultMinSize(minHeight = 50.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                    ) {
                    // The icon is loaded by Coil from whatever model data.icon holds.
                    AsyncImage(
                        model = data.icon,
                        contentDescription = null,
                        modifier = Modifier.size(30.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Weight 1f takes the remaining width, pushing the arrow icon to the row's
                    // end.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 5.dp, bottom = 5.dp),
                        text = data.title,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(android.graphics.Color.parseColor(data.foregroundColor))
                    )
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        "Back",
                        modifier = Modifier.size(25.dp),
                        tint = Color(android.graphics.Color.parseColor(data.foregroundColor))
                    )
                }
            }
            // For this type data.value is the image model passed to Coil.
            if (data.type == "infografica" && data.value != "") {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = Color.Black.copy(alpha = 0.2f),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .clip(shape = RoundedCornerShape(15.dp))
                        .clickable { callback() }
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                     
                    // insideView gates the request, so an off-screen card loads nothing.
                    if (insideView.value){
                        AsyncImage(
                            model = data.value,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(220.dp),
                            contentScale = ContentScale.FillHeight
                        )
                    }
                    else {
                        // Empty box of the same 220dp height keeps the card's size unchanged when
                        // the image replaces it, so measured positions do not jump.
                        Box(modifier = Modifier
                                .fillMaxWidth()
                                .height(220.dp)) {
                        }
                    }
                    // Caption uses the default text color, unlike the row, which tints with
                    // foregroundColor.
                    Text(
                        modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
                        text = data.title,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontStyle = FontStyle.Italic
                    )
                }
            }
        }
    }
    
}
