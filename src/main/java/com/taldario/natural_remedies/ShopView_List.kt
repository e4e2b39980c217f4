/*
 * Shows the shop's product sections as swipeable tabs. onCreate styles the header from remote
 * config and sets up the toolbar. It links a ViewPager2 and its page adapter to the TabLayout and
 * ties the progress bar to the view model's loading state. It then starts a coroutine that
 * downloads the section list, fills the adapter's position-indexed key, title and item maps,
 * reloads it and jumps to the tab named by the "tab" extra. onResume checks the cart and stores
 * the result in shopping_bag and shopping_bag_link, then rebuilds the menu; onCreateOptionsMenu
 * reads those fields to decide whether to show the cart icon.
 */
package com.taldario.natural_remedies

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.taldario.data_structs.DataStatus
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.ChromeTab
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.natural_remedies.shop.ShopApiV2
import com.taldario.natural_remedies.shop.Struct_ShopItems
import com.taldario.natural_remedies.shop.Struct_Shop_Cart
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ShopView_List : AppCompatActivity() {
    /**
     * Holds the view returned by SetExtraHtmlView and passes it back on every later call, so the
     * info item and the extra icon both work through the same field and the same help ViewStub.
     */
    private var extraView: View? = null
    private var mViewModel: ShopView_ViewModel? = null
    var adapter: ShopView_List_PageAdapter? = null
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    /**
     * Runs on the main dispatcher under its own Job, so the cancel in onDestroy stops the list
     * download once the activity is gone.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("ShopView_List"))

    /**
     * Written only in onResume's cart callback. The cart menu item is shown only when this flag is
     * true and shopping_bag_link is not empty.
     */
    private var shopping_bag = false
    private var shopping_bag_link = ""
    /**
     * The remote config value is a JSON object keyed by language code. Only the entry for the
     * current language is passed on as HTML. If the JSON is invalid, or the language has no entry,
     * nothing is shown and no error is raised.
     */
    fun SetHelpView(){
        try{
            val shops = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_info")
            val json_info = JSONObject(shops)
            if (json_info.has(ShopApi.getLanguage(this))){
                extraView = ShopUtilities.Shared.SetExtraHtmlView(this,this.extraView,this.findViewById<ViewStub>(R.id.helpLayout),json_info.get(
                    ShopApi.getLanguage(this)).toString())
            }
        }catch (e:Exception){}
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_view__list)
        val startTab = intent.getStringExtra("tab") ?: ""

        val top_image = findViewById<ImageView>(R.id.topImage)!!
        val top_imageBg = findViewById<RelativeLayout>(R.id.topImageBg)!!
        // The image and the colour are each wrapped in their own try, so a bad URL or a colour
        // that Color.parseColor rejects does not block the other or the rest of onCreate.
        try{
            val topImageUrl = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_top_image")
            Glide.with(top_image).load(topImageUrl).centerCrop().into(top_image)
        }catch (e:Exception){}
        try{
            val topImageBgColor = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_top_bgcolor")
            top_imageBg.setBackgroundColor(Color.parseColor(topImageBgColor))
        }catch (e:Exception){}



        val myToolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        this.setSupportActionBar(myToolbar)
        val actionBar = this.getSupportActionBar()
        try {
            val colorDrawable = ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent))
            actionBar!!.setBackgroundDrawable(colorDrawable)
            actionBar!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }catch (e:Exception){}

        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);

        // The model is scoped to this activity and handed to the adapter, so the page adapter and
        // the progress bar observer read the same loading state.
        mViewModel = ViewModelProvider(this).get(ShopView_ViewModel::class.java)

        val loadingView: ProgressBar = this.findViewById<ProgressBar>(R.id.loading)!!
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.viewPager)
        adapter = ShopView_List_PageAdapter(this,mViewModel)
        viewPager?.adapter = adapter

        try{
            // Each tab gets its title from adapter.dataTitle at the same position. A position with
            // no title gets an empty label.
            TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
                tab.text = adapter?.dataTitle?.get(position) ?: ""
            }.attach()
        }catch (e:Exception){}

        this.mViewModel?.loading?.observe(this) { dataStatus ->
            try {
                if (dataStatus.loading)loadingView.visibility = View.VISIBLE
                else loadingView.visibility = View.GONE
            }catch (e: Exception) {}
        }

        // The URL is built from the debug or live flag and the language code, so each build mode
        // and language fetches its own section list.
        scope.launch {
            val geturl = "https://static.content-host.example/localized_data_content/localized/natural_remedies/" +
                    (if (ShopApi.isDebug) "debug" else "live") + "/5/" +
                    ShopApi.getLanguage(applicationContext) + "/shop-list-global/get.json"
            val urlRawData = ShopApiV2.Shared.genericGet(applicationContext,geturl)
            // When the response is null, no loading status is posted, so the progress bar keeps
            // its current state.
            if (urlRawData != null){
                try {
                    val gson = Gson()
                    val jsonArray = JSONArray(urlRawData)
                    // Each element gives one page. Element i supplies the key, title and products
                    // for page i, so element 0 becomes the first tab.
                    for (i in 0 until jsonArray.length()){
                        // The element is read as a string and parsed again, and "data" is also
                        // read as a string before Gson parses it as an item array. This lets both
                        // values be either nested JSON or JSON text.
                        val jsonArrayData = JSONObject(jsonArray.getString(i))
                        val title = jsonArrayData.getString("title")
                        val key = jsonArrayData.getString("key")
                        val data = jsonArrayData.getString("data")

                        val jsonArrayProduct = gson.fromJson(data, Array<Struct_ShopItems>::class.java)
                        adapter?.dataKey?.put(i,key)
                        adapter?.dataTitle?.put(i,title)
                        adapter?.data?.put(i, jsonArrayProduct)

                    }
                    // Posting the non-loading status makes the observer hide the progress bar.
                    mViewModel?.loading?.postValue(DataStatus(false))
                    // Reload runs only after all three maps are filled for every element, so the
                    // pages and tab titles are built from complete data.
                    adapter!!.reload()
                    adapter?.apply {
                        dataKey?.let {
                            // Goes to the page whose key equals startTab, without animation. For
                            // example, if startTab is "herbs" and that key sits at index 2, page 2
                            // opens. If no key matches, the pager stays on the first page.
                            for (i in 0 until it.size()) {
                                val position = it.keyAt(i)
                                if ((it.valueAt(i)) == startTab) {
                                    viewPager?.setCurrentItem(position, false)
                                }
                            }
                        }
                    }
                }catch (e:Exception){
                    e.localizedMessage
                    // Any parse error posts the 404 status. Maps already filled for earlier
                    // elements stay in the adapter, but reload is not called for them.
                    mViewModel?.loading?.postValue(DataStatus(404))
                }
            }
        }

    }
    override fun onDestroy() {
        scope?.cancel()
        super.onDestroy()
    }
    /**
     * The extra icon needs both an image URL and an action for the current language. It stays
     * hidden until Coil delivers the 500x500 image, and stays hidden if loading fails. The method
     * returns true even when a step throws, so the inflated menu is still shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try{
            menuInflater!!.inflate(R.menu.shop_menu,menu)
            val extra_url = com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData?.shop?.get("shopTopIconExtra") ?: ""
            val extra_url_action = com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData?.shop?.get("shopTopIconExtraAction/"+ShopApi.getLanguage(this)) ?: ""
            if (extra_url != "" && extra_url_action != ""){
                val item = menu.findItem(R.id.extraView)
                item.setVisible(false)

                val request = ImageRequest.Builder(this)
                    .data(extra_url)
                    .crossfade(true)
                    .size(500,500)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?){}
                        override fun onError(error: Drawable?){}
                        override fun onSuccess(result: Drawable){
                            item.icon = result
                            item.setVisible(true)
                        }
                    })
                    .build()
                val imageLoader = Coil.imageLoader(this)
                imageLoader.enqueue(request)
            }
            if (shopping_bag && shopping_bag_link.length != 0)menu.findItem(R.id.cart).isVisible = true
            val shops = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_info")
            val json_info = JSONObject(shops)
            // Uses the same language check as SetHelpView, so the info item appears only when it
            // has content to open.
            if (json_info.has(ShopApi.getLanguage(this))){
                menu.findItem(R.id.info).isVisible = true
            }

        }catch (e:Exception){}
        return true
    }
    // handle button activities
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle button activities
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }
        // The info item and the extra icon both open HTML in the same help ViewStub and reuse
        // extraView.
        if (item.itemId == R.id.info) {
            this.SetHelpView()
        }
        if (item.itemId == R.id.extraView) {
            // Looks up the same language-specific action key that onCreateOptionsMenu checked
            // before showing this item.
            val extra_url_action = com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData?.shop?.get("shopTopIconExtraAction/"+ShopApi.getLanguage(this)) ?: ""
            extraView = ShopUtilities.Shared.SetExtraHtmlView(this,extraView,this.findViewById<ViewStub>(R.id.helpLayout),extra_url_action)
        }
        // The link check matches the condition under which the cart item was shown.
        if (item.itemId == R.id.cart && shopping_bag_link.length != 0) {
            ChromeTab.Open(null,this,shopping_bag_link,false,"","")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to the foreground, for example after coming back from the cart's
     * browser tab, so the cart icon matches the current cart. The request is started on the disk
     * IO executor.
     */
    override fun onResume() {
        super.onResume()
        try {
            (application as SubApp).executors!!.diskIO().execute {
                ShopApi.getCartItems(this) { loaded, response ->
                    if (loaded) {
                        try {
                            val data = Gson().fromJson(response,Struct_Shop_Cart::class.java)
                            // An empty cart clears the stored link and rebuilds the menu, even if
                            // the flag was already false.
                            if (data.cart == 0) {
                                if (shopping_bag) {
                                    shopping_bag = false
                                    shopping_bag_link = ""
                                }
                                invalidateOptionsMenu()
                            }
                            if (data.cart != null) {
                                // For example, a response with cart 3, shop true and a link stores
                                // the link and shows the cart icon. A positive count with shop
                                // false leaves the previous state unchanged.
                                if (data.cart>0 && data.shop) {
                                    shopping_bag = true
                                    shopping_bag_link = data.link
                                    invalidateOptionsMenu()
                                }
                            }
                        }catch (e: Exception){}
                    }
                }
            }
        }catch (e: Exception){}
    }
}
