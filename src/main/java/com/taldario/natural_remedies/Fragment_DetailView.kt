/*
 * Shows one content entry at a time from a list handed over through the activity intent. Each post
 * is fetched from the network, with a fallback to an offline copy, and rendered into classic views
 * plus several Compose containers. onViewCreated wires the views (InitializeView) and reads the
 * list, selected index and any bookmark (GetParams); GetData then resets state, reads preferences
 * on the disk executor and fetches on the network executor, and FillGenericView parses the post
 * and fills the views on the main executor. The list and the currentSelected index form a shared
 * cursor that navigation, sharing, starring and menu code all read, while the Compose MutableState
 * fields drive recomposition of the summary, subtitle and similar-items areas. Menu actions and
 * share requests arrive as EventBus events, which are delivered only between onStart and onStop.
 */
package com.taldario.natural_remedies

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.collection.ArrayMap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import coil.Coil
import coil.request.ImageRequest

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taldario.natural_remedies.common.Utility
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.taldario.common.NativeAdManager
import com.taldario.configuration.AppConfiguration
import com.taldario.configuration.AppConfigurationCore
import com.taldario.configuration.AppSessionParam
import com.taldario.data_structs.GenericDetailTextFormatted
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AppGlobalConfig
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.ChromeTab
import com.taldario.natural_remedies.common.DataSync
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.common.StarredUtility
import com.taldario.natural_remedies.common.TemplateView
import com.taldario.natural_remedies.common.TextFormatter
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.getGlobalTypeOrDefault
import com.taldario.natural_remedies.common.isEnabled
import com.taldario.natural_remedies.common.getString
import com.taldario.natural_remedies.databinding.AdUnifiedBinding
import com.taldario.natural_remedies.databinding.DetailPopupSourceBinding
import com.taldario.natural_remedies.detail.DetailApi
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.natural_remedies.shop.ShopDetail
import com.taldario.natural_remedies.shop.Struct_Adv
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.DetaiListStruct
import com.taldario.structs.ItemStruct
import com.taldario.structs.MenuDataStruct
import com.taldario.structs.StarredStruct_Data
import com.taldario.structs.StarredStruct_SyncResponse
import com.taldario.structs._SharedDataStructMsg
import com.taldario.utilities.DataManager_Bookmarks

import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every public entry point wraps its work in try/catch, so a failing step usually leaves the
 * screen partly filled instead of crashing. The loading and problem indicators
 * (showLoadingElement, hideLoadingElement, showProblemElement) come from _MainTemplate and are
 * toggled around each fetch.
 */
class Fragment_DetailView : _MainTemplate(){

    /**
     * Root of the post content. It is hidden while a new entry loads and made visible by
     * FillGenericView once the post has been filled.
     */
    private var body: LinearLayout? = null
    private var image: ImageView? = null
    private var title: TextView? = null
    /**
     * Hosts SourceTypeContent; its composition is set once in InitializeView.
     */
    private var sourceType: ComposeView? = null
    /**
     * Assigned in onViewCreated before the Compose content is set; reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var subTitleComposeComponents: ComposeView
    /**
     * Hosts the compact summary, but only when the "summaryCompact" config is not "no". Otherwise
     * it stays empty.
     */
    private var summary: ComposeView? = null
    /**
     * Receives the inflated detail_generic_layout. GetData and LoadNewItemNow empty it before the
     * next post is inflated into it.
     */
    private var detailView: LinearLayout? = null
    /**
     * Video badge over the header image. It is shown only when the post has a video and hidden
     * again on every reset.
     */
    private var image_video: View? = null
    /**
     * Exposed as a plain Java field. Its scrollY is what gets saved with a bookmark (menu code
     * 368) and what the scroll listener reports.
     */
    @JvmField
    var scroll: NestedScrollView? = null

    /**
     * Top and bottom navigation bars, each with a previous and a next button. InitializeView hides
     * them and RefreshControllerView shows them once a post is filled.
     */
    var detail_nextcontroller1: LinearLayout? = null
    var detail_nextcontroller2: LinearLayout? = null
    /**
     * Activity-scoped ViewModel obtained in onViewCreated. SetMenuTools posts the toolbar flags to
     * its menuItems.
     */
    var mViewModelMain: MainActivity_VideoModel? = null

    /**
     * Full-screen overlay for both zoom modes. Its tag is "image", "info" or "" and tells the home
     * handler which popup to close first.
     */
    var popup_image: RelativeLayout? = null
    var p_image: ImageView? = null

    private var topNativeContainer: RelativeLayout? = null
    private var similarItemsComposeContainer: ComposeView? = null


    /**
     * Set only when the post carries both a non-empty swap link and swap type, and cleared on each
     * successful refetch. Its type decides which menu icon appears, and its rif is opened by menu
     * codes 5 and 10.
     */
    var swap: SwapStruct? = null
    /**
     * Unit preference read in GetData and passed to the request builder. The unit popup can set it
     * to 1.
     */
    var usa_unit: Int = 0
    /**
     * A non-zero preference value makes FillGenericView load the low-quality image (imageLQ)
     * instead of the full one.
     */
    var image_bandwidth: Int = 0
    /**
     * Bookmarked scroll offset for the current orientation. FillGenericView consumes it once and
     * then resets it to 0.
     */
    private var AutoScrollTo: Int = 0
    /**
     * Main-dispatcher scope for the lookup and config-sync coroutines. onDestroy cancels it, so
     * those coroutines stop with the fragment.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName(
        "Fragment_DetailView"))

    /**
     * Font-size preference read in GetData. It is passed to fillView and SetTextSize.
     */
    var post_font_size: MutableState<Int> = mutableIntStateOf(0)
    /**
     * Set to the current time at the end of every SetMenuTools call, so Compose readers can
     * recompose when the starred state changes.
     */
    var starredLoadDoneAt: MutableState<Long> = mutableStateOf(0L)
    /**
     * Ids of native ads placed for the current post. They are released through NativeAdManager
     * before each successful refill and in onDestroy; a zero id is never stored.
     */
    var currentNativeIdLoaded: MutableList<Long> = ArrayList()


    /**
     * Reset to false by GetData. When true, the share flag needs a non-empty DirectLink, and
     * ShareCurrent also tries DirectLink after LinkToShare.
     */
    var CheckDirectLink = false
    /**
     * True while a zoom popup is open, so the compact summary is not composed over it.
     */
    var forceHideSummaryCompact: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Formatted post data read by the summary composition. A null value or empty sections hide the
     * summary.
     */
    var currentPostData: MutableState<GenericDetailTextFormatted?> = mutableStateOf(null)
    /**
     * Set to the current time after a lookup rewrites the selected entry in GetParams.
     */
    var lastUpdate: MutableState<Long> = mutableLongStateOf(0L) // trigger aggiornamento su modifica elemento da lookup
    /**
     * Mirrors the scroll offset on every scroll event and is handed to fillView.
     */
    var scrollPosition: MutableState<Int> = mutableIntStateOf(0)

    /**
     * Section key to heading TextView, as returned by fillView. The scroll listener reads screen
     * positions from these views to find the current heading.
     */
    var sectionsRif: Map<Int, TextView> = mapOf()
    /**
     * Key of the heading last scrolled past, or -1 when none has been passed yet.
     */
    @JvmField
    var currentScrollTitle: MutableIntState = mutableIntStateOf(-1)

    /**
     * Entries built from the intent extra. currentSelected indexes this list, and LoadNewItemNow
     * may insert into it.
     */
    var list: ArrayList<DetaiListStruct> = arrayListOf()
    var currentSelected: MutableState<Int> = mutableIntStateOf(0)

