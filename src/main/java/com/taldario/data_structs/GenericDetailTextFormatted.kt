/*
 * Turns a JSON detail document into rows, sections and display settings, then renders those rows
 * as Android views appended to a caller's LinearLayout. fillData must run before fillView, because
 * fillView reads the data list and the configuration fields that fillData writes. fillView walks
 * the rows in order and picks views by row type: plain or spanned TextViews, Compose views for
 * media, steps, key points and shop ads, and native ad containers. Local flags in fillView limit
 * each call to at most one shop ad. keyPointsContain uses remote config values to decide whether a
 * row is a key-points heading, whose following list is then drawn by a Compose block. fillView
 * returns each title id's TextView.
 */
package com.taldario.data_structs

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.widget.NestedScrollView

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.taldario.common.NativeAdManager
import com.taldario.natural_remedies.Fragment_DetailView
import com.taldario.natural_remedies.Fragment_DetailView_Compose_Views_Media
import com.taldario.natural_remedies.Fragment_DetailView_Compose_Views_StepLine
import com.taldario.natural_remedies.GenericDetailTextFormattedKeyPoints
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.TemplateView
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.databinding.AdUnifiedBinding
import com.taldario.natural_remedies.databinding.AdvDetailInsideBinding
import com.taldario.natural_remedies.shop.ShopAdCompose
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.natural_remedies.shop.Struct_Adv

import org.json.JSONArray
import org.json.JSONObject

import java.util.Locale

/**
 * fillData writes the parsed state held here and fillView reads it. fillData replaces data and
 * sections as whole lists, but it changes configuration in place. If fillData is called a second
 * time, any configuration key missing from the new JSON keeps the value from the earlier call.
 */
class GenericDetailTextFormatted {

    /**
     * Holds the rows in document order. It stays null until fillData runs, and in that case
     * fillView adds no row views; only the summary native ad can still appear.
     */
    var data: List<GenericDetailTextFormattedData>? = null
    /**
     * Set by fillData from the "sections" key, keeping only value and id for each entry; fillView
     * does not read it.
     */
    var sections: List<GenericDetailTextFormattedSection>? = null
    /**
     * Starts with the defaults of GenericDetailConfiguration's constructor. fillData overwrites
     * only the keys present in the JSON "configuration" object.
     */
    var configuration: GenericDetailConfiguration = GenericDetailConfiguration()
    var isExpanded: Boolean = true

    // -----------------------------------------------------------------------------------------
    // AD SHOP
    // -----------------------------------------------------------------------------------------

    fun AddShopAd(formattedContent: LinearLayout, detailRif: String) {
        // Asks ShopApi for an ad for the "detail" placement of this detail. The callback only
        // tries to parse the result into Struct_Adv and swallows any parse failure. The inflated
        // view below is added once this call returns, whatever the callback later does.
        ShopApi.adv("detail", detailRif, formattedContent.context) { success, result ->
            if (success) {
                try {
                    val ad = Gson().fromJson(result, Struct_Adv::class.java)
                }
                catch (e: Exception) {

                }
            }
        }

        // The binding is inflated without a parent, so the layout params are given explicitly in
        // the addView call below.
        val b = AdvDetailInsideBinding.inflate(LayoutInflater.from(formattedContent.context))

        b.insideShortDesc.text = "ciao"
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The view is appended at full width with its height wrapping its content, after any
        // children formattedContent already has.
        formattedContent.addView(b.root,params)

    }


