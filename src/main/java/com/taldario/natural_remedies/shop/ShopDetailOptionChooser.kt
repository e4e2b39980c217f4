/*
 * Renders a product's option picker in Compose and pushes the chosen option into the classic
 * Android views of the hosting detail screen. ShopDetailOptionChooser owns two pieces of state,
 * the selected index and the fetched options data, and passes both to one
 * ShopDetailOptionChooserColorCard per option. A card click writes the index, and the chooser's
 * keyed effect then updates selectedOption, the title, the image state, the item's quantity and
 * availability, and the action button. A one-time effect first selects option 0 and, when dataObj
 * has a check link, fetches newer options data whose per-option stock overrides each option's own
 * qty in the chooser and the cards.
 */
package com.taldario.natural_remedies.shop

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.SubApp

/**
 * The View parameters are nullable, and each update to them is skipped when one is null.
 * dataObj.data is changed in place, so the host sees the new quantity and availability without a
 * callback.
 */
@Composable
fun ShopDetailOptionChooser (
    selectedOption: MutableState<ShopOptionsList?>,
    dataObj: Struct_ShopItems,
    title: TextView?,
    image: ImageView?,
    qtyController: LinearLayout?,
    actionButtonTop: Button?,
    currentImage: MutableState<String?>)
{
    // Needed both for the SubApp cast in the fetch and for the language used in the header text.
    val context = LocalContext.current
    
    // Stays null until the fetch returns data, so the header is empty and availability comes only
    // from each option's own qty.
    val currentUpdatedOptions = remember { mutableStateOf<ShopApiV2StructOptions?>(null) }
    // Index into dataObj.options, shared with every card. A card writes it, and the effect below
    // reads it.
    val currentSelected = remember { mutableStateOf(0) }
    
    // Keyed on Unit, so it runs once when the chooser enters composition. With an empty options
    // list nothing is selected and the quantity controller stays visible.
    LaunchedEffect(Unit) {
        dataObj.options.getOrNull(0)?.let {
            qtyController?.visibility = View.GONE
            selectedOption.value = it
        }
        // The fetch is skipped when there is no check link. A null result leaves
        // currentUpdatedOptions null.
        if (dataObj.options_link_check.length > 0)
        {
            // The application object must be a SubApp; otherwise this cast throws.
            val app = context.applicationContext as SubApp
            ShopApiV2.getUpdatedOptionsData(app, dataObj.options_link_check)?.let {
                currentUpdatedOptions.value = it
            }
        }
    }
    
    // Applies the chosen option to the host views, and again once the updated options are known
    LaunchedEffect(
        key1 = currentSelected.value, currentUpdatedOptions.value
    ) {
        // The chosen option is applied at once, using its own qty. Because the effect is keyed on
        // both the index and the fetched data, it is applied again with the fetched stock once the
        // data lands. If there is no fetch or it yields null, the option's own qty stays in use.
        run {
            // getOrNull makes an out-of-range index a no-op instead of a crash.
            dataObj.options.getOrNull(currentSelected.value)?.let {
                selectedOption.value = it
                // For example, an item titled "Tea" with the option "Green" shows "Tea (Green)".
                title?.text = dataObj.data.title + " (" + it.title + ")"
                if (image != null) {
                    try {
                        currentImage.value = it.image
                    } catch (e: Exception) {
                    }
                }
                // The fetched stock, looked up by option id, wins over the option's own qty. An
                // option with qty 0 and a fetched value of 4 ends as quantity 4 and available. If
                // the id is missing from the map, the qty 0 stays in place.
                dataObj.data.quantity = it.qty
                dataObj.data.available = it.qty > 0
                currentUpdatedOptions.value?.qty?.get(it.id)?.let { val1 ->
                    dataObj.data.quantity = val1
                    dataObj.data.available = val1 > 0
                }
                // Runs after both writes, so the label matches the final availability.
                if (dataObj.data.available) {
                    actionButtonTop?.text = dataObj.data.buttonLabel
                } else {
                    actionButtonTop?.text = dataObj.data.buttonLabelNotAvailable
                }
            }
        }
    }
    
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        
        Box(modifier = Modifier.fillMaxWidth().height(10.dp))
        
        // The key is "title-" followed by ShopApi.getLanguage(context). If there is no fetched
        // data, or the key is missing, an empty string is shown.
        Text(
            currentUpdatedOptions.value?.translationsMap?.get("title-" + ShopApi.getLanguage(context)) ?: "",
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        
        Box(modifier = Modifier.fillMaxWidth().height(10.dp))
        
        
        LazyRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            // One card per option. The position doubles as the index that the card compares with
            // currentSelected.
            items(dataObj.options.size) {
                dataObj.options.getOrNull(it)?.let { list ->
                    ShopDetailOptionChooserColorCard(
                        row = list,
                        index = it,
                        currentSelected = currentSelected,
                        currentUpdatedOptions = currentUpdatedOptions
                    )
                }
            }
        }
        
        Box(modifier = Modifier.fillMaxWidth().height(40.dp))
    }
}


