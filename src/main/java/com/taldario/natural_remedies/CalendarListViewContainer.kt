/*
 * Shows a scrollable grid of calendar entries for a given type and year, with a top bar of back
 * and info buttons and a header image that fades and shifts as the grid scrolls.
 * CalendarListViewContainer loads configuration and then data through AppApiCommon, sets lock data
 * on the way, and keeps loading and error state that a retry counter can restart. Each entry is
 * drawn by CalendarListViewRouteCell when the type is "route" and by CalendarListViewAdventCell
 * otherwise. Both cells open MainActivity with a detail list and a start index, launched from
 * Interstitial's callback. The route cell also reads and stores a last-read value through
 * AppApiCommonData to unlock the first entry.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.game.words_finder.TryAgain
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.AppApiCommonData
import com.taldario.natural_remedies.common.CalendarListStruct
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Screen composable that owns all loading, error, lock and scroll state and passes the parts each
 * cell needs down to it; type picks the cell kind and info text, and year picks the info-screen
 * format.
 */
@Composable
fun CalendarListViewContainer(type: String, year: String){
    //region vars
    
    val context = LocalContext.current
    // Used both at first composition to size the bar and later to turn the bar height into pixels
    // for the auto-scroll offset.
    val density = LocalDensity.current

    // Height of the theme action bar in dp, 0 when the attribute is missing
    fun calculateActionBar(context: Context, density: Density): Float {
        val typedValue = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics) / density.density
        }
        return 0f
    }

    // True while the load effect runs; the progress indicator takes priority over the error view
    // and the grid.
    val loading = remember { mutableStateOf(false) }
    // Shows the TryAgain view when either request returns null.
    val error = remember { mutableStateOf(false) }
    // Key of the load effect; each increment from TryAgain reruns both requests from the start.
    val errorCounter = remember { mutableIntStateOf(0) }
    // Stays null until the font effect sets it, so location text in route cells uses the default
    // font until then.
    val calendarLocationGoogleFontFamily = remember { mutableStateOf<FontFamily?>(null) }
    val calendarLockRouteLastRadDefaultValue = ""
    // Collected from the stored last-read value, with the default above standing in until the
    // first emission; route cells compare it with the first row's value to decide whether that row
    // is locked.
    val calendarRouteLastRead = AppApiCommonData.Shared.getCalendarRouteLastRead(context)
        .collectAsState(calendarLockRouteLastRadDefaultValue)
    // Computed once and remembered, so the bar, shadow and header spacer keep the same height
    // after any later theme change.
    val actionBarHeightDp = remember { mutableStateOf(calculateActionBar(context, density).dp) }
    // Set only when the configuration enables the lock and supplies both images and text for the
    // current language; otherwise it stays null and no route cell is locked.
    val configurationLockData = remember { mutableStateOf<CalendarListRouteLockData?>(null) }
    // Set only after the data request also succeeds, so configuration and data become non-null
    // together.
    val configuration = remember { mutableStateOf<CalendarListStruct?>(null) }
    val data = remember { mutableStateOf<List<CalendarListData>?>(null) }
    //endregion
    
    //region fonts
    LaunchedEffect(Unit) {
        // Fetches the font asynchronously through the Google Play services font provider; the
        // certificate array lets the provider be verified.
        val provider = GoogleFont.Provider(
            providerAuthority = "com.google.android.gms.fonts",
            providerPackage = "com.google.android.gms",
            certificates = R.array.com_google_android_gms_fonts_certs
        )

        val fontLocation = GoogleFont("Handlee")
        val fontFamily = FontFamily(
            Font(googleFont = fontLocation, fontProvider = provider)
        )

        // Assigning here recomposes route cells so their location text picks up the font.
        calendarLocationGoogleFontFamily.value = fontFamily
    }
    //endregion

    val scrollingState = rememberLazyGridState()

    //region load data
    LaunchedEffect(errorCounter.intValue) {
        // Resetting error first hides the retry view while the new attempt is in progress.
        loading.value = true
        error.value = false

        val configurationResult = AppApiCommon.Shared.getCalendarsConfiguration(context, type, year)
        // A null configuration ends the attempt without requesting data, and any earlier
        // configuration and data stay as they were.
        if(configurationResult == null){
            loading.value = false
            error.value = true
            return@LaunchedEffect
        }

        // Lock data needs three things: the lock enabled, a non-empty image list, and a non-empty
        // text list for the current language.
        if(configurationResult.lock.enabled){
            if( configurationResult.lock.images.isNotEmpty() ){
                val languageList = configurationResult.lock.text.get( Language.getInstance(context).language )
                if( (languageList?.size ?: 0) > 0 ){
                    // Picks one image at random; with three images nextInt(3) gives 0, 1 or 2, so
                    // getOrNull always finds one here.
                    val image = configurationResult.lock.images.getOrNull(
                        Random.nextInt(configurationResult.lock.images.size)
                    ) ?: ""
                    // Picks a random title from the same language list; the size check above keeps
                    // nextInt from getting a bound of 0.
                    val title = configurationResult.lock.text.get( Language.getInstance(context).language )?.getOrNull(
                        Random.nextInt(configurationResult.lock.text.get( Language.getInstance(context).language )?.size ?: 0)
                    ) ?: ""
                    // Written before the data request, so it stays set even if that request then
                    // fails.
                    configurationLockData.value = CalendarListRouteLockData(
                        image = image,
                        title = title,
                    )
                }
            }
        }

        // Runs only after the configuration succeeded, so a failed data request still shows the
        // error view.
        val dataResult = AppApiCommon.Shared.getCalendarsData(context, type, year)
        if(dataResult == null){
            loading.value = false
            error.value = true
            return@LaunchedEffect
        }

        // Writing both together restarts the auto-scroll effect, which is keyed on these two
        // values.
        configuration.value = configurationResult
        data.value = dataResult
        loading.value = false
        error.value = false
    }
    //endregion

    //region auto scroll to last open element
    LaunchedEffect(configuration.value, data.value) {
        // Local copies let the null check smart-cast the values inside the effect.
        val configLocal = configuration.value
        val dataLocal = data.value
        if(configLocal != null && dataLocal != null){

            // Auto-scroll happens only when the configuration asks for it with this exact value.
            if(configLocal.scrollTo == "ok"){
                // Keeps the index of the last open entry; with open flags [true, true, false,
                // true, false] the result is 3.
                var idxFound = 0
                dataLocal.forEachIndexed { i, v ->
                    if(v.open) idxFound = i
                }

                // An index of 0 never scrolls, so a list whose only open entry is the first one,
                // or that has no open entry, stays at the top.
                if(idxFound > 0){
                    // The negative offset pushes the target down from the top edge, away from the
                    // top bar. The figure is the action-bar height in pixels times 2.5, so 56 dp at
                    // density 2.75 gives -385. The grid index is one past the data index, after the
                    // header item.
                    scrollingState.scrollToItem(
                        index = idxFound + 1,
                        scrollOffset = -(
                                calculateActionBar(context, density) * density.density * 2.5f
                        ).toInt()
                    )
                }
            }
        }
    }
    //endregion

    //region calculate scroll values
    val scrollOffsetAlpha by remember { derivedStateOf {
        // Fraction of the header item scrolled away: with a 400 px header and a 100 px offset this
        // gives 0.25; once the header has left the view it is 1, so the top bar is fully opaque.
        if (scrollingState.layoutInfo.visibleItemsInfo.isNotEmpty() && scrollingState.firstVisibleItemIndex == 0) {
            scrollingState.firstVisibleItemScrollOffset.toFloat() / scrollingState.layoutInfo.visibleItemsInfo[0].size.height
        } else {
            1f
        }
    } }
    // Same ratio measured against half the header height, so the header fades out twice as fast: a
    // 100 px offset on a 400 px header gives 0.5.
    val scrollProgress by remember { derivedStateOf {
        if (scrollingState.layoutInfo.visibleItemsInfo.isNotEmpty() && scrollingState.firstVisibleItemIndex == 0) {
            scrollingState.firstVisibleItemScrollOffset / (scrollingState.layoutInfo.visibleItemsInfo[0].size.height.toFloat() * 50 / 100)
        } else {
            1f
        }
    } }
    // Moves the header down by 60% of the scrolled distance, a parallax effect: a 100 px scroll
    // moves it 60 px, so it appears to move at 40% of the grid's speed.
    val scrollProgressFraction by remember { derivedStateOf {
        if (scrollingState.layoutInfo.visibleItemsInfo.isNotEmpty() && scrollingState.firstVisibleItemIndex == 0) {
            scrollingState.firstVisibleItemScrollOffset * 0.6f
        } else {
            0f
        }
    } }
    //endregion

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()
    ) {

        /**SHADOW ON TOP**/
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(0.7f),
                            Color.Black.copy(0f),
                        )
                    ),
                )
                .fillMaxWidth()
                .height(actionBarHeightDp.value)
                .zIndex(999f)
        )

        //Background color
        if(data.value != null && configuration.value != null){
            // Solid bar colour whose alpha follows scrollOffsetAlpha; it is drawn only after a
            // successful load, so during loading and errors only the shadow gradient is there.
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Read in graphicsLayer so scroll changes only touch the layer and do not
                        // recompose this box.
                        alpha = scrollOffsetAlpha
                    }
                    .background(Color(android.graphics.Color.parseColor("#282B37")))
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(actionBarHeightDp.value)
                    .zIndex(1000f)
            )
        }

        // Same height and z-index as the colour bar, so the buttons sit above both the grid and
        // the shadow.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(actionBarHeightDp.value)
                .zIndex(1000f)
        ){
            //Back button
            IconButton(
                onClick = {
                    (context as? Activity)?.finish()
                },
                modifier = Modifier
                    .fillMaxHeight()
                    .width(50.dp)
            ) {
                // Finishes the hosting activity only when the context is an Activity; otherwise
                // the click does nothing.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }

            //Info button
            IconButton(
                onClick = {
                    if(year == "2020"){
                        // For this one year the info screen gets a single entry keyed by type and
                        // year with the "generic-post-v1" format, opened at index 0; unlike the
                        // cells, it starts directly without the interstitial.
                        var myDetailsList: MutableList<DataMessageStructList> = arrayListOf()
                        myDetailsList.add(
                            DataMessageStructList(
                                "info-$type-$year",
                                "generic-post-v1",
                                Language.getInstance(context).language,
                                "")
                        )
                        // The same four map keys as the cells use, with "open" fixed at 0 since
                        // the list holds one entry.
                        val dataObj = DataMessageStruct()
                        dataObj.data_map["back"] = "true"
                        dataObj.data_map["open"] = 0.toString()
                        dataObj.data_map["type"] = "detailview"
                        dataObj.data_map["hide_bg"] = "true"

                        val myIntent = Intent(context, MainActivity::class.java)

                        myIntent.putExtra("data_obj", dataObj)
                        // The cast gives putExtra a serializable ArrayList; arrayListOf above
                        // makes sure the cast succeeds.
                        myIntent.putExtra("data_as_list", myDetailsList as ArrayList)

                        context.startActivity(myIntent)
                    }else{
                        // Every other year adds the current language to the entry id and uses the
                        // "flex-detail-v2" format.
                        var myDetailsList: MutableList<DataMessageStructList> = arrayListOf()
                        myDetailsList.add(
                            DataMessageStructList(
                                "info-$type-$year/${Language.getInstance(context).language}",
                                "flex-detail-v2",
                                Language.getInstance(context).language,
                                "")
                        )
                        val dataObj = DataMessageStruct()
                        dataObj.data_map["back"] = "true"
                        dataObj.data_map["open"] = 0.toString()
                        dataObj.data_map["type"] = "detailview"
                        dataObj.data_map["hide_bg"] = "true"

                        val myIntent = Intent(context, MainActivity::class.java)

                        myIntent.putExtra("data_obj", dataObj)
                        myIntent.putExtra("data_as_list", myDetailsList as ArrayList)

                        context.startActivity(myIntent)
                    }
                },
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
                    .width(50.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }

        // Loading takes priority over error, and the grid is shown only when both are false.
        if (loading.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(vertical = 100.dp)
                    .align(Alignment.TopCenter),
                color = Color.Black
            )
        } else if (error.value) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(50.dp))
                // Incrementing the counter restarts the load effect, which resets loading and
                // error on its own.
                TryAgain {
                    errorCounter.value = errorCounter.value + 1
                }
            }
        } else {
            // The grid is built from configuration; the data list inside is read separately, so
            // the header can appear while data is null.
            configuration.value?.let { configurationData ->
                if(configurationData.bgImage != ""){
                    // Full-screen background behind the grid, skipped when bgImage is the empty
                    // string.
                    AsyncImage(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        model = configurationData.bgImage,
                        contentDescription = null
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                ){
                    // Adaptive columns of at least 150 dp, so the column count follows screen
                    // width, for example two on a 360 dp screen.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(150.dp),
                        state = scrollingState
                    ) {
                        // The grid's first item is always a full-width header, either the image or
                        // a spacer as tall as the bar; auto-scroll's +1 offset depends on this
                        // single header item.
                        if(configurationData.topImage != ""){
                            // top image with parallax while scrolling
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                AsyncImage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(1f)
                                        .graphicsLayer {
                                            // translationY and alpha come from the derived values
                                            // above, both 0 and 1 at rest, and they change only
                                            // while grid index 0 is visible.
                                            translationY = scrollProgressFraction
                                            alpha = 1f - scrollProgress
                                        },
                                    contentScale = ContentScale.Crop,
                                    model = configurationData.topImage,
                                    contentDescription = null
                                )
                            }
                        }else{
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                // Keeps the first row from starting under the top bar when there
                                // is no header image.
                                Spacer(modifier = Modifier.height(actionBarHeightDp.value))
                            }
                        }

                        // One grid cell per data entry, placed after the header.
                        data.value?.let{ calendarList ->
                            // draw calendar list
                            items(calendarList.size) { index ->
                                if(type == "route"){
                                    // The full list and index go along so the cell can build the
                                    // detail list and so only index 0 can be locked.
                                    CalendarListViewRouteCell(
                                        index,
                                        calendarList,
                                        calendarList[index],
                                        calendarLocationGoogleFontFamily,
                                        type,
                                        year,
                                        configurationData,
                                        configurationLockData,
                                        calendarRouteLastRead
                                    )
                                }else{
                                    // Advent cells get no font, lock data or last-read state.
                                    CalendarListViewAdventCell(
                                        index,
                                        calendarList,
                                        calendarList[index],
                                        type,
                                        year,
                                        configurationData
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One square card for a route entry: it shows the entry's image with its location and title, or,
 * for the locked first entry, the lock image and lock title. A tap stores the last-read value when
 * the cell is locked and opens the detail view over the whole list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CalendarListViewRouteCell(
    index: Int,
    calendarList: List<CalendarListData>,
    row: CalendarListData,
    calendarLocationGoogleFontFamily: MutableState<FontFamily?>,
    type: String,
    year: String,
    configurationData: CalendarListStruct,
    configurationLockData: MutableState<CalendarListRouteLockData?>,
    calendarRouteLastRead: State<String>
){
    // Scope for the store call made from the click handler, which cannot suspend.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Computed only at first composition: locked when lock data exists, the cell is index 0 and
    // the stored last-read value differs from this row's value. Later changes to lock data do not
    // re-lock it.
    val isLocked = remember {
        mutableStateOf(configurationLockData.value != null && index == 0 && calendarRouteLastRead.value != row.value)
    }

    // unlock the first cell once it has been read
    LaunchedEffect(calendarRouteLastRead.value) {
        // Unlocks as soon as the stored value matches this row, for example after openDetail
        // stores it; this effect never locks a cell.
        if(isLocked.value && index == 0 && calendarRouteLastRead.value == row.value){
            isLocked.value = false
        }
    }

    fun openDetail() {
        // Only the locked first cell writes the last-read value, and the write runs in the
        // background while navigation goes on.
        if(isLocked.value && index == 0){
            scope.launch {
                AppApiCommonData.Shared.storeCalendarRouteLastRead(context, row.value)
            }
        }

        val myDetailsList = ArrayList<DataMessageStructList>()
        var openIndex = 0
        // All entries are included, open or not, and openIndex becomes this row's position; if two
        // entries share a value, the later one wins.
        for (item in calendarList) {
            if(row.value == item.value){
                openIndex = myDetailsList.size
            }
            myDetailsList.add(
                DataMessageStructList(item.value, "flex-detail-v2", item.language, item.title)
            )
        }
        val dataObj = DataMessageStruct()
        dataObj.data_map["back"] = "true"
        dataObj.data_map["open"] = openIndex.toString()
        dataObj.data_map["type"] = "detailview"
        dataObj.data_map["hide_bg"] = "true"

        // The detail activity starts from the interstitial's callback; exceptions from starting it
        // are caught inside the callback.
        Interstitial.getInstance().TriggerNewView(context as Activity, false, false) {
            try {
                // The intent is built inside the callback, capturing the list and map built above.
                val myIntent = Intent(context, MainActivity::class.java)
                myIntent.putExtra("data_obj", dataObj)
                myIntent.putExtra("data_as_list", myDetailsList)
                context.startActivity(myIntent)
            } catch (e: Exception) {
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Card(
            onClick = { openDetail() },
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .aspectRatio(1f),
            shape = RoundedCornerShape(10.dp),
            elevation = 5.dp
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The weight gives the image area all height in the square card left over after
                // the text column.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                ) {
                    // The image path comes from the configured image host and the row's image,
                    // requested at 250x250.
                    AsyncImage(
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        model = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app.natural.remedies/${row.image}_original.jpg/get/250x250.webp",
                        contentDescription = null
                    )

                    if(isLocked.value){
                        // Covers the entry's image with the lock image; the light grey shows while
                        // it loads or when the lock image is null.
                        AsyncImage(
                            modifier = Modifier
                                .background(Color.LightGray)
                                .fillMaxSize()
                                .zIndex(1000f),
                            contentScale = ContentScale.Crop,
                            model = configurationLockData.value?.image,
                            contentDescription = null
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 7.dp)
                ) {
                    // Locked cells hide both the location and the title, so nothing about the
                    // entry shows before it is read.
                    if(!isLocked.value){
                        // The font is null until the font effect finishes, and the default font is
                        // used until then.
                        Text(
                            text = row.location,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(android.graphics.Color.parseColor("#C2620F")),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = calendarLocationGoogleFontFamily.value
                        )
                        Text(
                            text = row.title,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Black,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }else{
                        Text(
                            text = configurationLockData.value?.title ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Black,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}

/**
 * Square advent cell that shows the day number over a pulsing gold glow; open entries also show
 * their image and open the detail view of all open entries when tapped.
 */
@Composable
fun CalendarListViewAdventCell(
    index: Int,
    calendarList: List<CalendarListData>,
    row: CalendarListData,
    type: String,
    year: String,
    configurationData: CalendarListStruct
){
    val context = LocalContext.current
    // Scales between 1.1 and 0.8 over 2000 ms and back; the random start delay of 0 to 799 ms
    // keeps neighbouring cells from pulsing in step.
    val scaleAnimation = rememberInfiniteTransition().animateFloat(
        initialValue = 1.1f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, Random.nextInt(0, 800), LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scaleAnimation"
    )

    fun openDetail() {
        val myDetailsList = ArrayList<DataMessageStructList>()
        var openIndex = 0
        // Only open entries go into the list, so openIndex counts open entries: with open flags
        // [true, false, true], tapping the third entry gives openIndex 1.
        for (item in calendarList) {
            if(item.open){
                if(row.value == item.value){
                    openIndex = myDetailsList.size
                }
                myDetailsList.add(
                    DataMessageStructList(
                        item.value,
                        if((year.toIntOrNull() ?: 0) >= 2021) "flex-detail-v2" else "advent-2020",
                        item.language,
                        item.title
                    )
                )
            }
        }
        val dataObj = DataMessageStruct()
        dataObj.data_map["back"] = "true"
        dataObj.data_map["open"] = openIndex.toString()
        dataObj.data_map["type"] = "detailview"
        dataObj.data_map["hide_bg"] = "true"

        // Unlike the route cell, the intent is built before the interstitial, and the callback
        // only starts it.
        val myIntent = Intent(context, MainActivity::class.java)
        myIntent.putExtra("data_obj", dataObj)
        myIntent.putExtra("data_as_list", myDetailsList)

        Interstitial.getInstance().TriggerNewView(context as Activity, false, false) {
            try {
                context.startActivity(myIntent)
            } catch (e: Exception) {
            }
        }
    }

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(5.dp)
            .clip(RoundedCornerShape(20))
            .background(Color.Black.copy(0.3f))
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable(enabled = row.open) {
                if(row.open) openDetail()
            }
    ) {
        if(row.open){
            // Used for years before the threshold or unparseable ones; later years use the
            // original-image path, both requested at 500x500.
            val defaultImageUrl = "http://images.example/v1/natural_remedies/s3/app.natural.remedies/post_images/${row.image}/get/500x500.webp"
            val imageUrl = if((year.toIntOrNull() ?: 0) >= 2021)
                "http://images.example/v1/natural_remedies/s3/app.natural.remedies/${row.image}_original.jpg/get/500x500.webp"
            else defaultImageUrl
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                model = imageUrl,
                contentDescription = null
            )
        }

        // pulsing glow behind the day number
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Read inside graphicsLayer so each animation frame only redraws the glow
                    // layer.
                    scaleY = scaleAnimation.value
                    scaleX = scaleAnimation.value
                }
                .clip(CircleShape)
                .size(80.dp)
                .background(
                    Brush.radialGradient(
                        listOf(
                            Color(android.graphics.Color.parseColor("#ffd700")),
                            Color.Black.copy(0f),
                        )
                    )
                )
        )

        // Drawn last, so the day number sits on top of the image and the glow.
        Text(
            text = row.day,
            color = Color.White,
            fontSize = 30.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
