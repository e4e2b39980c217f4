/*
 * Draws a rounded summary box listing a post's sections, or nothing unless the post has a
 * configuration and a non-empty section list. The box starts open or closed from the post's
 * isExpanded flag. Tapping anywhere on it sets a remembered local flag that forces it open. When
 * open, each section becomes a row, and tapping a row hands that section's id to scrollToSection
 * so the caller can move to it. Row text size follows post_font_size, so a change to that state
 * redraws the rows.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.data_structs.GenericDetailTextFormatted
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

@Composable
fun DetailViewSummaryView(
    currentPostData: MutableState<GenericDetailTextFormatted?>,
    post_font_size: MutableState<Int>,
    scrollToSection: (Int) -> Unit,
){
    val context = LocalContext.current
    // Only the click handler below ever writes this flag, and it only writes true. Nothing resets
    // it, so after one tap the box stays open until this composable leaves the composition.
    var isSummaryExpanded = remember { mutableStateOf(false) }
    // The post's own flag decides the starting state. A null post or a null isExpanded counts as
    // open.
    var isOpen = currentPostData.value?.isExpanded ?: true
    // The local flag can force the box open but never closed. For example, with isExpanded false
    // and no tap, isOpen is false; after a tap, isOpen becomes true.
    if(isSummaryExpanded.value){
        isOpen = isSummaryExpanded.value
    }
    currentPostData.value?.configuration?.let { configuration ->
        if (currentPostData.value?.sections?.isNotEmpty() == true) {
            // Summary view
            FlowDirectionComposeUtils.addVerticalSpacer(size = 10f, modifier = Modifier.fillMaxWidth())
            // The whole column is the tap target, so tapping the collapsed header expands it.
            // Tapping the open box again just rewrites true and changes nothing.
            Column(modifier = FlowDirectionComposeUtils.backgroundFromHex(
                hex = "#F3F3F3",
                modifier = Modifier.border(1.dp, Color.Black.copy(0.2f), RoundedCornerShape(10.dp)), shape = null, defaultsMask = 0, marker = null
            ).clip(RoundedCornerShape(10.dp))
                .fillMaxWidth()
                .clickable{
                    // Writing this state triggers a recomposition. That reruns the isOpen logic
                    // above and swaps the header for the section list.
                    isSummaryExpanded.value = true
                }
                .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    // Summary Header
                    if(!isOpen){
                        // The collapsed header shows the configuration's localized summary title
                        // beside a drop-down arrow; the icon itself has no click handler of its
                        // own.
                        Row (
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                Text(
                                    text = configuration.getLocalizedSummaryTitle(context),
                                    fontSize = 16.sp
                                )
                                Icon(
                                    imageVector = Icons.Filled.ArrowDropDown,
                                    contentDescription = null,
                                    modifier = Modifier.size(ButtonDefaults.IconSize)
                                )
                            }
                        )
                    }
                    // Summary Body
                    else{
                        // One row per section, in list order. The circle shows id + 1, so section
                        // id 0 is labelled 1. Text size maps post_font_size 1 to 16sp, 2 to 20sp,
                        // and any other value to 17sp.
                        currentPostData.value?.sections?.forEach { section ->
                            // section
                            Row(
                                modifier = Modifier.fillMaxWidth().clickable{scrollToSection(section.id)}.padding(horizontal = 3.dp,vertical = 5.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    // numbered Circle
                                    Box(
                                        modifier = FlowDirectionComposeUtils.backgroundFromHex(
                                            hex = "#E67608",
                                            modifier = Modifier.clip(CircleShape), shape = null, defaultsMask = 0, marker = null
                                        ).size(30.dp), // Chip
                                        contentAlignment = Alignment.Center,
                                        content = {
                                            Text(
                                                text = "${section.id + 1}",
                                                color = Color.White,
                                                fontSize = 14.sp,
                                            )
                                        }) // Chip

                                    // Section description
                                    Spacer(modifier = Modifier.width(12.dp))
                                    Text(
                                        text = section.value,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = when(post_font_size.value){ 1 -> 16; 2 -> 20; else -> 17}.sp
                                    )
                                }
                            ) // Section row
                            // A 5dp gap follows every row, including the last one, before the
                            // column's own padding.
                            Spacer(modifier = Modifier.height(5.dp))
                        }
                    }
                }
            ) // Summary column
        }
    }
}
