/*
 * Shows a shop screen whose pages are tabs in a ViewPager2, filled from a JSON list fetched on a
 * coroutine and from a FutureHandler callback. onViewCreated binds the views, builds the adapter
 * and tab mediator over the shared `list`, then calls refreshData and posts the shop menu keys to
 * the activity's view model. refreshData shows the loading panel, then clears and refills `list`
 * and calls notifyDataSetChanged. When `list` ends up empty, it shows a retry card whose button
 * runs refreshData again.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.natural_remedies.shop.ShopApiV2
import com.taldario.natural_remedies.shop.Struct_ShopItems
import com.taldario.natural_remedies.shop.Struct_ShopPagesList
import com.taldario.utilities.FutureHandler

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class Fragment_Shop_v2: _MainTemplate() {

    /**
     * These view fields are null until onViewCreated binds them, and refreshData dereferences
     * several of them with !!, so refreshData must only run after that.
     */
    var loading_panel: RelativeLayout? = null
    var card_riprova: CardView? = null
    var riprova: Button? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var adapter: Fragment_Shop_v2_Adapter? = null
    var mViewModelMain: MainActivity_VideoModel? = null

    /**
     * The scope runs on the main dispatcher, so coroutine bodies may touch views directly;
     * onDestroy cancels it, which stops a pending fetch.
     */
    val scope = CoroutineScope(
        Job() + Dispatchers.Main
                + CoroutineName("Fragment_Shop_v2")
    )

    // Shared list between parent and pages
    var list: MutableList<Struct_ShopPagesList> = mutableListOf()

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_shop_list_container, container, false)
        return view
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops launched fetches from updating views after the
        // fragment is gone.
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtain the ImageView from the XML layout
        val topImage = view.findViewById<ImageView>(R.id.topImage)!!

        // Load the image using Glide
        try {
            // Any failure reading the config or starting the image load is swallowed, so the
            // screen still opens without a top image.
            val imageUrl = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_top_image")

            Glide.with(topImage)
                .load(imageUrl)
                .centerCrop()
                .into(topImage)
        } catch (_:Exception) { }

        // Prepare views
        loading_panel = view.findViewById(R.id.loading_panel)
        card_riprova = view.findViewById(R.id.card_riprova)
        riprova = view.findViewById(R.id.riprova)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.viewPager)

        // Set the adapter
        adapter = Fragment_Shop_v2_Adapter(mContext, list)
        viewPager?.adapter = adapter

        // Start hidden until data arrives
        tabLayout?.visibility = View.GONE

        // Prepare TabLayout <-> ViewPager2
        try {
            // The lambda reads list[position] each time a tab is built, so titles follow whatever
            // `list` holds after notifyDataSetChanged; a null tab layout or pager throws here and
            // the tabs simply stay unlinked.
            TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position -> tab.text = list[position].title }.attach()
        } catch (_:Exception) { }

        // Refresh data
        refreshData()

        // Shared view model
        mViewModelMain = ViewModelProvider(requireActivity()).get(MainActivity_VideoModel::class.java)

        // Publish the shop menu items
        val menu = ArrayMap<String, String>()
        // Each shop menu key maps to "ok", and the whole map is published at once to the
        // activity-scoped view model.
        menu["shop_top_image"] = "ok"
        menu["shop_info"] = "ok"
        menu["shop_extra"] = "ok"
        mViewModelMain!!.menuItems.postValue(menu)
    }
    
    /**
     * The two views below are dereferenced with !!, so this needs card_riprova and loading_panel
     * already bound.
     */
    fun refreshData() {
        // Hide retry card and show progress
        card_riprova!!.visibility = View.GONE
        loading_panel!!.visibility = View.VISIBLE

        scope.launch {
            val gson = Gson()
            // ShopApi.isDebug picks the "debug" or "live" path segment of the URL.
            val device = if (ShopApi.isDebug) "debug" else "live"
            val country = "5"
            val lang = ShopApi.getLanguage(mContext)
            val queryParams = "shop-list-global"
            // With isDebug false and a language code L, the path ends in
            // live/5/L/shop-list-global/get.json.
            val url = "https://static.content-host.example/localized_data_content/localized/natural_remedies/" + device + "/" + country + "/" + lang + "/" + queryParams + "/get.json"
            val body = ShopApiV2.Shared.genericGet(requireContext(), url)
            // Clearing happens even when the body is null or not a String, so a failed fetch
            // leaves `list` empty and leads to the retry card.
            list.clear()
            (body as? String)?.let { content ->
                try {
                    // A parse error stops the loop but keeps pages already added; for example, a
                    // bad third element leaves two pages.
                    val arr = JSONArray(content)
                    for (i in 0 until arr.length()) {
                        // Each element is an object; getString returns its JSON text, which is
                        // parsed again here.
                        val obj = JSONObject(arr.getString(i)) // actually json object
                        val title = obj.getString("title")
                        // The "data" field is likewise read as text and handed to Gson to become
                        // an array of shop items.
                        val data = gson.fromJson(obj.getString("data"), Array<Struct_ShopItems>::class.java)
                        list.add(Struct_ShopPagesList(title, data))
                    }
                } catch (_: Exception) { }
            }

            // Hide the progress bar
            loading_panel?.visibility = View.GONE

            // Show tabs if at least two pages (products/offers)
            if (list.size > 1) {
                // With only one page, the tab strip stays hidden and the pager shows that single
                // page.
                tabLayout!!.visibility = View.VISIBLE
            }

            // Refresh the adapter (tabs view)
            adapter!!.notifyDataSetChanged()

            // Deep link - if deep link request offer screen, show the page
            try {
                // Index 1 is the second page. If the deep-link map has type " offer ", trim gives
                // "offer", and with two or more pages the pager jumps there; a missing key gives
                // null and nothing happens.
                if (list.size > 1 && data_obj.data_map["type"]?.trim() == "offer") {
                    viewPager!!.currentItem = 1 // offer is page 1 (0 is products)
                }
            } catch (_: Exception) { }

            // If empty show the retry button
            if (list.isEmpty()){
                card_riprova!!.visibility = View.VISIBLE
                // setOnClickListener replaces any earlier listener, so repeated failures do not
                // stack retry handlers.
                riprova!!.setOnClickListener {
                    try {
                        refreshData()
                    } catch (_:Exception){}
                }
            }
        }

        scope.launch {
        }

        val mFutureHandler = FutureHandler()
        mFutureHandler.execute { _, _ ->
            // Redirect to main thread
            _ApiHttpMethods.runOnUiThread(Runnable {
                // This runs on the UI thread and hides the loading panel first, whatever the jobs
                // returned; any exception in the block is swallowed.
                try {
                    // Get the results and add them to the adapter data list
                    loading_panel!!.visibility = View.GONE

                    // Get the products
                    val resultsListShop = mFutureHandler.jobsMap["shop-list"]
                    // Get the offers
                    val resultsListOffer = mFutureHandler.jobsMap["shop-offer"]

                    // Shop list
                    if (resultsListShop != null) {
                        // Read items
                        if (resultsListShop.status) {
                            (resultsListShop.data as? Array<*>)?.let { data ->
                                if (data.isArrayOf<Struct_ShopItems>()) {
                                    // isArrayOf checks the array's runtime element type. The
                                    // products page is added whenever the job succeeded with such
                                    // an array, even an empty one.
                                    list.add(Struct_ShopPagesList(Language.getInstance(mContext).get_("_prodotti_title"), resultsListShop.data as Array<Struct_ShopItems>))
                                }
                            }
                        }
                        // Shop offer
                        if (resultsListOffer != null && resultsListOffer.status && resultsListOffer.data is Array<*>) {
                            // The offers page is looked at only inside the products branch, so
                            // offers alone never produce a page.
                            val data = resultsListOffer.data!!
                            if ((data as Array<*>).isArrayOf<Struct_ShopItems>()) {
                                try {
                                    // Unlike products, an empty offers array adds no page.
                                    if ((resultsListOffer.data as Array<*>).isNotEmpty()) {
                                        // Only add if not empty
                                        list.add(Struct_ShopPagesList(Language.getInstance(mContext).get_("_offerte_title"), resultsListOffer.data as Array<Struct_ShopItems>))
                                    }
                                } catch (_: Exception) { }
                            }
                        }

                        // Show tabs if at least two pages (products/offers)
                        if (list.size > 1) {
                            // The same rules as in the coroutine apply: tabs show at two pages,
                            // and the offer deep link selects index 1.
                            tabLayout!!.visibility = View.VISIBLE
                        }

                        // Refresh tabs
                        adapter!!.notifyDataSetChanged()

                        // Deep link - if deep link request offer screen, show the page
                        try {
                            if (list.size > 1 && data_obj.data_map["type"]?.trim() == "offer") {
                                viewPager!!.currentItem = 1 // offer is page 1 (0 is products)
                            }
                        } catch (_: Exception) { }
                    }

                    // If its jobs brought no results show the retry button (without jobs the request above decides)
                    if (resultsListShop != null && list.isEmpty()){
                        card_riprova!!.visibility = View.VISIBLE
                        riprova!!.setOnClickListener {
                            try {
                                refreshData()
                            } catch (_:Exception){}
                        }
                    }
                } catch (_:Exception){}
            })
        }
    }

    fun refreshDataRequest() {}

}