    /// Fill data
    fun fillData(value: String) {

        // Rows and sections are collected in local lists and stored in the fields only at the end.
        // So a JSONException thrown partway through leaves the previous data and sections
        // unchanged.
        val mData = mutableListOf<GenericDetailTextFormattedData>()
        // Only the arrayValue block below catches its own exceptions; every other malformed value
        // propagates out of fillData.
        val mSections = mutableListOf<GenericDetailTextFormattedSection>()

        // Get detail
        var jsonRoot = JSONObject(value)

        // Data
        if (jsonRoot.has("data")) {
            // var
            val jsonDataString = jsonRoot.getString("data")
            // "data" is read with getString and then parsed again. This works both when the key
            // holds a JSON array and when it holds a string containing array text, because
            // getString turns a non-string value into its JSON text.
            val jsonDataList = JSONArray(jsonDataString)
            // The length is read once; the list is not changed during the loop.
            val jsonDataListLen = jsonDataList.length()

            // 0..len-1 is an empty range when the length is 0, so an empty array produces no rows.
            for (i in 0..jsonDataListLen-1) {

                // Each row starts with the defaults of GenericDetailTextFormattedData, and any key
                // absent from the JSON keeps its default.
                val ob = GenericDetailTextFormattedData()
                // var
                val jsonData = JSONObject(jsonDataList.getString(i))
                // Type
                if (jsonData.has("type")) {
                    // type selects the rendering branch in fillView, for example "title", "text",
                    // "list", "ingredients", "spacer", "native", "infografica" or "video".
                    ob.type = jsonData.getString("type")
                }
                // TypeFor
                if (jsonData.has("typeFor")) {
                    // typeFor is only checked for "spacer" rows, where "native" marks a spacer
                    // reserved for an ad.
                    ob.typeFor = jsonData.getString("typeFor")
                }
                // Value
                if (jsonData.has("value")) {
                    // value holds the row text, the media URL, or the spacer height in dp,
                    // depending on type.
                    ob.value = jsonData.getString("value")
                }
                // Id
                if (jsonData.has("id")) {
                    // getInt also accepts numeric strings; a value that is not numeric throws and
                    // ends fillData.
                    ob.id = jsonData.getInt("id")
                }
                // TopMargin
                if (jsonData.has("topMargin")) {
                    // Margins are in dp. fillView multiplies them by display density and uses them
                    // only when they are greater than 0.
                    ob.topMargin = jsonData.getDouble("topMargin")
                }
                // ArrayValue
                if (jsonData.has("arrayValue")) {
                    // Any exception inside this block drops the whole item list for this row:
                    // ob.arrayValue keeps its default, and parsing goes on with the next key.
                    try {
                        // Items are collected here and assigned to the row only after every
                        // element has parsed.
                        val mArrayValue = mutableListOf<GenericDetailTextFormattedDataArrayValue>()
                        val jsonArrayValue = jsonData.getJSONArray("arrayValue")
                        for (x in 0..jsonArrayValue.length()-1) {
                            val jsonObAValue = jsonArrayValue.getJSONObject(x)
                            if (jsonObAValue.has("string")) {
                                // Strings are trimmed, and entries that are empty after trimming
                                // are skipped.
                                val string = jsonObAValue.getString("string").trim()
                                if (string.length > 0) {
                                    val obArrayValue = GenericDetailTextFormattedDataArrayValue()
                                    // A newline is appended so each list item starts its own line
                                    // and its own bullet span. For example, JSON strings "a" and
                                    // "b" become "a\n" and "b".
                                    obArrayValue.value = string + "\n"
                                    // Last Item Fix
                                    if (x == jsonArrayValue.length() - 1) {
                                        obArrayValue.value = string
                                    }
                                    // ArrayValue Extra
                                    if (jsonObAValue.has("extra")) {
                                        // Offsets in item-level extras are relative to this item's
                                        // string. fillView shifts them by the item's start in the
                                        // list builder.
                                        val jsonExtraArrayValue = jsonObAValue.getJSONArray("extra")
                                        val mExtra = mutableListOf<GenericDetailTextFormattedDataExtra>()
                                        // Loop
                                        for (e in 0..jsonExtraArrayValue.length()-1) {
                                            val jsonObExtraAValue = jsonExtraArrayValue.getJSONObject(e)
                                            // Quote
                                            if (jsonObExtraAValue.has("type")) {
                                                val type = jsonObExtraAValue.getString("type")
                                                // Only extras of type "quote" that have start, end,
                                                // value and index are kept; other entries are
                                                // skipped without error.
                                                if (type == "quote") {
                                                    // Test All needed values
                                                    if (jsonObExtraAValue.has("start") &&
                                                        jsonObExtraAValue.has("end") &&
                                                        jsonObExtraAValue.has("value") &&
                                                        jsonObExtraAValue.has("index")) {
                                                        // calc properties
                                                        val obExtra = GenericDetailTextFormattedDataExtra()
                                                        obExtra.type = type
                                                        obExtra.start = jsonObExtraAValue.getInt("start")
                                                        obExtra.end = jsonObExtraAValue.getInt("end")
                                                        obExtra.value = jsonObExtraAValue.getString("value")
                                                        obExtra.index = jsonObExtraAValue.getInt("index")
                                                        // add item
                                                        mExtra.add(obExtra)
                                                    }
                                                }
                                            }
                                            // Finish loop
                                            if (mExtra.size > 0) {
                                                // This runs on every loop pass once the list is
                                                // non-empty. Each time it stores the same list
                                                // reference, so the row ends up with the full list.
                                                obArrayValue.extra = mExtra
                                            }
                                        }
                                    }
                                    // ArrayValue BOLD
                                    if (jsonObAValue.has("bold")) {
                                        // Item-level bold ranges need start, end and value;
                                        // incomplete entries are skipped.
                                        val mBold = mutableListOf<GenericDetailTextFormattedDataBold>()
                                        val jsonBold = jsonObAValue.getJSONArray("bold")
                                        // Loop
                                        for (b in 0..jsonBold.length()-1) {
                                            val jsonObBold = jsonBold.getJSONObject(b)
                                            if (
                                                jsonObBold.has("start") &&
                                                jsonObBold.has("end") &&
                                                jsonObBold.has("value")) {
                                                val obBold = GenericDetailTextFormattedDataBold()
                                                obBold.start = jsonObBold.getInt("start")
                                                obBold.end = jsonObBold.getInt("end")
                                                obBold.value = jsonObBold.getString("value")
                                                // add item
                                                mBold.add(obBold)
                                            }
                                        }
                                        // Finish Loop
                                        if (mBold.size > 0) {
                                            // bold stays at its default when no entry qualified.
                                            obArrayValue.bold = mBold
                                        }
                                    }
                                    // Save
                                    obArrayValue.position = mArrayValue.size
                                    mArrayValue.add(obArrayValue)
                                }
                            }
                        }
                        // Reached only when every element parsed without an exception.
                        ob.arrayValue = mArrayValue
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                // BottomMargin
                if (jsonData.has("bottomMargin")) {
                    ob.bottomMargin = jsonData.getDouble("bottomMargin")
                }
                // RowType
                if (jsonData.has("rowTyoe")) {
                    // The key is read as "rowTyoe", spelled exactly this way. fillView compares it
                    // to "step".
                    ob.rowTyoe = jsonData.getString("rowTyoe")
                }
                // StepCounter
                if (jsonData.has("stepCounter")) {
                    // stepCounter is kept as a string and passed unchanged to the step line
                    // Compose view.
                    ob.stepCounter = jsonData.getString("stepCounter")
                }
                // Action
                if (jsonData.has("action")) {
                    ob.action = jsonData.getString("action")
                }
                // bgColor
                if (jsonData.has("bgColor")) {
                    ob.bgColor = jsonData.getString("bgColor")
                }
                // foregroundColor
                if (jsonData.has("foregroundColor")) {
                    ob.foregroundColor = jsonData.getString("foregroundColor")
                }
                // icon
                if (jsonData.has("icon")) {
                    ob.icon = jsonData.getString("icon")
                }
                // title
                if (jsonData.has("title")) {
                    ob.title = jsonData.getString("title")
                }
                if (jsonData.has("title")) {
                    ob.title = jsonData.getString("title")
                }
                if (jsonData.has("title")) {
                    ob.title = jsonData.getString("title")
                }
                // BOLD
                if (jsonData.has("bold")) {
                    // Row-level bold ranges have offsets relative to value. In fillView they are
                    // applied only to "text" rows; title rows ignore them.
                    val mBold = mutableListOf<GenericDetailTextFormattedDataBold>()
                    val jsonBold = jsonData.getJSONArray("bold")
                    // Loop
                    for (b in 0..jsonBold.length()-1) {
                        val jsonObBold = jsonBold.getJSONObject(b)
                        if (
                            jsonObBold.has("start") &&
                            jsonObBold.has("end") &&
                            jsonObBold.has("value")) {
                            val obBold = GenericDetailTextFormattedDataBold()
                            obBold.start = jsonObBold.getInt("start")
                            obBold.end = jsonObBold.getInt("end")
                            obBold.value = jsonObBold.getString("value")
                            // add item
                            mBold.add(obBold)
                        }
                    }
                    // Finish Loop
                    if (mBold.size > 0) {
                        // Assigned only when at least one complete range was found.
                        ob.bold = mBold
                    }
                }
                // Extra
                if (jsonData.has("extra")) {
                    // Extra
                    val jsonExtra = jsonData.getJSONArray("extra")
                    // Row-level quote extras follow the same rules as the item-level ones.
                    // fillView turns them into clickable superscript citations on "text" rows.
                    val mExtra = mutableListOf<GenericDetailTextFormattedDataExtra>()
                    // Loop
                    for (e in 0..jsonExtra.length()-1) {
                        val jsonObExtra = jsonExtra.getJSONObject(e)
                        // Quote
                        if (jsonObExtra.has("type")) {
                            val type = jsonObExtra.getString("type")
                            if (type == "quote") {
                                // Test All needed values
                                if (jsonObExtra.has("start") &&
                                    jsonObExtra.has("end") &&
                                    jsonObExtra.has("value") &&
                                    jsonObExtra.has("index")) {
                                    // calc properties
                                    val obExtra = GenericDetailTextFormattedDataExtra()
                                    obExtra.type = type
                                    obExtra.start = jsonObExtra.getInt("start")
                                    obExtra.end = jsonObExtra.getInt("end")
                                    obExtra.value = jsonObExtra.getString("value")
                                    obExtra.index = jsonObExtra.getInt("index")
                                    // add item
                                    mExtra.add(obExtra)
                                }
                            }
                        }
                        // Finish loop
                        if (mExtra.size > 0) {
                            // As in the item-level loop, the same list is stored again on each
                            // pass once it is non-empty.
                            ob.extra = mExtra
                        }
                    }
                }
                // add item
                mData.add(ob)
            }
        }

        // Section
        if (jsonRoot.has("sections")) {
            // var
            val jsonDataString = jsonRoot.getString("sections")
            // Sections are parsed the same way as data: the key is read as a string, then each
            // element is read as a string and parsed again.
            val jsonDataList = JSONArray(jsonDataString)
            val jsonDataListLen = jsonDataList.length()

            for (i in 0..jsonDataListLen-1) {

                val obSection = GenericDetailTextFormattedSection()
                // var
                val jsonSection = JSONObject(jsonDataList.getString(i))
                // Value
                if (jsonSection.has("value")) {
                    obSection.value = jsonSection.getString("value")
                }
                // Id
                if (jsonSection.has("id")) {
                    // getInt throws on a non-numeric id, and the exception propagates.
                    obSection.id = jsonSection.getInt("id")
                }
                // ... add section
                mSections.add(obSection)
            }
        }

        // Configuration
        if (jsonRoot.has("configuration")) {
            // var
            val jsonConfigStr = jsonRoot.getString("configuration")
            // Configuration is parsed last. An exception here leaves data and sections untouched,
            // but keeps any configuration fields set before the failing key.
            val jsonConfig = JSONObject(jsonConfigStr)

            // enableIngredientsContainer
            if (jsonConfig.has("enableIngredientsContainer")) {
                // This flag chooses the ingredients style in fillView: a bordered, padded
                // container when true, or a plain text view when false.
                configuration.enableIngredientsContainer = jsonConfig.getBoolean("enableIngredientsContainer")
            }
            // ingredientContainerBg
            if (jsonConfig.has("ingredientContainerBg")) {
                // This string and the border colour are passed to Color.parseColor in fillView,
                // which throws IllegalArgumentException for text it cannot parse.
                configuration.ingredientContainerBg = jsonConfig.getString("ingredientContainerBg")
            }
            // ingredientContainerBorder
            if (jsonConfig.has("ingredientContainerBorder")) {
                configuration.ingredientContainerBorder = jsonConfig.getString("ingredientContainerBorder")
            }
            // minimizeSummaryForItemsNumber
            if (jsonConfig.has("minimizeSummaryForItemsNumber")) {
                configuration.minimizeSummaryForItemsNumber = jsonConfig.getInt("minimizeSummaryForItemsNumber")
            }
            // minimizeSummaryTitleIt
            if (jsonConfig.has("minimizeSummaryTitleIt")) {
                configuration.minimizeSummaryTitleIt = jsonConfig.getString("minimizeSummaryTitleIt")
            }
            // minimizeSummaryTitleEn
            if (jsonConfig.has("minimizeSummaryTitleEn")) {
                configuration.minimizeSummaryTitleEn = jsonConfig.getString("minimizeSummaryTitleEn")
            }
            // minimizeSummaryTitleDe
            if (jsonConfig.has("minimizeSummaryTitleDe")) {
                configuration.minimizeSummaryTitleDe = jsonConfig.getString("minimizeSummaryTitleDe")
            }
            // bullet size
            if (jsonConfig.has("bulletSize")) {
                // On Android P and later, bulletSize is passed to BulletSpan as the bullet radius
                // in pixels; earlier versions ignore it.
                configuration.bulletSize = jsonConfig.getInt("bulletSize")
            }
            // bullet color
            if (jsonConfig.has("bulletColor")) {
                // bulletColor goes through Color.parseColor, and only on Android P and later.
                configuration.bulletColor = jsonConfig.getString("bulletColor")
            }
            // bullet span
            if (jsonConfig.has("bulletSpan")) {
                // bulletSpan is passed to BulletSpan as the gap width in pixels on every API
                // level.
                configuration.bulletSpan = jsonConfig.getInt("bulletSpan")
            }

        }

        // Set global data
        sections = mSections
        // The fields are replaced only here, after all parsing above has finished.
        data = mData
    }

    /**
     * Builds the detail UI by appending views to formattedContent in row order, without removing
     * existing children, so a second call adds everything again. detailType sets text size and
     * extra line spacing: 1 gives 16sp and 10dp, 2 gives 20sp and 12dp, and any other value gives
     * 17sp and 15dp. Each non-zero native ad id is reported through currentNativeId. Image taps go
     * to zoomImage. Returns a map from title row ids to their TextViews.
     */
    fun fillView(
        view: NestedScrollView?,
        scrollPosition: MutableState<Int>,
        detailRif: String,
        formattedContent: LinearLayout,
        detailType: Int,
        currentNativeId: (Long) -> Unit,
        zoomImage: (String) -> Unit): MutableMap<Int,TextView> {

        // Set only when a row-level native ad is shown with a non-zero id. After that, native rows
        // no longer get the shop ad in this call.
        var nativeAdShowed = false
        // Shared by the native-row path and the title-id-1 path, so each call inserts at most one
        // shop ad.
        var shopAdShowed = false

        // map view
        val mapView = mutableMapOf<Int,TextView>()

        // Native id abTest
        var nativeTypeAbConfiguration = NativeAdManager.Shared.getNativeTypeAbConfiguration("detail")

        // Font size
        var fontSize = 17f
        // Text size is in sp. Title rows add a remote offset to it further down.
        if (detailType == 1) {
            fontSize = 16f
        }
        else if (detailType == 2) {
            fontSize = 20f
        }

        // Line heigth Size
        var lineHeight = 15f
        // lineHeight is extra spacing in dp, added through setLineSpacing with multiplier 1.
        if (detailType == 1) {
            lineHeight = 10f
        }
        else if (detailType == 2) {
            lineHeight = 12f
        }

        // Spacer ad native
        val scale = formattedContent.context.resources.displayMetrics.density
        // Converts 30dp to pixels, truncating; for example, density 2.75 gives 82 px.
        val spacerHeight = (30 * scale).toInt()

        // Spacer abtest refresh
        val refreshNativePositionBind = FirebaseRemoteConfig.getInstance().getString("abTest_nativePositionType")

        // show default native for summary
        if (refreshNativePositionBind == "summary" && NativeAdManager.Shared.HasAdReady(nativeTypeAbConfiguration)) {
            // The ad style comes from the A/B configuration read above: "unified" uses the unified
            // binding, and any other value uses the small template.
            if (nativeTypeAbConfiguration == "unified") {
                val b = AdUnifiedBinding.inflate(LayoutInflater.from(formattedContent.context))
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Added before the row loop, so this ad comes first in formattedContent.
                formattedContent.addView(b.root,params)

                // Callback
                val nativeId = NativeAdManager.Shared.showAd(b,"")
                // A returned id of 0L is treated as no ad shown and is not reported.
                if (nativeId != 0L) {
                    currentNativeId(nativeId)
                }
            }
            else {
                val templateNative = LayoutInflater.from(formattedContent.context).inflate(R.layout.native_ad_container_small,null)
                val smallNative = templateNative.findViewById<TemplateView>(R.id.native_template)
                // The layout params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                formattedContent.addView(smallNative,LinearLayout.LayoutParams(-1,-2))

                // Callback
                val nativeId = NativeAdManager.Shared.showAd(smallNative,"")
                if (nativeId != 0L) {
                    currentNativeId(nativeId)
                }
            }
        }

        // Imposta textview per ogni riga
        data?.forEachIndexed { i , r ->
            // media
            if (r.type == "infografica" || r.type == "video") {
                // Media rows are drawn by a Compose view that receives the row, the scroll view
                // and the shared scroll state. Its trailing lambda handles taps.
                val composeViewMedia = ComposeView(formattedContent.context)
                formattedContent.addView(composeViewMedia,LinearLayout.LayoutParams(-2,-2))
                // The composition is disposed when the lifecycle of the view tree it is attached
                // to is destroyed.
                composeViewMedia.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeViewMedia.setContent {
                    Fragment_DetailView_Compose_Views_Media( data = r, addComposeView = composeViewMedia, scrollView = view, scrollPosition = scrollPosition ) {
                        // ZOOM IMAGE
                        if (r.type == "infografica") {
                            // For infographics, value is passed to the caller's zoomImage
                            // callback.
                            zoomImage(r.value)
                        }
                        // OPEN VIDEO
                        if (r.type == "video") {
                            // For videos, value is parsed as a URI and opened with ACTION_VIEW.
                            // The force_fullscreen extra is added only when the remote flag
                            // youtubeForceFullScreen is true.
                            val intentPlay = Intent(Intent.ACTION_VIEW, Uri.parse(r.value))
                            if (FirebaseRemoteConfig.getInstance().getBoolean("youtubeForceFullScreen")) {
                                intentPlay.putExtra("force_fullscreen", true)
                            }
                            formattedContent.context.startActivity(intentPlay)
                        }
                    }
                }
            }
            // Spacer
            if (r.type == "spacer"){
                // Native Spacer
                if (r.typeFor == "native") {
                        // A native spacer adds an empty frame of spacerHeight pixels only under
                        // default positioning, for non-premium users, and when an ad is ready. The
                        // frame holds no ad itself.
                        if ((refreshNativePositionBind == "")
                            || refreshNativePositionBind == "default") {
                            if (!CommonData.getInstance().isPremium()) {
                                if (NativeAdManager.Shared.HasAdReady(nativeTypeAbConfiguration)) {
                                    // native container
                                    val nativeContainerSpacer = FrameLayout(formattedContent.context)
                                    formattedContent.addView(nativeContainerSpacer,LinearLayout.LayoutParams(-1,spacerHeight))
                                }
                            }
                        }
                }
                // common spacer
                else {
                    // basic layout
                    val emptyFrameLayout = FrameLayout(formattedContent.context)
                    // A common spacer takes its height in dp from value, defaulting to 30 when
                    // value is not an integer. For example, "12" at density 3 gives 36 px, and
                    // "abc" gives 90 px.
                    val squareSide = (r.value.toIntOrNull() ?: 30) * formattedContent.context.resources.displayMetrics.density
                    formattedContent.addView(emptyFrameLayout,LinearLayout.LayoutParams(-1, squareSide.toInt()))
                }
             }
            // ingredienti con contenitore
            if (r.type == "ingredients" && configuration.enableIngredientsContainer) {
                // container
                val containerLayout = RelativeLayout(formattedContent.context)
                // The container background uses the configured fill colour and a 1px stroke in the
                // configured border colour.
                val shape = GradientDrawable()
                shape.setColor(Color.parseColor(configuration.ingredientContainerBg))
                shape.setStroke(1,Color.parseColor(configuration.ingredientContainerBorder))
                containerLayout.background = shape
                // basic layout
                val basicTextView = TextView(formattedContent.context)
                // Every text style below uses this same text colour, the size from detailType and
                // the line spacing.
                basicTextView.setTextColor(Color.parseColor("#434f56"))
                basicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                basicTextView.setLineSpacing(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    lineHeight,
                    basicTextView.context.resources.displayMetrics),
                    1f)
                basicTextView.text = r.value
                // layout length
                val widthParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The text inside the container gets a 10dp top margin on top of the container's
                // 10dp padding.
                widthParams.topMargin = (10 * basicTextView.context.resources.displayMetrics.density).toInt()
                // layout length
                val widthParamsC = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // container Padding
                val padding = (10 * basicTextView.context.resources.displayMetrics.density).toInt()
                // The padding is the same on all four sides, converted from 10dp.
                containerLayout.setPadding(padding,padding,padding,padding)
                // add text to container
                containerLayout.addView(basicTextView,widthParams)
                // add contaner to layout
                formattedContent.addView(containerLayout,widthParamsC)
            }
            // ingredienti senza divisore
            if (r.type == "ingredients" && !configuration.enableIngredientsContainer) {
                // basic layout
                val basicTextView = TextView(formattedContent.context)
                basicTextView.setTextColor(Color.parseColor("#434f56"))
                basicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                basicTextView.setLineSpacing(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    lineHeight,
                    basicTextView.context.resources.displayMetrics),
                    1f)
                basicTextView.text = r.value
                // layout length
                val widthParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Without the container, ingredients are a plain full-width TextView with a 10dp
                // top margin.
                widthParams.topMargin = (10 * basicTextView.context.resources.displayMetrics.density).toInt()
                // add text to layout
                formattedContent.addView(basicTextView,widthParams)
            }
            // Native
            if (r.type == "native" && !CommonData.getInstance().isPremium()) {
                // A row-level native ad needs a non-premium user, an ad ready, and default
                // positioning. The style is read again from NativeAdManager here instead of
                // reusing nativeTypeAbConfiguration.
                if (NativeAdManager.Shared.HasAdReady(nativeTypeAbConfiguration)) {
                    if ((refreshNativePositionBind == "")
                        || refreshNativePositionBind == "default") {
                        // Unified add
                        if (NativeAdManager.Shared.getNativeTypeAbConfiguration("detail") == "unified") {
                            val b = AdUnifiedBinding.inflate(LayoutInflater.from(formattedContent.context))
                            val params =
                                LinearLayout.LayoutParams(-1,-2)
                            formattedContent.addView(b.root,params)
                            // Callback
                            val nativeId = NativeAdManager.Shared.showAd(b,"")
                            if (nativeId != 0L) {
                                currentNativeId(nativeId)
                                // Set only for a non-zero id. A native row that shows an ad
                                // therefore skips the shop ad check just below.
                                nativeAdShowed = true
                            }
                        }
                        else {
                            // Small Add
                            val templateNative = LayoutInflater.from(formattedContent.context).inflate(R.layout.native_ad_container_small,null)
                            val smallNative = templateNative.findViewById<TemplateView>(R.id.native_template)
                            formattedContent.addView(smallNative,LinearLayout.LayoutParams(-1,-2))

                            // Callback
                            val nativeId = NativeAdManager.Shared.showAd(smallNative,"")
                            if (nativeId != 0L) {
                                currentNativeId(nativeId)
                                // Same rule as the unified branch: the flag is set only when
                                // showAd returns a non-zero id.
                                nativeAdShowed = true
                            }
                        }

                    }
                }
            }
            // Prima Native
            if ( r.type == "native" &&
                 nativeAdShowed == false &&
                 shopAdShowed == false &&
                 getGlobalConfigOrDefault("hideShopAdInside","") != "hide") {
                // A native row gets the shop ad when no row native ad and no shop ad has been
                // shown yet, unless the global config hideShopAdInside is "hide". For example, for
                // a premium user the native block is skipped, so the first native row shows the
                // shop ad.
                val composeView = ComposeView(formattedContent.context)
                formattedContent.addView(composeView,LinearLayout.LayoutParams(-2,-2))
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    ShopAdCompose(detailRif)
                }
                // Marks the shop ad as shown, which blocks the title-id-1 shop ad and any later
                // one.
                shopAdShowed = true
            }
            // Lista
            if (r.type == "list" && r.arrayValue.isNotEmpty() ) {
                // basic layout
                val basicTextView = TextView(formattedContent.context)
                basicTextView.setTextColor(Color.parseColor("#434f56"))
                basicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                basicTextView.setLineSpacing(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    lineHeight,
                    basicTextView.context.resources.displayMetrics),
                    1f)
                // spannable
                val builder = SpannableStringBuilder()

                // Each item is appended, and then its bullet span covers it, including its
                // trailing newline. For example, items "a\n" and "b" get spans [0,2) and [2,3).
                for (value in r.arrayValue) {
                    // start from the current length
                    val start = builder.length
                    // add the next value
                    builder.append(value.value)
                    // colored bullets with radius only from Android P
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The colour and radius constructor of BulletSpan exists only from Android
                        // P; earlier versions get only the gap width.
                        builder.setSpan(
                            BulletSpan(configuration.bulletSpan,
                                Color.parseColor(configuration.bulletColor),
                                configuration.bulletSize),
                            start,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        builder.setSpan(
                            BulletSpan(configuration.bulletSpan),
                            start, builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // ArrayValue Extra
                    value.extra?.let { extra ->
                        extra.forEach { v ->
                            if (v.type == "quote") {
                                // A quote becomes a superscript at 75% size that opens
                                // ShowSourcePopUp with the quote's index and value when tapped.
                                val clickableSpan = object : ClickableSpan() {
                                    override fun onClick(tv: View) {
                                        Fragment_DetailView.ShowSourcePopUp(tv,
                                            v.index,
                                            v.value)
                                    }
                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        // Removes the underline that ClickableSpan draws by
                                        // default.
                                        ds.isUnderlineText = false // Set to true if you want underline
                                    }
                                }

                                val superscriptSpan = SuperscriptSpan()
                                try {
                                    // Offsets are shifted by the item's start. For example, an
                                    // item starting at 10 with a quote at 4..6 is styled at
                                    // 14..16. Later items are not yet appended, so an end past
                                    // this item's end fails setSpan's bounds check, and the catch
                                    // skips that quote.
                                    builder.setSpan(superscriptSpan, v.start + start, v.end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    builder.setSpan(RelativeSizeSpan(0.75f), v.start + start, v.end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    builder.setSpan(clickableSpan, v.start + start, v.end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                catch (e: Exception) {

                                }

                            }
                        }
                        // Add Click Manager
                        basicTextView.movementMethod = LinkMovementMethod.getInstance()
                        // LinkMovementMethod lets ClickableSpan receive taps. The transparent
                        // highlight stops the tapped range from being tinted. This is set whenever
                        // extra is non-null, even when no quote is in it.
                        basicTextView.highlightColor = Color.TRANSPARENT
                    }
                    // ArrayValue Bold
                    value.bold?.let { bold ->
                        bold.forEach { v ->
                            try {
                                // Bold ranges use the same shift by the item's start; out-of-range
                                // entries are skipped by the catch.
                                builder.setSpan(StyleSpan(Typeface.BOLD), v.start + start, v.end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            catch (e: Exception) {

                            }
                        }
                    }

                    var end = builder.length

                }
                // add string
                basicTextView.text = builder
                // layout length
                val widthParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                if (r.bottomMargin > 0.0) {
                    // Row margins are converted from dp and applied only when they are greater
                    // than 0.
                    widthParams.bottomMargin = (r.bottomMargin * basicTextView.context.resources.displayMetrics.density).toInt()
                }
                if (r.topMargin > 0.0) {
                    widthParams.topMargin = (r.topMargin * basicTextView.context.resources.displayMetrics.density).toInt()
                }

                // Cleared when the list is drawn as key points, so the plain TextView built above
                // is not added.
                var addNormalEnrty = true
                // Key points
                val precedentRow = data?.getOrNull(i-1)
                if (precedentRow != null) {
                    // The previous row is checked with its own index i-1, so keyPointsContain's
                    // position limit applies to the heading row. When it matches, that row's value
                    // becomes the key-points title, and this list is passed as the data.
                    if (keyPointsContain(precedentRow.value,i-1)) {
                        addNormalEnrty = false
                        val composeView = ComposeView(formattedContent.context)
                        formattedContent.addView(composeView,LinearLayout.LayoutParams(-2,-2))
                        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        composeView.setContent {
                            GenericDetailTextFormattedKeyPoints(
                                title = precedentRow.value,
                                data = r,
                                textSize = fontSize,
                                extraSize = lineHeight
                            )
                        }
                    }
                }
                // add text to layout
                if (addNormalEnrty) {
                    // The TextView is added only when the list did not go to the key-points view.
                    formattedContent.addView(basicTextView,widthParams)
                }
            }
            // Title
            if (r.type == "title" || r.type == "text") {
                // [S] AdShop

                // Prima Native
                if (r.type == "title" && r.id == 1 &&
                    shopAdShowed == false &&
                    getGlobalConfigOrDefault("hideShopAdInside","") != "hide") {

                    // The shop ad goes right before the title row with id 1, if no shop ad has
                    // been shown yet and hideShopAdInside is not "hide".
                    val composeViewAdShop = ComposeView(formattedContent.context)
                    formattedContent.addView(composeViewAdShop,LinearLayout.LayoutParams(-2,-2))
                    composeViewAdShop.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    composeViewAdShop.setContent {
                        ShopAdCompose(detailRif)
                    }
                    shopAdShowed = true
                }
                // Key points
                if (!keyPointsContain(r.value,i)) {
                    // [S] Step replacer
                    if (r.rowTyoe == "step" && getGlobalConfigOrDefault("stepStyle","").contains("line")) {
                        // Reached only when keyPointsContain is false for this row. A matching
                        // title or text row adds no view here; its text appears only through a
                        // following list row's key-points view. For step rows, when the global
                        // stepStyle contains "line", a step line with stepCounter is added above
                        // the text.
                        val composeViewStep = ComposeView(formattedContent.context)
                        formattedContent.addView(composeViewStep,LinearLayout.LayoutParams(-2,-2))
                        composeViewStep.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        composeViewStep.setContent {
                            Fragment_DetailView_Compose_Views_StepLine(r.stepCounter)
                        }
                    }

                    // [E] Step replacer
                    // basic layout
                    val basicTextView = TextView(formattedContent.context)
                    basicTextView.setTextColor(Color.parseColor("#434f56"))
                    basicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                    basicTextView.setLineSpacing(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        lineHeight,
                        basicTextView.context.resources.displayMetrics),
                        1f)

                    if (r.type == "title") {
                        // Titles add remote offsets to the size and spacing, and a non-numeric
                        // value adds 0. For example, fontSize 17 with subTitleSize2 "3" gives
                        // 20sp.
                        val subTitleSize = getGlobalConfigOrDefault("detail/subTitleSize2","0").toFloatOrNull() ?: 0.00f
                        val subTitleLineSize = getGlobalConfigOrDefault("detail/subTitleLineSize","0").toFloatOrNull() ?: 0.00f
                        basicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + subTitleSize)
                        basicTextView.setLineSpacing(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            lineHeight + subTitleLineSize,
                            basicTextView.context.resources.displayMetrics),
                            1f)
                        // A null typeface with BOLD keeps the default family in its bold style.
                        basicTextView.setTypeface(null, Typeface.BOLD)
                    }
                    // Add string
                    if (r.type == "title") {
                        // Title rows take value as plain text, so their extra and bold ranges are
                        // not applied.
                        basicTextView.text = r.value
                    }
                    else {
                        // For text rows, quote and bold offsets are relative to value itself and
                        // are not shifted.
                        val spannable = SpannableString(r.value)
                        r.extra?.let { extra ->
                            extra.forEach { v ->
                                // Only Quotes
                                if (v.type == "quote") {
                                    val clickableSpan = object : ClickableSpan() {
                                        override fun onClick(tv: View) {
                                            Fragment_DetailView.ShowSourcePopUp(tv,
                                                v.index,
                                                v.value)
                                        }
                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.isUnderlineText = false // Set to true if you want underline
                                        }
                                    }

                                    val superscriptSpan = SuperscriptSpan()
                                    try {
                                        // All three spans share one range, so a range outside
                                        // value makes the first setSpan throw. The catch then
                                        // skips that quote.
                                        spannable.setSpan(superscriptSpan, v.start, v.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        spannable.setSpan(RelativeSizeSpan(0.75f), v.start, v.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        spannable.setSpan(clickableSpan, v.start, v.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                    catch (e: Exception) {
                                        e.localizedMessage
                                    }

                                }
                            }

                            // Add Click Manager
                            basicTextView.movementMethod = LinkMovementMethod.getInstance()
                            // As with lists, this turns on tap handling for the quote spans and
                            // hides the tap highlight.
                            basicTextView.highlightColor = Color.TRANSPARENT
                        }
                        // Bod
                        r.bold?.forEach { v ->
                            try {
                                // An out-of-range bold entry is skipped while the other entries
                                // still apply.
                                spannable.setSpan(StyleSpan(Typeface.BOLD), v.start, v.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            catch (e: Exception) {
                                e.localizedMessage
                            }
                        }
                        // Add String
                        basicTextView.text = spannable
                    }

                    // layout length
                    val widthParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    if (r.type == "title") {
                        // Titles get 5dp margins above and below, and text gets 10dp above. A
                        // positive row margin further down replaces these.
                        widthParams.bottomMargin = (5 * basicTextView.context.resources.displayMetrics.density).toInt()
                        widthParams.topMargin = (5 * basicTextView.context.resources.displayMetrics.density).toInt()
                    }
                    else {
                        widthParams.topMargin = (10 * basicTextView.context.resources.displayMetrics.density).toInt()
                    }

                    // Add textview to map
                    if (r.type == "title" && r.id > -1) {
                        // Only titles with id 0 or greater are mapped. A duplicate id keeps the
                        // view of the later row.
                        mapView[r.id] = basicTextView
                    }
                    // Bottom margin
                    if (r.bottomMargin > 0.0) {
                        widthParams.bottomMargin = (r.bottomMargin * basicTextView.context.resources.displayMetrics.density).toInt()
                    }
                    if (r.topMargin > 0.0) {
                        widthParams.topMargin = (r.topMargin * basicTextView.context.resources.displayMetrics.density).toInt()
                    }

                    // Se è sottotitolo lo mettiamo in un box
                    if (r.type == "title") {

                        // A title is drawn as a horizontal row: a Compose badge on the left and
                        // the title text on the right, centred vertically.
                        val container = LinearLayout(formattedContent.context)
                        container.orientation = LinearLayout.HORIZONTAL
                        container.gravity = Gravity.CENTER_VERTICAL
                        val containerParams = LinearLayout.LayoutParams(-1,-2)

                        val llparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                        val composeView = ComposeView(formattedContent.context)
                        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        composeView.setContent {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Box(
                                    modifier = Modifier.size(50.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.rombo),
                                        contentDescription = null,
                                        modifier = Modifier.size(50.dp),
                                        contentScale = ContentScale.Crop
                                    )
                                    // The badge shows id + 1 over the rombo drawable; for example,
                                    // id 0 shows "1".
                                    Text(text = "${r.id + 1}",
                                        color = androidx.compose.ui.graphics.Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold)
                                }
                                // Leaves a 12dp gap between the badge and the title text.
                                Spacer(Modifier.width(12.dp))
                            }
                        }
                        container.addView(composeView,llparams)
                        container.addView(basicTextView,containerParams)

                        // The row's margins are set on the container, not on the TextView.
                        formattedContent.addView(container,widthParams)
                    }
                    else {
                        formattedContent.addView(basicTextView,widthParams)
                    }

                } // Finish Key Points
            }
        }

        // formattedContent is shown only after all rows have been added.
        formattedContent.visibility = View.VISIBLE
        return mapView

    }

    // ----------------------------------------------------------------------------------------
    fun keyPointsContain(value: String, i: Int): Boolean {
        // Returns true when the row looks like a key-points heading. This requires a non-empty
        // comma-separated keyPointsTitle, a positive keyPointsMaxSize, an index i no greater than
        // keyPointsMaxPosition, a value shorter than keyPointsMaxSize, and a lowercased, trimmed
        // value that contains one of the lowercased, trimmed keywords. For example, with keywords
        // "Key points,Summary", size 40 and position 3, "Summary of effects" at index 2 matches,
        // but the same text at index 5 does not.
        try {
            // Key points
            val keyPointsTitle = getGlobalConfigOrDefault("keyPointsTitle","")
            // A missing or non-numeric size becomes 0, and 0 makes the result false.
            val keyPointsMaxSize = getGlobalConfigOrDefault("keyPointsMaxSize","0").toIntOrNull() ?: 0
            val keyPointsMaxPosition = getGlobalConfigOrDefault("keyPointsMaxPosition","0").toIntOrNull() ?: 0
            if (keyPointsTitle != "" && keyPointsMaxSize > 0 && keyPointsMaxPosition > -1) {
                if (i <= keyPointsMaxPosition && value.length < keyPointsMaxSize) {
                    val compareString = value.lowercase(Locale.getDefault())
                    val keyPosition = keyPointsTitle.lowercase(Locale.getDefault()).split(",")
                    for (k in keyPosition) {
                        if (compareString.trim().contains(k.trim())) {
                            // Returns on the first keyword found; the order of the keywords does
                            // not change the result.
                            return true
                        }
                    }
                }
            }
        }
        catch (e: Exception) {

        }
        // finished
        return false
    }

}
