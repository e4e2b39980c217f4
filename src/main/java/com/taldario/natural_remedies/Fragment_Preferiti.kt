/*
 * Shows the user's starred items as a tabbed pager with one tab per category returned by a sync,
 * plus a leading "all" tab. RefreshData starts a sync through StarredUtility, and onSyncResult
 * parses the JSON reply, rebuilds list_starred and list_cat, then notifies PageAdapter.
 * PageAdapter passes both lists to each StarredSingleView page in its arguments bundle. Each page
 * filters the items for its own category and lists them in a RecyclerView, and a tap builds a
 * window of rows around the clicked item and opens the detail view. Between onStart and onStop the
 * fragment listens on the EventBus and refreshes on every StarredReq.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.StarredUtility
import com.taldario.natural_remedies.common.Utility
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.ItemStruct
import com.taldario.structs.PreferitiStruct
import com.taldario.structs.PreferitiStructCat
import com.taldario.structs.StarredReq
import com.taldario.structs.StarredStruct_SyncResponse

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Fragment_Preferiti : _MainTemplate() {
    var letters_sections = false
    var data = ""
    var list = ArrayList<ItemStruct>()
    /**
     * Every starred item from the last successful sync; pages filter this list themselves, so it
     * is never split per category here.
     */
    var list_starred = ArrayList<PreferitiStruct>()
    /**
     * Categories from the sync. "all" sits at index 0 only when both lists are non-empty, and a
     * pager position maps directly onto an index in this list.
     */
    var list_cat = ArrayList<PreferitiStructCat>()
    var type = ""
    var mViewModelMain: MainActivity_VideoModel? = null
    var listview: RecyclerView? = null
    var mViewPager: ViewPager? = null
    var pageAdapter: PageAdapter? = null
    /**
     * Created in onViewCreated and null before that, which is why onConfigurationChanged checks it
     * and swallows any reload failure.
     */
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            if(mAdManager_InsideActivity != null)
                mAdManager_InsideActivity!!.adManager.reloadAd()
        } catch (e: Exception) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        on_create_view()
        // view must be assigned before LoadView runs, because LoadView looks up the pager inside
        // it.
        view = inflater.inflate(R.layout.fragment_preferiti, container, false)
        LoadView()
        _ApiV2.LogEvent(mContext, "starred", "appView")
        initialize()

        return view
    }

    fun LoadView() {
        // The pager starts hidden, and onSyncResult makes it visible only when there are both
        // items and categories. The page-change listener does nothing.
        pageAdapter = PageAdapter(childFragmentManager)
        mViewPager = view.findViewById(R.id.pager)
        mViewPager?.setAdapter(pageAdapter);
        mViewPager?.setVisibility(View.GONE)
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }
        })
    }

    fun RefreshData() {
        // Called from onViewCreated, from each StarredReq event and from the retry action of the
        // problem element; the result always arrives through onSyncResult.
        hideProblemElement()
        showLoadingElement()
        StarredUtility.SyncAndLookup(mContext, false) { ok, success_or_error -> onSyncResult(ok, success_or_error) }
    }

    /**
     * Runs on the main thread because RefreshData touches views, and it is only delivered while
     * the fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(req: StarredReq) {
        RefreshData()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    inner class PageAdapter(manager : FragmentManager) : FragmentStatePagerAdapter(manager) {

        /**
         * The page count follows list_cat, so there are zero pages until a sync fills the
         * categories.
         */
        override fun getCount() = list_cat.size
        override fun getItem(position: Int) : Fragment {
            // Each page receives its position plus both full lists and works out its own filter
            // from them.
            val fragment = StarredSingleView() as Fragment

            val bundle = Bundle()
            bundle.putInt(StarredSingleView.ARG_OBJECT, position)
            bundle.putParcelableArrayList("list_starred", list_starred)
            bundle.putParcelableArrayList("list_cat", list_cat)
            fragment.setArguments(bundle)
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            try {
                // The title is looked up under the key "starred_" plus the category title, and any
                // failure, such as an index out of range, gives an empty title.
                return Language.getInstance(getContext()).get_("starred_" + list_cat[position].title)
            } catch (e: Exception) { }
            return ""
        }

        override fun getItemPosition(obj: Any): Int {
            // Returning POSITION_NONE makes every page be recreated on notifyDataSetChanged, so
            // existing pages are rebuilt with the new lists after each sync.
            return PagerAdapter.POSITION_NONE
        }
    }

    class StarredSingleView : Fragment() {

        var mActivity: Activity? = null
        var listview: RecyclerView? = null
        var mContext: Context? = null
        var current = 0
        var list_starred = ArrayList<PreferitiStruct>()
        var adapter_list: ContentAdapter? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)
            mContext = context
            if (context is Activity) {
                mActivity =  context
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.layout_starred_single_view, container, false)

            try {

                val args = arguments

                // Position 0 is the "all" tab and keeps every item. Other positions keep only the
                // items whose trimmed type equals the trimmed title of the category at that index.
                // For example, with list_cat ["all", "healthy_tips"], page 1 keeps items of type
                // "healthy_tips". If either list is empty, nothing is added. Any exception, such
                // as missing arguments, leaves the page empty but still returns the view.
                current = args!!.getInt(ARG_OBJECT)
                var tmp = args.getParcelableArrayList<PreferitiStruct>("list_starred")
                val tmp_cat = args.getParcelableArrayList<PreferitiStructCat>("list_cat")

                if (tmp!!.size > 0) {
                    if (tmp_cat!!.size > 0) {
                        if (current == 0) {
                            for(i in tmp) {
                                list_starred.add(PreferitiStruct(i))
                            }
                        } else {
                            for(i in tmp) {
                                if(i.type.trim { it <= ' ' } == tmp_cat[current].title.trim { it <= ' ' })
                                    list_starred.add(PreferitiStruct(i))
                            }
                        }
                    }
                }

                listview = view.findViewById(R.id.listview)
                // The adapter reads main.list_starred, so that list has to be filled before the
                // adapter is attached.
                adapter_list = ContentAdapter(requireContext(), this)
                listview?.setHasFixedSize(true);
                listview?.setAdapter(adapter_list);
                val llm = LinearLayoutManager(context)
                listview?.setLayoutManager(llm)

            } catch (e: Exception) { }

            return view;
        }

        inner class ContentAdapter(var context: Context, var main: StarredSingleView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return ViewHolderNormal(LayoutInflater.from(parent.context), parent, this)
            }

            override fun onBindViewHolder(holder_: RecyclerView.ViewHolder, position: Int) {
                val holder = holder_ as ViewHolderNormal

                holder.title.text = main.list_starred[position].title
                holder.sub_title.text = main.list_starred[position].short_desc

                // "consigli" items build the image URL directly from s3_image plus "_small.jpg".
                // Every other type resolves the URL through Utility.getImageTypeFromS3 at "small"
                // size. Glide falls back to placeholder_offline when loading fails.
                if (main.list_starred[position].type.trim { it <= ' ' } == "consigli") {
                    val url = main.list_starred[position].s3_image + "_small.jpg"

                    try {
                        Glide.with(holder.image.context)
                                .load(url)
                                .centerCrop()
                                .error(R.drawable.placeholder_offline)
                                .into(holder.image)

                    } catch (e: Exception) { }

                } else {
                    try {
                        // list_starred here resolves to the enclosing page, which is the same
                        // instance as main because the adapter is built with this.
                        val url = Utility.getImageTypeFromS3(context, list_starred[position].s3_image, "small", false)
                        Glide.with(holder.image.context)
                                .load(url)
                                .centerCrop()
                                .error(R.drawable.placeholder_offline)
                                .into(holder.image)
                    } catch (e: Exception) { }

                }

            }

            override fun getItemCount(): Int {
                return main.list_starred.size
            }
        }

        inner class ViewHolderNormal(inflater: LayoutInflater, parent: ViewGroup, adapter: ContentAdapter) : RecyclerView.ViewHolder(inflater.inflate(R.layout.rimedi_wrapper, parent, false)) {
            var title: TextView = itemView.findViewById(R.id.title)
            var sub_title: TextView = itemView.findViewById(R.id.sub_title)
            var image: ImageView = itemView.findViewById(R.id.image)

            init {
                itemView.setOnClickListener { v -> onItemClick(this@StarredSingleView, this@ViewHolderNormal, v) }
            }

            private fun onItemClick(view: StarredSingleView, normal: ViewHolderNormal, v: View) {
                val dat = DataMessageStruct()
                dat.data_map["back"] = "true"

                val context = v.context
                val rows = ArrayList<DataMessageStructList>()
                var pos = 0

                // Builds one row for every item on this page. pos ends at the last row whose
                // trimmed rif matches the clicked item's rif. If bindingAdapterPosition is -1, the
                // lookup throws, the exception is caught, and pos stays 0.
                for(i in 0 until view.list_starred.size) {
                    rows.add(DataMessageStructList(
                        view.list_starred[i].rif,
                        view.list_starred[i].type,
                        view.list_starred[i].l,
                        view.list_starred[i].title,
                        view.list_starred[i].token)
                    )

                    try {
                        if (view.list_starred[i].rif.trim { it <= ' ' } == view.list_starred[normal.bindingAdapterPosition].rif.trim { it <= ' ' })
                            pos = rows.size - 1
                    } catch (ex: Exception) {}
                }

                // Keep at most listLimit items on each side of the clicked one
                val listLimit = getGlobalConfigOrDefault("listLimit", "100")
                // A non-numeric config value falls back to 100. Example with 300 rows, pos 250 and
                // limit 100: ppos is 150 and ppos2 is clamped from 351 to 300, giving 150 rows
                // with the clicked item at index 100. With pos 50, ppos is clamped to 0 and ppos2
                // is 151.
                val limit = listLimit.toIntOrNull() ?: 100
                val pos_new = pos - limit
                val pos_new2 = pos + 1 + limit
                val ppos = if (pos_new < 0) 0 else pos_new
                val ppos2 = if (pos_new2 >= rows.size) rows.size else pos_new2

                val rows_filtered = ArrayList(rows.subList(ppos, ppos2))
                // The clicked item's index is recomputed inside the window, because the window's
                // start shifts every index. The last match wins, and if nothing matches, pos keeps
                // its earlier value.
                for(i in 0 until rows_filtered.size) {
                    if (rows_filtered[i].rif.trim { it <= ' ' } == view.list_starred[normal.bindingAdapterPosition].rif.trim { it <= ' ' })
                        pos = i
                }

                // The detail view receives the index to open within rows_filtered, along with the
                // back and hide_bg flags.
                dat.data_map["open"] = pos.toString()
                dat.data_map["type"] = "detailview"
                dat.data_map["hide_bg"] = "true"

                // The activity opens only inside the TriggerNewView callback, and any error while
                // opening it is swallowed.
                Interstitial.getInstance().TriggerNewView(view.mActivity, false, false) {
                    try {
                        Utility.OpenActivity(context, rows_filtered, dat)
                    } catch (e: java.lang.Exception) {}
                }
            }
        }

        companion object {

            // The parameter we are interested in
            const val ARG_OBJECT = "object"
        }
    }

    /**
     * The ad manager is tied to viewLifecycleOwner. The view model is scoped to the activity, so
     * the show_sync menu flag posted here reaches the activity's menu. The first refresh starts at
     * the end, after the empty-state text has been set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdManager_InsideActivity = AdManager_InsideActivity(mActivity, viewLifecycleOwner, view, "preferiti")

        mViewModelMain = ViewModelProvider(requireActivity()).get(MainActivity_VideoModel::class.java)
        val menu: MutableMap<String, String> = ArrayMap<String,String>()
        menu["show_sync"] = "ok"
        (mViewModelMain!!.menuItems as MutableLiveData<Map<String, String>>).postValue(menu)

        val starred_string = view.findViewById<TextView>(R.id.text_starred)
        starred_string.text = Language.getInstance(getContext()).get_("no_starred_")

        RefreshData()
    }

    /**
     * Any exception in here is swallowed, for example when the view is gone or the JSON does not
     * parse, and the loading element has already been hidden by then.
     */
    private fun onSyncResult(ok: Boolean, success_or_error: String) {
        try {
            hideLoadingElement()

            if (ok) {
                val gson = Gson()
                val result = gson.fromJson(success_or_error, StarredStruct_SyncResponse::class.java)
                val container_empty = view.findViewById<CardView>(R.id.cardview)
                val empty_ = view.findViewById<LinearLayout>(R.id.preferiti_empty)

                list_starred.clear()
                list_cat.clear()
                // Notifying right after the clear makes the pager drop its old pages before the
                // lists are refilled.
                pageAdapter!!.notifyDataSetChanged()

                for (i in 0 until result.cat.size) {
                    list_cat.add(PreferitiStructCat(result.cat[i]))
                }

                for (i in 0 until result.starred.size) {
                    // Items of type "healthy_tips_summer_2018" are merged into "healthy_tips", so
                    // they match that category's tab filter.
                    if (result.starred[i].type.trim { it <= ' ' } == "healthy_tips_summer_2018") {
                        result.starred[i].type = "healthy_tips"
                    }

                    list_starred.add(PreferitiStruct(result.starred[i]))
                }

                // The "all" tab is added only here, so an empty result never produces a lone "all"
                // page. Otherwise the pager is hidden and both empty-state views are shown.
                if (list_starred.size > 0 && list_cat.size > 0) {
                    list_cat.add(0, PreferitiStructCat("all"))
                    pageAdapter!!.notifyDataSetChanged()
                    mViewPager!!.visibility = View.VISIBLE
                    container_empty.visibility = View.GONE
                    empty_.visibility = View.GONE
                } else {
                    mViewPager!!.visibility = View.GONE
                    container_empty.visibility = View.VISIBLE
                    empty_.visibility = View.VISIBLE
                }
            } else {
                // A failed sync shows the problem element, and its retry action simply runs
                // RefreshData again.
                showProblemElement { RefreshData() }
            }
        } catch (e: Exception) { }
    }

}