    /**
     * Copied from data_map["partOf"] when present.
     */
    var partOf: String? = ""
    /**
     * These four strings are cleared by GetData and filled by FillGenericView from the fetched
     * post. An empty string means "not available" to the click and share handlers.
     */
    var DirectLink: String = ""
    var LinkToShare: String = ""
    var ImageToZoom: String = ""
    var VideoToWatch: String = ""

    /**
     * Maps an entry rif to its starred flag. LoadStarred and menu code 40 add entries, code 30
     * removes them, and SetMenuTools reads them.
     */
    var StarredList: HashMap<String, Boolean> = hashMapOf()
    /**
     * Maps an entry rif to the starred record whose _rif_original menu code 30 needs to remove the
     * star.
     */
    var StarredMap: HashMap<String, StarredStruct_Data> = hashMapOf()
    // debounces the scroll based update of the current summary title
    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * The pending trailing update, kept so the next scroll event can cancel it before posting a
     * new one.
     */
    private var scrollRunnable: Runnable? = null
    /**
     * Parsed from a config string; a value that does not parse, such as "abc", falls back to 50
     * ms.
     */
    private val SCROLL_DEBOUNCE_DELAY_MS: Long = getGlobalConfigOrDefault("summaryCompactScrollDebounceDelay", "50").toLongOrNull() ?: 50L
    /**
     * Time of the last throttled heading update, compared against delayMillis.
     */
    private val lastScrollUpdate = AtomicLong(0L)
    /**
     * Minimum gap between throttled heading updates; a value that does not parse falls back to
     * 1000 ms.
     */
    private val delayMillis: Long = getGlobalConfigOrDefault("summaryCompactDelayMillis", "1000").toLongOrNull() ?: 1000L

    /**
     * Must run after onCreateView has stored the root view, since each lookup dereferences it with
     * !! outside any try. It also installs the scroll listener, the image click and the Compose
     * contents.
     */
    fun InitializeView(){
        body = view!!.findViewById(R.id.body)
        image = view!!.findViewById(R.id.image)
        title = view!!.findViewById(R.id.title)
        sourceType = view!!.findViewById(R.id.sourceType)
        summary = view!!.findViewById(R.id.summary)
        detailView = view!!.findViewById(R.id.detailView)
        scroll = view!!.findViewById(R.id.scroll)
        image_video = view!!.findViewById(R.id.image_video)

        detail_nextcontroller1 = view!!.findViewById(R.id.detail_nextcontroller1)
        detail_nextcontroller2 = view!!.findViewById(R.id.detail_nextcontroller2)
        topNativeContainer = view!!.findViewById(R.id.topNativeContainer)
        similarItemsComposeContainer = view!!.findViewById(R.id.similarItemsComposeContainer)

        // Resolves the theme's action bar height to pixels; the heading test uses twice this value
        // as its offset.
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)

