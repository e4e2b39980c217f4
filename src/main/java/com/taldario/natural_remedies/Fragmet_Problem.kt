/*
 * Shows an alphabetical list of problems fetched from a remote API, with letter headers, optional
 * native ad rows, a search filter and an optional side strip of letters that jumps to each header.
 * onCreateView builds both adapters over the fragment's own list, list_filtered and letter_list,
 * and onViewCreated observes the shared view model's search text and starts RefreshData. The
 * download is parsed off the main thread by RefreshDataDelegate, or by OnReceiveDataDelegate for
 * EventBus responses, and either one refills those same list objects in place and notifies both
 * adapters. The EventBus handlers are only called between onStart and onStop.
 */
package com.taldario.natural_remedies

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldario.common.NativeAdManager
import com.taldario.common.ViewHolderNative
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.Utility
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.MenuDataStruct
import com.taldario.structs.ProblemiStruct
import com.taldario.utilities.DataRequest
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

import java.util.Locale

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Fragmet_Problem : _MainTemplate() {

    var listview: RecyclerView? = null
    var side_view: RecyclerView? = null
    var adapter: ContentAdapter? = null
    var side_adapter: Side_ContentAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null
    var mViewModelMain: MainActivity_VideoModel? = null

    /**
     * Time-stamped key that groups this fragment's native ad views in NativeAdManager;
     * ContentAdapter combines it with a row position to get each ad view id, and onDestroy hands
     * it back.
     */
    val parentId = "|parent-" + System.currentTimeMillis()
    val nativeType = "text"
    /**
     * Evaluated once, when the fragment is constructed; RefreshDataDelegate reads it to decide
     * whether ad rows may be inserted at all.
     */
    var showNativeRules = NativeAdManager.Shared.checkNativeRules(nativeType)

    var data = ""
    /**
     * list and list_filtered are held by reference in the adapters, so they are only cleared and
     * refilled; assigning a new ArrayList here would leave the adapters showing the old one.
     */
    var list = ArrayList<ProblemiStruct>()
    var list_filtered = ArrayList<ProblemiStruct>()
    var letter_list = ArrayList<String>()

    /**
     * Must run after view is inflated, because it looks the RecyclerViews up in it. When the
     * layout has no side_view, side_adapter stays null, and the code that touches side_adapter
     * checks for that.
     */
    fun LoadView() {
        listview = view!!.findViewById(R.id.listview)
        adapter = ContentAdapter(mContext!!, list, list_filtered, parentId)
        listview?.setHasFixedSize(true)
        listview?.adapter = adapter
        mLayoutManager = LinearLayoutManager(context)
        listview?.layoutManager = mLayoutManager

        // side view
        side_view = view!!.findViewById(R.id.side_view)
        if (side_view != null) {
            side_adapter = Side_ContentAdapter(mContext!!, list, list_filtered)
            side_view!!.setHasFixedSize(true)
            side_view!!.adapter = side_adapter
            val side_mLayoutManager = LinearLayoutManager(context)
            side_view!!.layoutManager = side_mLayoutManager
        }
    }

    /**
     * Only responses tagged getWholeProblemiList are handled. A 200 is parsed in the background
     * without ad rows; any other code hides the spinner and shows the error element, whose action
     * retries through RefreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnReceiveData(req: DataRequest) {
        if (req.rif.trim { it <= ' ' } == "getWholeProblemiList") {
            if (req.response_code == 200) {
                _ApiV2.DoInBackground(OnReceiveDataDelegate(req, this))
            } else {
                hideLoadingElement()
                showProblemElement { RefreshData() }
            }
        }
    }

    // ----------------------------- Search Functions

    private fun onSearchTextChanged(s: String?) {
        if (s == null) return
        try {
            // The filtered list is rebuilt from scratch for every query. A blank or
            // whitespace-only query leaves it empty with search_mode false, so the adapter falls
            // back to the full list.
            list_filtered.clear()
            adapter!!.search_mode = false

            if (s.trim { it <= ' ' } != "") {
                for (a in list.indices)
                    // Every row of list is tested, header and ad rows included, and
                    // _FastSearchSingleTone.similar decides whether it matches the query.
                    if (_FastSearchSingleTone.similar(s, list[a].title))
                        list_filtered.add(list[a])

                adapter!!.search_mode = true

            }

            adapter!!.notifyDataSetChanged()
            if (side_adapter != null) {
                // The letter strip mirrors search mode, so it dims itself and ignores taps while
                // the results are filtered.
                side_adapter!!.search_mode = adapter!!.search_mode
                side_adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }

    }

    // ----------------------------- App Functions --------------------------------------------- //
    fun RefreshData() {

        hideProblemElement()
        showLoadingElement()

        // The endpoint ends with the current language code from Language, so each language gets
        // its own list.
        val request = Request.Builder()
                .url(
                        _ApiV2.httpPrefix() + "://data.service.example/s1-api/natural-remedies-api/problems/"
                                + Language.getInstance(mContext!!).language)
                .build()

        // The ad-lock state is read once, before the request, and handed to the parser, so it
        // reflects the moment the refresh started.
        val nativeLockerChecker = NativeAdManager.Shared.nativeLockerChecker()

        // On success, s holds the raw JSON body for RefreshDataDelegate; otherwise the spinner is
        // replaced by the retry element.
        _ApiHttpMethods.doReq(mContext!!, request) { b, s ->
            if (b!!) {
                _ApiV2.DoInBackground(RefreshDataDelegate(s, nativeLockerChecker, this))
            } else {
                hideLoadingElement()
                showProblemElement { RefreshData() }
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Reloads the in-activity ad after a configuration change such as a rotation; any
            // failure is ignored.
            if(mAdManager_InsideActivity != null) mAdManager_InsideActivity!!.adManager.reloadAd()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // on_create_view runs before the layout exists. LoadView must follow the inflate because
        // it finds the RecyclerViews in view.
        on_create_view()
        view = inflater.inflate(R.layout.fragment_problemi, container, false)
        LoadView()
        initialize()

        return this.view
    }

    override fun onDestroy() {
        // Tells NativeAdManager that the fragment keyed by parentId is going away.
        NativeAdManager.Shared.onDestroy(parentId)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MenuDataStruct) {
        try {
            when (event.code) {
                // Menu code 83 toggles the letter strip. When the layout has no strip, the null
                // assertion throws and the catch drops the event.
                83 -> if (side_view!!.visibility == View.VISIBLE)
                    side_view!!.visibility = View.GONE
                else
                    side_view!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()

        // check for native elements
        for (a in list.indices) {
            try {
                if (list[a].type == "native") {
                    adapter!!.notifyItemChanged(a)
                }
            } catch (e: Exception) {
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so OnReceiveData and onMessageEvent are not
        // called while the fragment is stopped.
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdManager_InsideActivity = AdManager_InsideActivity(this.mActivity, viewLifecycleOwner, view, "problem")

        /* !DONT TOUCH CODE BLOCK START */
        requireActivity().run {
            mViewModelMain = ViewModelProvider(this).get(MainActivity_VideoModel::class.java)
            // Each search text posted to the view model's value is applied to the list. The
            // observer is bound to the view lifecycle, so it stops when the view is destroyed.
            mViewModelMain!!.value!!.observe(viewLifecycleOwner) { o ->
                onSearchTextChanged(o)
            }
        }
        // Asks the host menu to show the search field and the letter toggle for this screen;
        // postValue delivers the map later on the main thread.
        val menu_items = ArrayMap<String, String>()
        menu_items["show_search"] = "ok"
        menu_items["show_letters"] = "ok"
        (mViewModelMain!!.menuItems as MutableLiveData<Map<String, String>>).postValue(menu_items)

        // Refresh Data
        RefreshData()
        /* !DONT TOUCH CODE BLOCK ENDED */

    }

    // ----------------------------------- Adapter -------------------------------------------- //
    class ContentAdapter(context: Context, var list: ArrayList<ProblemiStruct>, var list_filtered: ArrayList<ProblemiStruct>, val parentId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

        var context: Context = context
        /**
         * Chooses the list that every position refers to: list_filtered when true, list otherwise.
         * The fragment sets it and must then call notifyDataSetChanged, because the item count
         * changes.
         */
        var search_mode = false

        /**
         * Builds the sequence handed to the detail screen from the visible list and records in p
         * where the tapped row lands. Rows that are not problems are skipped: spacer,
         * letter_header and help_info, and in normal mode also native. Example in normal mode:
         * [header A, Acne, native, Asthma] with Asthma tapped at position 3 gives l = [Acne,
         * Asthma] and p = 1.
         */
        private fun onItemClick(holder: RecyclerView.ViewHolder, v: View) {
            val context = v.context
            try {
                val l = ArrayList<DataMessageStructList>()
                var p: Int

                if (search_mode) {
                    val struct_pre = list_filtered[holder.bindingAdapterPosition]

                    p = 0

                    for (a in list_filtered.indices) {
                        if (!(list_filtered[a].type.trim { it <= ' ' } == "spacer" || list_filtered[a].type.trim { it <= ' ' } == "letter_header" || list_filtered[a].type.trim { it <= ' ' } == "help_info")) {
                            l.add(DataMessageStructList(list_filtered[a].rif, list_filtered[a].type, list_filtered[a].l, list_filtered[a].title))
                            // p is found by matching the trimmed rif rather than by position,
                            // because the skipped rows shift the indexes; if two rows share a rif,
                            // the later one wins.
                            if (l[l.size - 1].rif!!.trim { it <= ' ' } == struct_pre.rif!!.trim { it <= ' ' }) p = l.size - 1
                        }
                    }

                } else {
                    val struct_pre = list[holder.bindingAdapterPosition]

                    p = 0

                    for (a in list.indices) {
                        if (!(list[a].type.trim { it <= ' ' } == "spacer" || list[a].type.trim { it <= ' ' } == "letter_header" || list[a].type.trim { it <= ' ' } == "help_info" || list[a].type.trim { it <= ' ' } == "native")) {
                            l.add(DataMessageStructList(list[a].rif, list[a].type, list[a].l, list[a].title))
                            if (l[l.size - 1].rif!!.trim { it <= ' ' } == struct_pre.rif!!.trim { it <= ' ' }) p = l.size - 1
                        }
                    }
                }

                // open carries p as text, and type is set to problem_filtered for
                // Utility.OpenActivity.
                val req = DataMessageStruct()
                req.data_map["back"] = "true"
                req.data_map["open"] = p.toString()
                req.data_map["type"] = "problem_filtered"

                Utility.OpenActivity(context, l, req)

            } catch (e: Exception) {
            }

        }

        override fun getItemCount(): Int {
            return if (search_mode) list_filtered.size else list.size
        }

        @SuppressLint("DefaultLocale")
        override fun getSectionName(position: Int): String {
            // The fast-scroll bubble shows the first character of the row title; an empty or null
            // title throws and yields an empty label.
            return try {
                val currentItem = if (search_mode) list_filtered[position] else list[position]
                currentItem.title!!.substring(0, 1)
            } catch (err: Exception) {
                ""
            }

        }

        /**
         * View types: 1 spacer, 2 letter header, 3 native ad, and 0 for any other type.
         * onCreateViewHolder and onBindViewHolder rely on this numbering.
         */
        override fun getItemViewType(position: Int): Int {
            val item = if (search_mode) list_filtered[position] else list[position]
            if (item.type.trim { it <= ' ' } == "spacer")
                return 1
            return if (item.type.trim { it <= ' ' } == "letter_header")
                2
            else
                if (item.type.trim { it <= ' ' } == "native")
                    3
                else
                    0 // normal item
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            try {
                val item = if (search_mode) list_filtered[position] else list[position]

                // native ad
                if (getItemViewType(position) == 3) {
                    (holder as ViewHolderNative).apply {
                        // The view id comes from parentId plus the position. The returned ad id
                        // stays on the holder so that onViewDetachedFromWindow can remove the ad.
                        viewId = NativeAdManager.Shared.getViewId(parentId, position)
                        adId = NativeAdManager.Shared.showAd(template, viewId)
                    }
                }

                // letter top header
                if (getItemViewType(position) == 2) {

                    val lholder = holder as ViewHolderLetter
                    lholder.title.text = item.title

                }

                if (getItemViewType(position) == 0) {

                    val oholder = holder as ViewHolderNormal

                    // set data on each fields
                    oholder.title.text = item.title

                    // Count label: 0 clears it, 1 puts the singular phrases around the number, and
                    // above 1 uses the plural ones, so 3 becomes the plural start, " 3 ", then the
                    // plural end. A negative count leaves whatever text the recycled holder
                    // already had.
                    if (item.number == 0) oholder.item_number.text = ""

                    if (item.number == 1)
                        oholder.item_number.text = "" +
                                Language.getInstance(context).get_("rimedi_number_sing_") + " " +
                                item.number.toString() + " " +
                                Language.getInstance(context).get_("rimedi_number_sing_end")

                    if (item.number > 1)
                        oholder.item_number.text = "" +
                                Language.getInstance(context).get_("rimedi_number_plu_") + " " +
                                item.number.toString() + " " +
                                Language.getInstance(context).get_("rimedi_number_plu_end")


                    // Utility.getImageType picks the small variant of the image. Glide
                    // center-crops it, rounds the corners by 18 px and shows the placeholder until
                    // it loads.
                    val img_filename = Utility.getImageType(context, item.image, "small", false)

                    try {
                        Glide.with(oholder.image.context)
                                .load(img_filename)
                                .centerCrop()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(18)))
                                .placeholder(R.drawable.placeholder)
                                .into(oholder.image)
                    } catch (e: Exception) {
                    }

                    // set click
                    holder.itemView.setOnClickListener { v -> onItemClick(holder, v) }

                }

            } catch (e: Exception) {
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val inflater = LayoutInflater.from(parent.context)

            // Types 1 to 3 get the spacer, letter and native holders; every other value gets the
            // normal problem row.
            if (viewType == 1) {
                return ViewHolderSpacer(inflater, parent, this)
            } else if (viewType == 2) {
                return ViewHolderLetter(inflater, parent, this)
            } else if (viewType == 3) {
                return ViewHolderNative(inflater, parent)
            } else {
                return ViewHolderNormal(inflater, parent, this)
            }

        }

        /**
         * When a native row leaves the screen, its ad is detached and the holder's ids are reset,
         * so the next bind asks NativeAdManager for a fresh view id and ad.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder is ViewHolderNative) {
                NativeAdManager.Shared.removeFromView(holder.adId, holder.viewId)
                holder.apply {
                    adId = 0L
                    viewId = ""
                }
            }
        }
    }

    /**
     * An inner class, so its rows come from the fragment's letter_list and its taps scroll the
     * main list through mLayoutManager; each letter found by the parser is one row.
     */
    inner class Side_ContentAdapter(context: Context, var list: ArrayList<ProblemiStruct>, var list_filtered: ArrayList<ProblemiStruct>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var context: Context = context
        var search_mode = false

        override fun getItemCount(): Int {
            return letter_list.size
        }


        override fun getItemViewType(position: Int): Int {
            val item = letter_list[position]
            // A blank letter is shown as a spacer row.
            if (item.trim { it <= ' ' } == "")
                return 1
            return 0 // normal item
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (getItemViewType(position) == 0) {

                val oholder = holder as ViewHolderLettersSide

                // set data on each fields
                oholder.title.text = letter_list[position]

                // Letters are dimmed in search mode, when tapping them does nothing.
                if (search_mode) {
                    oholder.title.alpha = 0.3f
                } else {
                    oholder.title.alpha = 1f
                }

                holder.itemView.setOnClickListener {
                    try {
                        if (!search_mode) {

                            // Finds the first letter_header row whose trimmed, lowercased title
                            // equals the tapped letter, then scrolls so that row sits 200 px below
                            // the top of the list.
                            for (a in list.indices) {
                                if (list[a].type.trim { it <= ' ' } == "letter_header") {
                                    val h = list[a].title!!.trim { it <= ' ' }.lowercase(Locale.getDefault())
                                    val n = letter_list[holder.bindingAdapterPosition].trim { it <= ' ' }.lowercase(Locale.getDefault())
                                    if (h == n) {
                                        mLayoutManager!!.scrollToPositionWithOffset(a,200)
                                        break
                                    }
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }

                }

            }


        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val inflater = LayoutInflater.from(parent.context)

            if (viewType == 1) {
                return ViewHolderLettersSpacer(inflater, parent, this)
            } else {
                return ViewHolderLettersSide(inflater, parent, this)
            }

        }


    }

    /**
     * Letter header row; only its title is set on bind.
     */
    class ViewHolderLetter(inflater: LayoutInflater, parent: ViewGroup?, adapter: ContentAdapter?) : RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella_letter, parent, false)) {
        var title: TextView = itemView.findViewById(R.id.title)
    }

    inner class ViewHolderLettersSide(inflater: LayoutInflater, parent: ViewGroup?, adapter: Side_ContentAdapter?) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_cella_side_letters, parent, false)) {
        var title: TextView = itemView.findViewById(R.id.title)
    }

    class ViewHolderLettersSpacer(inflater: LayoutInflater, parent: ViewGroup?, adapter: Side_ContentAdapter?) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_cella_side_spacer, parent, false))

    /**
     * Problem row with a title, a thumbnail and a remedy count label.
     */
    class ViewHolderNormal(inflater: LayoutInflater, parent: ViewGroup?, adapter: ContentAdapter?) : RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella, parent, false)) {
        var title: TextView = itemView.findViewById(R.id.title)
        var image: ImageView = itemView.findViewById(R.id.image)
        var item_number: TextView = itemView.findViewById(R.id.item_number)
    }

    class ViewHolderSpacer(inflater: LayoutInflater, parent: ViewGroup?, adapter: ContentAdapter?) : RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false))
}