/**
 * Draws one selectable option as an image tile with a title below it. Selection and dimming come
 * from the shared state, not from the row itself.
 */
@Composable
fun ShopDetailOptionChooserColorCard (
    row: ShopOptionsList,
    index: Int,
    currentSelected: MutableState<Int>,
    currentUpdatedOptions: MutableState<ShopApiV2StructOptions?>)
{
    val cornerRadius = 15.dp
    
    // Fades the tile border between the accent colour and transparent over 250 ms as selection
    // moves to or away from this index.
    val borderColor by animateColorAsState(
        targetValue = if (currentSelected.value == index) Color(android.graphics.Color.parseColor("#f06c0a")) else Color.Transparent,
        animationSpec = tween(durationMillis = 250, easing = LinearOutSlowInEasing)
    )
    
    // Runs from 0 to 1 over 300 ms and drives the scale of the checkmark badge.
    val showSelected by animateFloatAsState(
        targetValue = if (currentSelected.value == index) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
    )
    
    // Starts from the option's own qty. After that, only fetched data changes it.
    val isAvailable = remember { mutableStateOf(row.qty > 0) }
    
    LaunchedEffect(
        key1 = currentUpdatedOptions.value
    ) {
        // Runs again whenever the fetched data changes. An id absent from the map keeps the
        // previous availability.
        currentUpdatedOptions.value?.qty?.get(row.id)?.let { it1 ->
            isAvailable.value = it1 > 0
        }
    }
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A tap only writes the shared index. The chooser's effect keyed on that index then
        // applies the option to the host views. The selected tile also gets raised elevation, 5 dp
        // instead of 2 dp.
        Surface(
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .clickable {
                    currentSelected.value = index
                },
            shape = RoundedCornerShape(cornerRadius),
            color = Color.White,
            elevation = if (currentSelected.value == index) 5.dp else 2.dp
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                
                // Loads a 200x200 rendition named by the option's image. The image is drawn at 0.4
                // alpha when the option is out of stock.
                AsyncImage(
                    model = "https://images.example/v1/natural_remedies/s3/" + "${row.image}/get/200x200.webp",
                    modifier = Modifier
                        .alpha(if (!isAvailable.value) 0.4f else 1f)
                        .size(100.dp)
                        .border(
                            2.dp, borderColor, shape = RoundedCornerShape(cornerRadius)
                        ),
                    contentScale = ContentScale.Crop,
                    contentDescription = null
                )
                
                // Checkmark badge, scaled in when this option is selected
                Box(
                    modifier = Modifier
                        .graphicsLayer {
                            // A scale of 0 makes the badge invisible without removing it from the
                            // layout, so the animation can grow it in place.
                            scaleX = showSelected
                            scaleY = showSelected
                        }
                        .padding(5.dp)
                        .clip(CircleShape)
                        .background(Color(android.graphics.Color.parseColor("#F5270E"))),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "Selected",
                        modifier = Modifier
                            .size(20.dp)
                            .padding(5.dp),
                        tint = Color.White
                    )
                }
                
            }
        }
        
        // The title is split on " - ". The first part is shown in bold, so "Lavender - 50 ml"
        // shows "Lavender" here.
        row.title.split(" - ").firstOrNull()?.trim()?.let {
            if (it.isNotEmpty()) {
                Text(
                    text = it,
                    modifier = Modifier
                        .alpha(if (!isAvailable.value) 0.4f else 1f)
                        .width(120.dp)
                        .padding(horizontal = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        
        // The last part is shown in normal weight, giving "50 ml" for the example above. Blank
        // parts are skipped by the isNotEmpty check.
        row.title.split(" - ").lastOrNull()?.trim()?.let {
            if (it.isNotEmpty()) {
                Text(
                    text = it,
                    modifier = Modifier
                        .alpha(if (!isAvailable.value) 0.4f else 1f)
                        .width(120.dp)
                        .padding(horizontal = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        
    }
    
}