        try {
            scroll?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                try {
                    // Throttled path: it runs at most once per delayMillis. With a 1000 ms gap and
                    // a last update at t=5000, an event at 5400 is skipped and one at 6000 runs.
                    val now = System.currentTimeMillis()
                    if (now - lastScrollUpdate.get() >= delayMillis) {
                        lastScrollUpdate.set(now)
                        var currentTitle = -1
                        for ((key, sectionView) in sectionsRif) {
                            val location = IntArray(2)
                            sectionView.getLocationOnScreen(location)
                            // scrollY appears on both sides and cancels, so a heading counts as
                            // passed when its top on screen is at most its own height plus two
                            // action bar heights. Example: heights 40 and 56 with a top of 150
                            // give 150-40-112=-2, which counts as passed. The last match in the
                            // map's iteration order wins.
                            if (location[1] - sectionView.height - actionBarHeight * 2 + scrollY <= scrollY) {
                                currentTitle = key
                            }
                        }
                        currentScrollTitle.intValue = currentTitle
                    }
                } catch (e: Exception) {
                    e.localizedMessage
                }

                // Trailing debounce: each event cancels the previous runnable, so only the last
                // event in a burst runs the check. This catches the final position even when the
                // throttled path above skipped it.
                scrollRunnable?.let { scrollHandler.removeCallbacks(it) }
                val runnable = Runnable {
                    var currentTitle = -1
                    try {
                        for ((key, sectionView) in sectionsRif) {
                            val location = IntArray(2)
                            sectionView.getLocationOnScreen(location)
                            if (location[1] - sectionView.height - 2 * actionBarHeight + scrollY <= scrollY) {
                                currentTitle = key
                            }
                        }
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                    // Written even when no heading matched, which resets the title to -1.
                    currentScrollTitle.intValue = currentTitle
                }
                scrollRunnable = runnable
                scrollHandler.postDelayed(runnable, SCROLL_DEBOUNCE_DELAY_MS)

                // Parallax: the header image moves half the scroll distance, so scrollY 200 gives
                // translationY 100.
                image?.translationY = scrollY * 0.5f
                scrollPosition.value = scrollY
            })
        } catch (e: Exception) {
        }

        popup_image = view!!.findViewById(R.id.popup_image)
        p_image = view!!.findViewById(R.id.p_image)

        // A video takes precedence over zoom, and with neither URL set a tap does nothing.
        image?.setOnClickListener {
            try {
                if (VideoToWatch != "") {
                    OpenVideoReq()
                    return@setOnClickListener
                }
                if (ImageToZoom != "") {
                    ZoomImage(ImageToZoom)
                }
            } catch (e: Exception) {
            }
        }

        // Hidden until a post has loaded and RefreshControllerView decides which buttons apply.
        detail_nextcontroller1?.visibility = View.GONE
        detail_nextcontroller2?.visibility = View.GONE

        // similar items
        similarItemsComposeContainer?.let { container ->
            container.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // DisposeOnViewTreeLifecycleDestroyed disposes the composition together with the view
            // tree's lifecycle rather than on window detach.
            container.setContent {
                SimilarContent(this@Fragment_DetailView).Content()
            }
        }

        sourceType?.let { container ->
            container.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            container.setContent {
                SourceTypeContent(this@Fragment_DetailView).Content()
            }
        }

        // summary compact
        if (getGlobalConfigOrDefault("summaryCompact", "") != "no"){
            summary?.let { container ->
                container.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // currentPostData and forceHideSummaryCompact are read inside the composition, so
                // changing either recomposes the summary.
                container.setContent {
                    val postData = currentPostData.value
                    if (!forceHideSummaryCompact.value && postData != null){
                        if (!postData.sections.isNullOrEmpty()){
                            SummaryContent(this@Fragment_DetailView).Content()
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the detail ad for the selected entry's rif and parses the JSON reply into
     * Struct_Adv. In debug mode any ad with data is shown; otherwise the ad must have its visible
     * flag set. Every failure leaves the ad container as it was.
     */
    private fun LoadADV(){
        try {
            ShopApi.adv("detail", list[currentSelected.value].rif, requireContext()) { success, response ->
                if (success) {
                    try {
                        val adv = Gson().fromJson(response, Struct_Adv::class.java)
                        if (adv != null) {
                            if (ShopApi.isDebug && adv.data != null) {
                                val advContainer = view!!.findViewById<View>(R.id.adv_container)
                                val advDetail = view!!.findViewById<View>(R.id.adv_detail)
                                FillDetailBig(advDetail, adv)
                                advContainer.visibility = View.VISIBLE
                            } else if (adv.data.visible) {
                                val advContainer = view!!.findViewById<View>(R.id.adv_container)
                                val advDetail = view!!.findViewById<View>(R.id.adv_detail)
                                FillDetailBig(advDetail, adv)
                                advContainer.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the ad card from the ad data. Color.parseColor throws on a malformed color string, and
     * the outer catch then leaves the rest of the card unfilled. A click logs the event, then
     * opens ShopDetail for the "app" link type or a custom tab for "web"; any other type only
     * logs.
     */
    private fun FillDetailBig(advView: View, adv: Struct_Adv) {
        try {
            val label: TextView = advView.findViewById(R.id.label)
            label.setBackgroundColor(Color.parseColor(adv.data.labelColor))
            label.setTextColor(Color.parseColor(adv.data.labelTextColor))
            label.text = adv.data.label
            advView.setOnClickListener {
                try {
                    _ApiV2.LogEvent(requireContext(), "adv/detail/" + adv.data.link_value, "advAction")
                    try {
                        _AppShared.getInstance().shopFrom = "from:advDetail/"
                        _ApiV2.LogEvent_Shop(requireContext(), "shop-adv-detail", adv.data.link_value)
                    } catch (e: Exception) {
                    }
                    if (adv.data.linkType == "app") {
                        val intent = Intent(mActivity, ShopDetail::class.java)
                        intent.putExtra("value", adv.data.link_value)
                        intent.putExtra("item_type", adv.data.link_item_type)
                        mActivity.startActivity(intent)
                    }
                    if (adv.data.linkType == "web") {
                        ChromeTab.Open(null, requireContext(), adv.data.link_value, false, "", "")
                    }
                } catch (e: Exception) {
                }
            }
            // Three dp in pixels; at density 2.0 that is 6 px. The eight values are the x and y
            // radii of the four corners.
            val radius = resources.displayMetrics.density * 3f
            val buttonContainer: RelativeLayout = advView.findViewById(R.id.buttonContainer)
            val buttonText: TextView = advView.findViewById(R.id.buttonText)
            val buttonShape = GradientDrawable()
            buttonShape.shape = GradientDrawable.RECTANGLE
            buttonShape.setColor(Color.parseColor(adv.data.buttonBG))
            buttonShape.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            buttonContainer.background = buttonShape
            buttonText.setTextColor(Color.parseColor(adv.data.buttonTextColor))
            buttonText.text = adv.data.buttonTitle
            val advTitle: TextView = advView.findViewById(R.id._adv_title)
            val shortDesc: TextView = advView.findViewById(R.id.shortDesc)
            val advImage: ImageView = advView.findViewById(R.id._adv_image)
            advTitle.text = adv.data.title
            shortDesc.text = adv.data.shortDesc
            try {
                Glide.with(requireContext()).load(adv.data.image).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.placeholder_offline).into(advImage)
            } catch (e: Exception) {
            }
            // The logo view is filled only when the global config enables shopAdvLogo.
            if (AppGlobalConfig.Shared.globalConfigData.value.shopAdvLogo.isEnabled()) {
                val iconLogo: ImageView = advView.findViewById(R.id.iconLogo)
                Glide.with(requireContext())
                    .load(AppGlobalConfig.Shared.globalConfigData.value.shopAdvLogo.data).centerCrop()
                    .into(iconLogo)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Called from GetData on the network executor. Parsing runs on that thread, and all view work
     * is posted to the main executor. A parse failure shows the problem element with a retry that
     * calls GetData.
     */
    private fun FillGenericView(rawGet: String, type: String){
        try {
            val res = FragmentDetailViewReq.Shared.postGetter(requireContext(), rawGet, type)

            // log segmentation
            try {
                if (!res.partOf.isNullOrEmpty()) {
                    _ApiV2.LogEvent(requireContext(), "${res.partOf}/${res.title}", "content")
                }
            } catch (e: Exception) {
            }
            (mActivity.application as SubApp).executors!!.mainThread().execute {
                // native ad on top of the image
                try {
                    // The top native ad appears only when remote config sets the position type to
                    // "image" and an ad of the configured type is ready. "unified" uses the
                    // binding layout; any other type uses the small template.
                    val positionType = FirebaseRemoteConfig.getInstance().getString("abTest_nativePositionType")
                    val nativeType = NativeAdManager.Shared.getNativeTypeAbConfiguration("detail")
                    if (positionType == "image" && NativeAdManager.Shared.HasAdReady(nativeType)) {
                        if (nativeType == "unified") {
                            val binding = AdUnifiedBinding.inflate(LayoutInflater.from(requireContext()))
                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            topNativeContainer?.addView(binding.root, params)
                            val adId = NativeAdManager.Shared.showAd(binding, "")
                            // The id is kept so GetData and onDestroy can release the ad later.
                            if (adId != 0L) {
                                currentNativeIdLoaded.add(adId)
                            }
                        } else {
                            val adContainer = LayoutInflater.from(requireContext())
                                .inflate(R.layout.native_ad_container_small, null)
                            val template: TemplateView = adContainer.findViewById(R.id.native_template)
                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            topNativeContainer?.addView(template, params)
                            val adId = NativeAdManager.Shared.showAd(template, "")
                            if (adId != 0L) {
                                currentNativeIdLoaded.add(adId)
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                try {
                    // With attachToRoot true, inflate returns detailView itself, so the lookups
                    // below search all of detailView. This finds the fresh copy only because each
                    // reset empties detailView beforehand.
                    val layout = layoutInflater.inflate(R.layout.detail_generic_layout, detailView, true)
                    val youtubeButtonContainer: RelativeLayout = layout.findViewById(R.id.youtube_button_container)
                    val youtubeComposeButton: ComposeView = layout.findViewById(R.id.youtubeComposeButton)
                    val youtubeButton: Button = layout.findViewById(R.id.youtube_button)
                    val youtubeImage: ImageView = layout.findViewById(R.id.youtube_image)
                    val disclaimerVideo: TextView = layout.findViewById(R.id.disclaimer_video_de)
                    val textWhere: TextView = layout.findViewById(R.id.textWhere)
                    val introTitle: TextView = layout.findViewById(R.id.introTitle)
                    val introText: TextView = layout.findViewById(R.id.introText)
                    val goOnTitle: TextView = layout.findViewById(R.id.goOnTitle)
                    val postText: TextView = layout.findViewById(R.id.text)
                    val formattedContent: LinearLayout? = layout.findViewById(R.id.formattedContent)

                    title!!.text = res.title
                    try {
                        // Writes the fetched title back into the entry, so navigation buttons and
                        // shares use the server title.
                        list[currentSelected.value].title = res.title
                        _ApiV2.LogEvent(requireContext(), res.title, "appView")
                    } catch (e: Exception) {
                    }

                    if (!res.image.isNullOrEmpty()) {
                        try {
                            if (image_bandwidth != 0) {
                                // Picks the low-quality image when image_bandwidth is non-zero; on
                                // load failure Glide shows the offline placeholder.
                                Glide.with(requireContext()).load(res.imageLQ).centerCrop()
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .error(R.drawable.placeholder_offline)
                                    .into(image!!)
                            } else {
                                Glide.with(requireContext()).load(res.image).centerCrop()
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .error(R.drawable.placeholder_offline)
                                    .into(image!!)
                            }
                        } catch (e: Exception) {
                        }
                        // Set only when the post has an image. Otherwise it stays "" from GetData
                        // and a tap on the image does nothing.
                        ImageToZoom = res.imageZoom
                    }

                    // The intro block and its two localized headings are shown only when the post
                    // has intro text.
                    if (!res.textIntro.isNullOrEmpty()) {
                        introText.visibility = View.VISIBLE
                        introTitle.visibility = View.VISIBLE
                        goOnTitle.visibility = View.VISIBLE
                        introText.text = res.textIntro
                        introTitle.text = Language.getInstance(requireContext()).get_("a_cosa_serve")
                        goOnTitle.text = Language.getInstance(requireContext()).get_("come_si_prende")
                    }

                    if (!res.whereText.isNullOrEmpty()) {
                        textWhere.visibility = View.VISIBLE
                        textWhere.text = "${Language.getInstance(requireContext()).get_("where")}: ${res.whereText}"
                    }

                    if (!res.video.isNullOrEmpty()) {
                        // Shows the video badge and loads its icon with Coil from the configured
                        // image host. A transparent full-size Compose Box over the button opens
                        // the video.
                        image_video!!.visibility = View.VISIBLE
                        try {
                            val url = "https://" + AppConfigurationCore.Shared.imageUrl + "/static/app/natural-remedies/youtube.png"
                            Coil.imageLoader(youtubeImage.context)
                                .enqueue(ImageRequest.Builder(youtubeImage.context).data(url).target(youtubeImage).build())
                        } catch (e: Exception) {
                        }
                        youtubeComposeButton.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        youtubeComposeButton.setContent {
                            Box(modifier = Modifier
                                .fillMaxSize()
                                .clickable { OpenVideoReq() })
                        }
                        // Storing the id makes an image tap open the video and makes ShareCurrent
                        // share the video URL first.
                        VideoToWatch = res.video
                    }

                    val textVersion: String
                    if (res.textFormatted != null) {
                        val postData = GenericDetailTextFormatted()
                        postData.sections = res.textFormatted.sections
                        postData.configuration = res.textFormatted.configuration
                        val configuration = postData.configuration
                        // A threshold of -1 keeps the summary expanded. Otherwise it starts
                        // expanded only below the threshold: with a threshold of 5, three sections
                        // expand and five stay collapsed; null sections count as 0.
                        if (postData.configuration.minimizeSummaryForItemsNumber == -1) {
                            postData.isExpanded = true
                        } else {
                            postData.isExpanded = (postData.sections?.size ?: 0) < configuration.minimizeSummaryForItemsNumber
                        }
                        currentPostData.value = postData

                        try {
                            val current = list.getOrNull(currentSelected.value)
                            if (current != null) {
                                val message = DataMessageStructList(current)
                                // The entry is reported to activityFlow only when title, type,
                                // language and rif are all non-empty.
                                if (message.title.isNotEmpty() && message.type.isNotEmpty() && message.language.isNotEmpty() && message.rif.isNotEmpty()) {
                                    val json = Gson().toJson(message)
                                    AppGlobalConfigEdge.Shared.activityFlow(requireContext(), "detail", json)
                                }
                            }
                        } catch (e: Exception) {
                        }

                        // Falls back to "" when currentSelected is out of range.
                        val rif = try {
                            list[currentSelected.value].rif
                        } catch (e: Exception) {
                            ""
                        }

                        // fillView renders the formatted sections into formattedContent. Its
                        // callbacks record native ad ids and open the info zoom. It returns the
                        // heading map, or null, in which case the plain text path below is used.
                        val sectionsMap = res.textFormatted?.fillView(
                            scroll,
                            scrollPosition,
                            rif,
                            formattedContent!!,
                            post_font_size.value,
                            { currentNativeIdLoaded.add(it) },
                            { ZoomImageInfo(it) }
                        )
                        if (sectionsMap != null) {
                            // "v2" tells SetTextSize that the formatted layout is in use; "" means
                            // the plain text view.
                            textVersion = "v2"
                            sectionsRif = sectionsMap
                        } else {
                            postText.visibility = View.VISIBLE
                            TextFormatter.format(res.text, postText)
                            textVersion = ""
                        }
                    } else {
                        postText.visibility = View.VISIBLE
                        TextFormatter.format(res.text, postText)
                        textVersion = ""
                    }

                    try {
                        SetTextSize(textVersion, post_font_size.value, title, postText, textWhere, introTitle, goOnTitle, introText)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }

                    try {
                        // Both action buttons, one per end of the post, appear only when link and
                        // title are non-empty and RouteHandler can handle the link.
                        if (res.actionLink != "" && res.actionTitle != "") {
                            AppConfiguration.Shared.testActionDetail
                            if (RouteHandler.canHandle(res.actionLink)) {
                                val action1: AppCompatButton = layout.findViewById(R.id.action_1)
                                action1.text = res.actionTitle
                                action1.setOnClickListener {
                                    RouteHandler.open(requireContext(), res.actionLink, "")
                                }
                                action1.visibility = View.VISIBLE
                                val action2: AppCompatButton = layout.findViewById(R.id.action_2)
                                action2.text = res.actionTitle
                                action2.setOnClickListener {
                                    RouteHandler.open(requireContext(), res.actionLink, "")
                                }
                                action2.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.localizedMessage
                    }

                    body!!.visibility = View.VISIBLE

                    // swap is set only when both fields are non-null and non-empty, so a partial
                    // pair leaves it null, as GetData left it.
                    if (res.swap_link_essential_oil != null && res.swap_type != null) {
                        if (res.swap_link_essential_oil.isNotEmpty() && res.swap_type.isNotEmpty()) {
                            swap = SwapStruct(res.swap_link_essential_oil, res.swap_type)
                        }
                    }

                    // The web link fills both share fields. Without it both stay empty from
                    // GetData.
                    if (!res.webLink.isNullOrEmpty()) {
                        LinkToShare = res.webLink
                        DirectLink = res.webLink
                    }

                    // The menu and the navigation bars depend on swap, the share links and the
                    // selected index set above, so they are refreshed only after those are in
                    // place.
                    SetMenuTools()
                    RefreshControllerView()

                    // Runs only for a bookmarked open. The scroll happens 500 ms later on the main
                    // looper, and AutoScrollTo is reset so later loads do not scroll.
                    if (AutoScrollTo > 0) {
                        try {
                            Handler().postDelayed({
                                try {
                                    scroll!!.smoothScrollTo(0, AutoScrollTo)
                                    AutoScrollTo = 0
                                } catch (e: Exception) {
                                }
                            }, 500L)
                        } catch (e: Exception) {
                        }
                    }

                    LoadADV()

                    // ask for the usa unit
                    try {
                        // The unit popup needs a type of "alimentazione_sana", the remote flag,
                        // the app language contained in a remote string and API 24+ for the locale
                        // list. The lowercased ISO3 country must also appear in another remote
                        // string. Matching is by substring: "en" matches a list such as "en,es".
                        if (type == "alimentazione_sana" && FirebaseRemoteConfig.getInstance().getBoolean("nr_a_cup_asking_showpopup")) {
                            val askLanguages = FirebaseRemoteConfig.getInstance().getString("nr_a_cup_asking_for_language")
                            val language = Language.getInstance(requireContext()).language
                            if (askLanguages.contains(language) && Build.VERSION.SDK_INT >= 24) {
                                val iso3Country = requireActivity().resources.configuration.locales.get(0).getISO3Country()
                                val askCountries = FirebaseRemoteConfig.getInstance().getString("nr_a_cup_asking_for_country")
                                if (askCountries.contains(iso3Country.lowercase(Locale.getDefault()))) {
                                    (mActivity.application as SubApp).executors!!.diskIO().execute {
                                        try {
                                            val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                            val activeNetworkInfo = connectivityManager.activeNetworkInfo
                                            // The network and preference check runs on the disk
                                            // executor. The popup appears only with an active
                                            // network, when it was never asked before and when the
                                            // unit is still 0.
                                            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                                                val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                val unitAsked = preferences.getBoolean("usa_unit_asked", false)
                                                val usaUnit = preferences.getInt("usa_unit", 0)
                                                if (!unitAsked && usaUnit == 0) {
                                                    (mActivity.application as SubApp).executors!!.mainThread().execute {
                                                        try {
                                                            // The asked flag is saved before the dialog shows,
                                                            // so dismissing or cancelling it still prevents it
                                                            // from being asked again.
                                                            val editor = preferences.edit()
                                                            editor.putBoolean("usa_unit_asked", true)
                                                            editor.apply()
                                                            val builder = AlertDialog.Builder(requireContext())
                                                            builder.setMessage(AppGlobalConfig.Shared.globalConfigData.value.getString("change_unit_ask"))
                                                                .setPositiveButton(Language.getInstance(requireContext()).get_("subscibe_youtube_ask_yes")) { _, _ ->
                                                                    try {
                                                                        // Choosing yes stores unit 1 and calls GetData, so
                                                                        // the post is requested again with the new unit.
                                                                        editor.putInt("usa_unit", 1)
                                                                        editor.apply()
                                                                        GetData()
                                                                    } catch (e: Exception) {
                                                                    }
                                                                }
                                                                .setNegativeButton(Language.getInstance(requireContext()).get_("subscibe_youtube_ask_no")) { dialog, _ ->
                                                                    dialog.cancel()
                                                                }
                                                                .setCancelable(true)
                                                                .setTitle(Language.getInstance(requireContext()).get_("home"))
                                                                .setIcon(R.mipmap.ic_launcher)
                                                            val dialog = builder.create()
                                                            dialog.show()
                                                        } catch (e: Exception) {
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                } catch (e: Exception) {
                    e.localizedMessage
                }
                // Sits outside the inner try, so the loading indicator is hidden even when filling
                // the views threw.
                hideLoadingElement()
            }
        } catch (e: Exception) {
            e.localizedMessage
            try {
                (mActivity.application as SubApp).executors!!.mainThread().execute {
                    try {
                        hideLoadingElement()
                        showProblemElement(View.OnClickListener { GetData() })
                    } catch (e1: Exception) {
                    }
                }
            } catch (e1: Exception) {
            }
        }
    }

    /**
     * Shows both bars with all four buttons hidden, then re-enables each side only if a neighbor
     * exists. At index 0, list[-1] throws, the catch skips it and only the next buttons appear;
     * the last index does the same for next. The top bar passes forward=false and the bottom bar
     * true.
     */
    fun RefreshControllerView(){
        detail_nextcontroller1!!.visibility = View.VISIBLE
        detail_nextcontroller2!!.visibility = View.VISIBLE

        val nav1_left_button: RelativeLayout = detail_nextcontroller1!!.findViewById(R.id.leftButton)
        val nav1_right_button: RelativeLayout = detail_nextcontroller1!!.findViewById(R.id.rightButton)

        val nav1_left_button_text: TextView = detail_nextcontroller1!!.findViewById(R.id.leftText)
        val nav1_right_button_text: TextView = detail_nextcontroller1!!.findViewById(R.id.rightText)

        val nav2_left_button: RelativeLayout = detail_nextcontroller2!!.findViewById(R.id.leftButton)
        val nav2_right_button: RelativeLayout = detail_nextcontroller2!!.findViewById(R.id.rightButton)

        val nav2_left_button_text: TextView = detail_nextcontroller2!!.findViewById(R.id.leftText)
        val nav2_right_button_text: TextView = detail_nextcontroller2!!.findViewById(R.id.rightText)

        nav1_left_button.visibility = View.GONE
        nav1_right_button.visibility = View.GONE
        nav2_left_button.visibility = View.GONE
        nav2_right_button.visibility = View.GONE

        try {
            val left = list[currentSelected.value - 1]
            nav1_left_button_text.text = left.title
            nav2_left_button_text.text = left.title
            nav1_left_button.visibility = View.VISIBLE
            nav2_left_button.visibility = View.VISIBLE
            nav1_left_button.setOnClickListener { LoadNewItem(left, false) }
            nav2_left_button.setOnClickListener { LoadNewItem(left, true) }
        }catch (e: Exception){

        }

        try {
            val right = list[currentSelected.value + 1]
            nav1_right_button_text.text = right.title
            nav2_right_button_text.text = right.title
            nav1_right_button.visibility = View.VISIBLE
            nav2_right_button.visibility = View.VISIBLE
            nav1_right_button.setOnClickListener { LoadNewItem(right, false) }
            nav2_right_button.setOnClickListener { LoadNewItem(right, true) }
        }catch (e: Exception){

        }
    }

    /**
     * Hides the compact summary, tags the overlay "image" and loads the full image with Glide into
     * p_image. The reveal starts only once the image is ready; a failure restores the tag and the
     * summary flag. Both listener callbacks return false so Glide still applies the result to the
     * target.
     */
    private fun ZoomImage(url: String) {
        try {
            forceHideSummaryCompact.value = true
            val popupImage = popup_image!!
            popupImage.visibility = View.GONE
            popupImage.tag = "image"
            showLoadingElement()
            try {
                Glide.with(requireContext()).load(url).centerInside()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            hideLoadingElement()
                            forceHideSummaryCompact.value = false
                            popupImage.tag = ""
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The reveal grows from radius 0 to the larger side, so a 1080x1920
                            // overlay reveals to 1920 over 300 ms.
                            val cx = (popupImage.left + popupImage.right) / 2
                            val cy = (popupImage.top + popupImage.bottom) / 2
                            val finalRadius = maxOf(popupImage.width, popupImage.height)
                            popupImage.visibility = View.VISIBLE
                            val anim = ViewAnimationUtils.createCircularReveal(popupImage, cx, cy, 0f, finalRadius.toFloat())
                            anim.duration = 300L
                            anim.start()
                            hideLoadingElement()
                            // Tapping the revealed image closes it with the reverse animation.
                            popupImage.setOnClickListener { ZoomImageHide() }
                            return false
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(p_image!!)
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the tag and the summary flag first, so a back press during the 200 ms shrink does not
     * close it again. The overlay becomes GONE only when the animation ends.
     */
    fun ZoomImageHide() {
        try {
            forceHideSummaryCompact.value = false
            popup_image?.tag = ""
            val popupImage = popup_image!!
            val anim = ViewAnimationUtils.createCircularReveal(
                popupImage,
                (popupImage.left + popupImage.right) / 2,
                (popupImage.top + popupImage.bottom) / 2,
                popupImage.width.toFloat(),
                0f
            )
            anim.duration = 200L
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    popupImage.visibility = View.GONE
                }
            })
            anim.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Composes ZoomImageInfoContent for the URL into the zoomImage container and tags the overlay
     * "info". It then reveals the overlay with a dark backdrop at once, without waiting for an
     * image load. A tap anywhere on the overlay closes it.
     */
    private fun ZoomImageInfo(url: String) {
        try {
            forceHideSummaryCompact.value = true
            val zoomImage: ComposeView? = view!!.findViewById(R.id.zoomImage)
            showLoadingElement()
            zoomImage?.setContent {
                ZoomImageInfoContent(url, this@Fragment_DetailView).Content()
            }
            val popupImage = popup_image!!
            popupImage.visibility = View.GONE
            popupImage.tag = "info"
            popupImage.isClickable = true
            val cx = (popupImage.left + popupImage.right) / 2
            val cy = (popupImage.top + popupImage.bottom) / 2
            val finalRadius = popupImage.width.coerceAtLeast(popupImage.height)
            popupImage.visibility = View.VISIBLE
            val anim = ViewAnimationUtils.createCircularReveal(popupImage, cx, cy, 0f, finalRadius.toFloat())
            anim.duration = 300L
            popupImage.setBackgroundColor(Color.parseColor("#BF000000"))
            anim.start()
            hideLoadingElement()
            popupImage.setOnClickListener {
                try {
                    ZoomImageInfoClose()
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs the shared shrink animation, then empties the Compose content so the info view does not
     * stay composed while hidden.
     */
    fun ZoomImageInfoClose() {
        try {
            forceHideSummaryCompact.value = false
            popup_image?.tag = ""
            val zoomImage: ComposeView? = view!!.findViewById(R.id.zoomImage)
            ZoomImageHide()
            zoomImage?.setContent { }
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the per-post fields so values from the previous entry cannot leak into taps or
     * shares, then shows the loading state. The preference read and request building run on the
     * disk executor, and the fetch runs on the network executor. If the selected index is out of
     * range, the catch ends the method with the loader still showing.
     */
    fun GetData() {
        VideoToWatch = ""
        ImageToZoom = ""
        LinkToShare = ""
        DirectLink = ""
        CheckDirectLink = false

        hideProblemElement()
        showLoadingElement()

        try{
            val f = list[currentSelected.value]
            // force type replacement
            if (f.type == "healthy_tips_summer_2018" && f.l != "de") {
                f.type = "healthy_tips"
            }
            if ((f.type == "healthy_tips" || f.type == "consigli") && f.l == "de") {
                f.type = "healthy_tips_summer_2018"
            }
            // Captured after the rewrite and passed to FillGenericView as the type, for example to
            // match "alimentazione_sana".
            val t = f.type

            (mActivity.application as SubApp).executors!!.diskIO().execute {
                try {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    usa_unit = preferences.getInt("usa_unit", 0)
                    image_bandwidth = preferences.getInt("image_bandwidth", 0)
                    post_font_size.value = preferences.getInt("post_font_size", 0)
                    val request = FragmentDetailViewReq.Shared.getRequest(f, f.type, usa_unit, "")
                    (mActivity.application as SubApp).executors?.networkIO()?.execute {
                        var raw = ""
                        var success = false
                        try {
                            // success starts true and only the offline fallback can clear it: a
                            // non-200 reply or an exception both try the offline copy keyed
                            // "type:rif", and fail only if that copy is empty.
                            success = true
                            val response = FirebasePerfOkHttpClient.execute(
                                _App.getInstance().http(requireContext()).newCall(request)
                            )
                            if (response.isSuccessful && response.code == 200 && response.body != null) {
                                raw = response.body!!.string()
                            } else {
                                response.close()
                                // fall back to the offline copy
                                val offline = DataSync.offline_data(requireContext(), "post", "${f.type}:${f.rif}")
                                if (Utility.isNullOrEmpty(offline)) {
                                    success = false
                                } else {
                                    raw = offline
                                }
                            }
                        } catch (e: Exception) {
                            try {
                                val offline = DataSync.offline_data(requireContext(), "post", "${f.type}:${f.rif}")
                                if (Utility.isNullOrEmpty(offline)) {
                                    success = false
                                } else {
                                    raw = offline
                                }
                            } catch (e1: Exception) {
                                success = false
                            }
                        }

                        try {
                            // The reset is posted to the main executor before FillGenericView
                            // posts its own fill work. The reset does not scroll to the top;
                            // LoadNewItemNow does that before calling GetData.
                            if (success) {
                                (mActivity.application as SubApp).executors!!.mainThread().execute {
                                    try {
                                        body!!.visibility = View.GONE
                                        image!!.setImageBitmap(null)
                                        title!!.text = ""
                                        detailView!!.removeAllViews()
                                        currentPostData.value = GenericDetailTextFormatted()
                                        image_video!!.visibility = View.GONE
                                        swap = null
                                        // Releases the native ads placed for the previous post
                                        // before the list of ids is emptied.
                                        for (id in currentNativeIdLoaded) {
                                            NativeAdManager.Shared.removeFromView(id, "")
                                        }
                                        currentNativeIdLoaded.clear()
                                    } catch (e: Exception) {
                                    }
                                }
                                FillGenericView(raw, t)
                            } else {
                                (mActivity.application as SubApp).executors!!.mainThread().execute {
                                    try {
                                        scroll!!.scrollTo(0, 0)
                                        body!!.visibility = View.GONE
                                        image!!.setImageBitmap(null)
                                        title!!.text = ""
                                        detailView!!.removeAllViews()
                                        currentPostData.value = GenericDetailTextFormatted()
                                        image_video!!.visibility = View.GONE
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        val retry = View.OnClickListener { GetData() }
                                        hideLoadingElement()
                                        showProblemElement(retry)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.localizedMessage
                        }
                    }
                } catch (e: Exception) {
                    e.localizedMessage
                }
            }

        }catch (e: Exception) {
        }
    }

    /**
     * Reads the entry list from the parcelable extra "data_as_list", using the typed overload on
     * API 33+. A missing extra makes dataList!! throw after list.clear(), which ends the method
     * with no load started. A non-numeric "open" value ends it the same way.
     */
    fun GetParams() {
        try {
            val intent = mActivity.intent
            val dataList: ArrayList<DataMessageStructList>? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableArrayListExtra("data_as_list", DataMessageStructList::class.java)
            } else {
                intent.getParcelableArrayListExtra("data_as_list")
            }
            list.clear()
            for (item in dataList!!) {
                list.add(DetaiListStruct(item))
            }
            if (data_obj != null) {
                if (data_obj.data_map["open"] != null) {
                    currentSelected.value = data_obj.data_map["open"]!!.toInt()
                }
                if (data_obj.data_map["partOf"] != null) {
                    partOf = data_obj.data_map["partOf"]
                }
                // restore the bookmarked scroll position for the same orientation
                try {
                    // All three bookmark keys must be present, and the saved orientation must
                    // match the current one. A bookmark saved in portrait at 1200 px does not
                    // scroll when reopened in landscape.
                    if (data_obj.data_map["bookmark"] != null
                        && data_obj.data_map["bookmark_orientation"] != null
                        && data_obj.data_map["bookmark_scroll"] != null) {
                        val orientation = data_obj.data_map["bookmark_orientation"]
                        val bookmarkScroll = data_obj.data_map["bookmark_scroll"]!!.toInt()
                        if (mActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (orientation!! == "landscape") {
                                AutoScrollTo = bookmarkScroll
                            }
                        } else {
                            if (orientation!! == "portrait") {
                                AutoScrollTo = bookmarkScroll
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Runs on the main dispatcher. A "_lookup_" entry is resolved first: an "ok" reply
            // rewrites its rif, title, type and language, and any other reply or null finishes the
            // activity. Global config is then read from cache before GetData starts the load.
            scope.launch {
                val current = list.getOrNull(currentSelected.value)
                if (current != null && current.type == "_lookup_") {
                    val lookup = DetailApi.Shared.lookupDetail(requireContext(), current.rif)
                    if (lookup != null) {
                        if (lookup.status == "ok") {
                            list[currentSelected.value].rif = lookup.rif
                            list[currentSelected.value].title = lookup.title
                            list[currentSelected.value].type = lookup.type
                            list[currentSelected.value].l = lookup.language
                            lastUpdate.value = System.currentTimeMillis()
                            Log.d("lookupResponse", "lookupResponse ${lookup.rif} ${lookup.type}")
                        } else {
                            try {
                                requireActivity().finish()
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        try {
                            requireActivity().finish()
                        } catch (e: Exception) {
                        }
                    }
                }
                AppGlobalConfigEdge.Shared.syncFromCacheFirst(requireContext())
                GetData()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the toolbar flags and posts them with postValue, which may be called off the main
     * thread, as it is here when called from the LoadStarred callback. starredLoadDoneAt is
     * updated even when building or posting failed.
     */
    fun SetMenuTools() {
        try {
            val dataValues = ArrayMap<String, String>()
            try {
                dataValues["show_bookmarkIcon"] = "ok"
                // Like or unlike flags are offered only for types outside this list; a rif not in
                // StarredList counts as unliked.
                val currentType = list[currentSelected.value].type
                if ((currentType != "flex-detail-v2" && currentType != "generic-post-v1" && currentType != "advent-2020" && currentType != "calendar_2018" && currentType != "route66_2019" && currentType != "route66_2020" && currentType != "generic-post" && currentType != "blog_viaggio_2019" && currentType != "news")) {
                    // check if current request is starred
                    val currentObject = list[currentSelected.value].rif
                    if (StarredList.containsKey(currentObject)) {
                        if (StarredList[currentObject]!!) {
                            dataValues["show_like"] = "ok"
                        } else {
                            dataValues["show_unlike"] = "ok"
                        }
                    } else {
                        dataValues["show_unlike"] = "ok"
                    }
                }
            } catch (e: Exception) {
            }

            // share container
            if (!CheckDirectLink) {
                dataValues["show_share"] = "ok"
            } else if (DirectLink.isNotEmpty()) {
                dataValues["show_share"] = "ok"
            }

            // essential icon
            try {
                // "oli" shows the back-to-remedy icon and "rimedi" the essential-oil icon; any
                // other swap type adds neither.
                if (swap != null) {
                    if (swap!!.type == "oli") {
                        dataValues["show_back_essential"] = "ok"
                    }
                    if (swap!!.type == "rimedi") {
                        dataValues["show_essential"] = "ok"
                    }
                }
            } catch (e: Exception) {
            }

            mViewModelMain!!.menuItems.postValue(dataValues)
        } catch (e: Exception) {
        }
        starredLoadDoneAt.value = System.currentTimeMillis()
    }

    /**
     * Lets Interstitial decide whether to show an ad first; the switch happens in its callback.
     */
    fun LoadNewItem(
        item: DetaiListStruct,
        forward: Boolean?
    ) {
        Interstitial.getInstance().TriggerNewView(mActivity, true, false) {
            try {
                LoadNewItemNow(item, forward)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Resets the views and scrolls to the top, then selects the item by rif. An item not yet in
     * the list is inserted after the current one: with three entries, current 1 and an unknown
     * item, it goes to index 2, becomes current, and the old entry 2 moves to 3.
     */
    fun LoadNewItemNow(item: DetaiListStruct, forward: Boolean?){

        try {
            // reset views
            scroll!!.scrollTo(0, 0)
            body!!.visibility = View.GONE
            image!!.setImageBitmap(null)
            title!!.text = ""
            detailView!!.removeAllViews()
            image_video!!.visibility = View.GONE
            currentPostData.value = GenericDetailTextFormatted()


        }catch (e: Exception) {

        }

        try {
            var found = false
            for (i in list.indices){
                if (list[i].rif == item.rif){
                    currentSelected.value = i
                    found = true
                    break
                }
            }
            if (!found){
                // put current item after selected
                list.add(currentSelected.value + 1, item)
                currentSelected.value = currentSelected.value + 1
            }
            GetData()

        }catch (e: Exception) {

        }
    }

    /**
     * Chooses the link to share by priority: video watch URL, then LinkToShare, then DirectLink
     * when CheckDirectLink is set, then the default link from Utility.getShareLink. The text comes
     * from the localized "reading_" template with %title% and %app% filled in.
     */
    fun ShareCurrent(type: String) {
        try {
            _ApiV2.LogEvent(requireContext(), "share/${type}", "share")

            val currentSelectedObject = list[currentSelected.value]
            var shareString = Language.getInstance(requireContext()).get_("reading_")
                .replace("%title%", currentSelectedObject.title)
                .replace("%app%", Language.getInstance(requireContext()).get_("home"))
            try {
                if (VideoToWatch != "") {
                    shareString = "${currentSelectedObject.title} https://www.youtube.com/watch?v=$VideoToWatch"
                    ShareNowReq(
                        shareString,
                        currentSelectedObject.title,
                        "https://www.youtube.com/watch?v=$VideoToWatch",
                        type
                    )
                    return
                }
            } catch (e: Exception) {
            }


            // try linking
            try {
                if (LinkToShare != "") {
                    shareString = "${currentSelectedObject.title} $LinkToShare"
                    ShareNowReq(shareString, currentSelectedObject.title, LinkToShare, type)
                    return
                }
            } catch (e: Exception) {
            }

            // try direct link
            try {
                if (CheckDirectLink) {
                    if (DirectLink.isNotEmpty()) {
                        shareString = "${currentSelectedObject.title} $DirectLink"
                        ShareNowReq(shareString, currentSelectedObject.title, DirectLink, type)
                        return
                    }
                }
            } catch (e: Exception) {
            }

            // get default link
            val lnk =
                com.taldario.natural_remedies.common.Utility.getShareLink(currentSelectedObject.l, currentSelectedObject.type, currentSelectedObject.rif)
            // %title% and %app% were already filled in above, so only %link% still changes the
            // text here.
            shareString = shareString
                .replace("%title%", currentSelectedObject.title)
                .replace("%app%", Language.getInstance(requireContext()).get_("home"))
                .replace("%link%", lnk)
            ShareNowReq(shareString, currentSelectedObject.title, lnk, type)
        } catch (e: Exception) {
        }
    }

    /**
     * "facebook", "whatsapp" and "pinterest" target one app package each and return only if that
     * app resolves; these intents send "title link" rather than string. Any other type, or a
     * missing app, ends in the system chooser carrying string.
     */
    fun ShareNowReq(string: String?, title: String, link: String, type: String) {
        try {
            // facebook
            if (type == "facebook") {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, "$title $link")
                sendIntent.type = "text/plain"
                sendIntent.setPackage("com.facebook.katana")
                if (sendIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(sendIntent)
                    return
                }
            }

            // whatsapp
            if (type == "whatsapp") {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, "$title $link")
                sendIntent.type = "text/plain"
                sendIntent.setPackage("com.whatsapp")
                if (sendIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(sendIntent)
                    return
                }
            }

            // pinterest
            if (type == "pinterest") {
                try {
                    // Link, image URL and title plus the localized hashtag are URL-encoded in
                    // UTF-8 and put into the pin-create URL, which is opened with a VIEW intent in
                    // the app's package.
                    val encodedUrl = URLEncoder.encode(link, "UTF-8")
                    val encodedMedia = URLEncoder.encode(ImageToZoom, "UTF-8")
                    val encodedDescription = URLEncoder.encode(
                        "$title ${
                            Language.getInstance(
                                requireContext()
                            ).get_("hashtag")
                        }", "UTF-8"
                    )

                    val url =
                        "https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s".format(
                            encodedUrl, encodedMedia, encodedDescription
                        )
                    val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    sendIntent.setPackage("com.pinterest")
                    if (sendIntent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(sendIntent)
                        return
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.localizedMessage
        }

        // Fallback to native intent chooser
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        shareIntent.putExtra(Intent.EXTRA_TEXT, string)
        startActivity(
            Intent.createChooser(
                shareIntent,
                Language.getInstance(requireContext()).get_("suggest_choose")
            )
        )
    }

    /**
     * Syncs the starred items and, on success, marks every returned rif as starred with its record
     * before refreshing the menu. rifs absent from the response keep their previous state.
     */
    fun LoadStarred() {
        try {
            StarredUtility.SyncAndLookup(requireContext(), true) { success, response ->
                if (success) {
                    try {
                        val syncResponse = Gson().fromJson(response, StarredStruct_SyncResponse::class.java)
                        for (i in 0 until syncResponse.starred.size) {
                            StarredList[syncResponse.starred[i]._rif] = true
                            StarredMap[syncResponse.starred[i]._rif] = syncResponse.starred[i]
                        }
                        SetMenuTools()
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Reloads the banner ad after a configuration change such as rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            mAdManager_InsideActivity?.adManager?.reloadAd()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout is stored in view, which InitializeView and the event handlers read.
        view = inflater.inflate(R.layout.fragment_detailview, container, false)
        on_create_view()
        return view
    }

    /**
     * Created in onViewCreated and null before that, hence the safe call in
     * onConfigurationChanged.
     */
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null
    override fun onDestroy() {
        // Cancelling the scope stops a pending lookup or config sync; native ads are then released
        // before the base class tears down.
        scope.cancel()
        for (id in currentNativeIdLoaded) {
            NativeAdManager.Shared.removeFromView(id, "")
        }
        currentNativeIdLoaded.clear()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: _SharedDataStructMsg) {
        if (event.key == "@share/facebook") {
            ShareCurrent("facebook")
        }
        if (event.key == "@share/messenger") {
            ShareCurrent("messenger")
        }
        if (event.key == "@share/whatsapp") {
            ShareCurrent("whatsapp")
        }
        if (event.key == "@share/pinterest") {
            ShareCurrent("pinterest")
        }
        if (event.key == "sharedRefreshed") {
            view.findViewById<DetailShareBlockView>(R.id.DetailShareBlockView_2).refresh()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so menu and share events sent while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this)
        _AppShared.getInstance().sharerChecker(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The order matters: mViewModelMain must exist before SetMenuTools posts to it, and
     * InitializeView must find the views before GetParams starts a load that fills them.
     * LoadStarred runs last and refreshes the menu when its sync returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdManager_InsideActivity = AdManager_InsideActivity(mActivity, viewLifecycleOwner, view, "detail")

        mViewModelMain = ViewModelProvider(requireActivity())[MainActivity_VideoModel::class.java]

        subTitleComposeComponents = view.findViewById(R.id.subTitleComposeComponents)

        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)

        // sync global config
        scope.launch {
            try {
                AppGlobalConfig.Shared.sync(requireContext())
            } catch (e: Exception) {
            }
        }

        subTitleComposeComponents.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        subTitleComposeComponents.setContent {
            Fragment_DetailViewOnViewCreatedContent(this@Fragment_DetailView, actionBarHeight)()
        }

        // set initial view
        InitializeView()
        // Retrieve parameters
        GetParams()

        // get starred content
        LoadStarred()
    }

    /**
     * Holder for the linked entry's rif and its type ("oli" or "rimedi").
     */
    class SwapStruct (rif: String, type: String){
        var rif: String = rif
        var type: String = type
    }

    /**
     * For the home code, an open zoom popup is closed first, chosen by the overlay tag. Otherwise
     * the activity finishes, possibly after an interstitial.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MenuDataStruct) {
        if (event.code == android.R.id.home){
            try {
                val currentSelectedObject = popup_image?.tag
                if (currentSelectedObject == "info"){
                    ZoomImageInfoClose()
                    return
                }else if (currentSelectedObject == "image"){
                    ZoomImageHide()
                    return
                }
            } catch (e: Exception) {
            }

            // show an interstitial on back until detailOnBackCount is reached
            val detailOnBackCount = getGlobalConfigOrDefault("detailOnBackCount", "0").toIntOrNull() ?: 0
            val disableGCVSRemoteConfig = FirebaseRemoteConfig.getInstance().getString("abTest_detailOnBackCount")

            // A non-empty remote value or a limit of 0 finishes at once. Otherwise an interstitial
            // is offered until the session counter reaches the limit. With a limit of 2 the first
            // two backs may show one; the third finishes directly.
            if (disableGCVSRemoteConfig != "") {
                requireActivity().finish()
            } else if (detailOnBackCount == 0) {
                requireActivity().finish()
            } else if (AppSessionParam.Shared.detailOnBackCount < detailOnBackCount) {
                Interstitial.getInstance().TriggerNewView(requireActivity(), false, false) {
                    try {
                        // The counter grows only when tmpVar reports that an interstitial was
                        // actually shown; tmpVar is then cleared for the next check.
                        if (AppSessionParam.Shared.tmpVar == "intShown") {
                            AppSessionParam.Shared.detailOnBackCount = AppSessionParam.Shared.detailOnBackCount + 1
                            AppSessionParam.Shared.tmpVar = ""
                        }
                        requireActivity().finish()
                    } catch (e: Exception) {
                    }
                }
            } else {
                requireActivity().finish()
            }

        }
        if (event.code == 368){
            // Saves a bookmark for the current entry with the current scroll offset.
            DataManager_Bookmarks.storeAsk(mActivity, requireContext(), list, currentSelected.value, scroll!!.scrollY)
        }
        if (event.code == 5) {
            try {
                // Codes 5 and 10 open the swap rif as "rimedi" and as "oli", keeping the current
                // title and language. With swap null, swap!! throws, the catch swallows it and
                // nothing opens.
                val xObj = list[currentSelected.value]
                val mObj = DetaiListStruct(
                    xObj.title,
                    swap!!.rif,
                    "rimedi",
                    xObj.l
                )
                // Open new object
                LoadNewItem(mObj, true)
            } catch (e: Exception) { }
        }
        if (event.code == 10){
            try {
                val xObj = list[currentSelected.value]
                val mObj = DetaiListStruct(
                    xObj.title,
                    swap!!.rif,
                    "oli",
                    xObj.l
                )
                // Open new object
                LoadNewItem(mObj, true)
            } catch (e: Exception) { }
        }
        if(event.code == 20){
            //Share
            ShareCurrent("default")
        }
        if(event.code == 30){
            // heart disable
            try {
                // A rif missing from StarredMap makes !! throw, so neither the remote removal nor
                // the StarredList update happens.
                val current = list[currentSelected.value]
                StarredUtility.RemoveToogleStarred(requireContext(), StarredMap[current.rif]!!._rif_original) { _, _ -> }
                StarredList.remove(current.rif)
                // set state
                SetMenuTools()
            } catch (e: Exception) {
            }
        }
        if(event.code == 40){
            // heart enable
            try {
                // Saves the item locally, records a starred entry whose original rif equals its
                // rif, toggles the star remotely with the callback ignored, and marks it starred
                // before refreshing the menu.
                val current = list[currentSelected.value]
                // store /app_data_store
                val item = ItemStruct()
                item.title = current.title
                item.rif = current.rif
                item.what = ""
                item.image = ""

                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                val mToken: String? = sharedPreferences.getString("starred_linked_token_account", "")
                val model = _App.getInstance().dbmanage(requireContext())
                model.store_data(item)

                // starred
                val starred = StarredStruct_Data()
                starred._rif_original = current.rif
                starred._rif = current.rif
                StarredMap[current.rif] = starred

                StarredUtility.AddToogleStarred(requireContext(), current.rif) { _, _ -> }
                StarredList[current.rif] = true
                // set state
                SetMenuTools()
            } catch (e: Exception) {
            }
        }


    }

    companion object {
        /**
         * Builds a title-less dialog with a transparent window background and the source popup
         * binding. rootView is used only for its context. The text reads "[i] source", so 3 and
         * "Journal" give "[3] Journal".
         */
        fun ShowSourcePopUp(rootView: View, i: Int, source: String){
            try{

                val context = rootView.context

                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val binding = DetailPopupSourceBinding.inflate(LayoutInflater.from(context))
                dialog.setContentView(binding.root)

                val mtextWhy = "[$i] $source"
                val lang = Language.getInstance(rootView.context).language

                // The header color, icon URL, title and text size come from the global config with
                // defaults. A size that does not parse falls back to 15 sp, and a malformed color
                // makes parseColor throw, so the catch drops the dialog.
                binding.header.setBackgroundColor(
                    Color.parseColor(
                        getGlobalTypeOrDefault(
                            "config",
                            "detail/sourcePopupBg",
                            "#30344C"
                        )
                    )
                )

                with(binding.icon){
                    val url = getGlobalTypeOrDefault("resources", "detail/sourceCheck", "")
                    Coil.imageLoader(this.context).enqueue(ImageRequest.Builder(this.context).data(url).target(this).build())
                }
                binding.popupTitle.text = getGlobalTypeOrDefault("content", "detail/sourceTitle/$lang", "")
                binding.text.text = mtextWhy
                binding.text.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    getGlobalTypeOrDefault(
                        "config",
                        "detail/sourceTextSize",
                        "15"
                    ).toFloatOrNull() ?: 15f
                )

                // The close button is looked up through the dialog's content and only dismisses
                // the dialog.
                dialog.findViewById<View>(R.id.close).setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()


            } catch (e: Exception){

            }
        }
    }

}
