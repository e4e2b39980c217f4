/*
 * Shows one shop product, laid out either as an external "amazon" listing or as an in-app "shop"
 * item depending on the item_type extra, and runs the purchase flow from it. onCreate reads the
 * extras, picks the layout, binds the views and calls RefreshData. RefreshData fetches the detail,
 * plus the stock quantity for shop items, and hands them to FillView or FillViewShop. Those
 * methods wire the buttons, which end either in handleCustomShop or in a Custom Tab.
 * loading_panel_act works as a click lock: it is raised before a purchase request and lowered on
 * failure, when the popup is dismissed, or in onResume. A Custom Tabs connection is bound in
 * onStart and released in onStop and onDestroy, and onResume polls the cart and rebuilds the menu
 * so the cart icon follows its state.
 */
package com.taldario.natural_remedies.shop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.TaskStackBuilder
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.ShopUtilities
import com.taldario.natural_remedies._ApiHttpMethods
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies._AppShared
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.ChromeTab
import com.taldario.natural_remedies.common._RemoteConfigUtilities
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.nr_a_button_style_struct
import java.util.Locale
import org.json.JSONObject

/**
 * Expects the extras value (the item id passed to every ShopApi call) and item_type; item_type
 * defaults to an empty string, and only "amazon" and "shop" select a layout.
 */
class ShopDetail : AppCompatActivity() {

    /**
     * Retry button inside card_riprova; every path that shows the card sets its listener to run
     * RefreshData again.
     */
    private var riprova: Button? = null
    private var imageGallery: ComposeView? = null
    /**
     * Kept after binding so unwarm can pass the same connection object to unbindService.
     */
    private var mCustomTabServiceConnection: CustomTabsServiceConnection? = null
    private var mCustomTabsClient: CustomTabsClient? = null
    /**
     * View returned by ShopUtilities.Shared.SetExtraHtmlView and handed back on the next call, so
     * the info item and the extra icon share one view.
     */
    private var extraView: View? = null

    private var price: TextView? = null
    private var qty: TextView? = null
    /**
     * Quantity put into the cart entry. It starts at 1, may be raised by startFromQuantity in
     * FillViewShop, and is changed by the picker dialog, whose checked row is CurrentQty - 1.
     */
    private var CurrentQty = 1
    private var original_price_container: RelativeLayout ? = null
    private var original_price: TextView? = null
    /**
     * Price put into the cart entry: the discount price when one applies, otherwise the base
     * price. A value still at 0.0 after loading makes RefreshData show the retry card.
     */
    private var currentPrice = 0.0
    /**
     * Tappable quantity row. FillViewShop hides it when stock is zero or less, and it is also
     * passed to the option chooser.
     */
    internal var qtyController: LinearLayout? = null
    private var TopPriceQuantity: RelativeLayout? = null
    private var textBg: LinearLayout? = null
    /**
     * Set to this in onCreate; the callbacks and dialogs use it wherever a Context is needed.
     */
    private var mContext: Context? =null
    private var desc: TextView? = null
    internal var image: ImageView? = null
    internal var p_image: ImageView? = null
    private var popup_image: RelativeLayout? = null
    private var actionButton: Button? = null
    internal var actionButtonTop: Button? = null
    internal var title: TextView? = null
    /**
     * Spinner shown while the detail or quantity request is pending and while a zoom image loads.
     */
    internal var loading_panel: RelativeLayout? = null
    /**
     * Click lock: while it is visible, the purchase buttons ignore taps.
     */
    private var loading_panel_act: RelativeLayout ? = null
    private var card_riprova: CardView? = null
    private var value: String? = ""
    /**
     * Later checks trim characters up to ' ' before comparing; the layout choice in onCreate
     * compares the raw value.
     */
    private var item_type: String? = ""
    /**
     * Set by the cart poll in onResume. Together with a non-empty shopping_bag_link it makes
     * onCreateOptionsMenu show the cart item.
     */
    var shopping_bag = false
    var shopping_bag_link = ""
    private var shopDetailtext: ComposeView? = null

    /**
     * Compose state shared by the gallery, the option chooser and the text. handleCustomShop reads
     * it to attach the option title, id and image to the cart entry and the notify request; null
     * means no option is chosen.
     */
    val selectedOption = mutableStateOf<ShopOptionsList?>(null)
    /**
     * Image the gallery shows, shared with the option chooser so that both read and write the same
     * state.
     */
    val currentImage = mutableStateOf<String?>(null)


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reports this screen to AppGlobalConfigEdge with the "view" kind and the shop route,
        // before the layout is set.
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(
            this,
            "view",
            "natural-remedies://view/shop"
        )

        // Extras are read before setContentView because the layout depends on item_type.
        if(intent.hasExtra("value")){
            value = intent.getStringExtra("value")
        }
        if(intent.hasExtra("item_type")){
            item_type = intent.getStringExtra("item_type")
        }

        // Exact, untrimmed matches. A type with surrounding spaces sets no layout here, while the
        // later trimmed checks would still match it.
        if(item_type!! == "amazon"){
            setContentView(R.layout.activity_shop_detail)
        }
        if(item_type!! == "shop"){
            setContentView(R.layout.activity_shop_detail_shop)
        }

        // Logging and the sharer check are each wrapped in a try so that a failure in them does
        // not stop the screen setup.
        try {
            _ApiV2.LogEvent_Shop(this, "shop-detail", value)
        }catch (ex: Exception){}
        try {
            _AppShared.getInstance().sharerChecker(this)
        }catch (ex: Exception){}
        mContext = this

        try {
            // The title text is hidden and the up arrow enabled; the arrow arrives in
            // onOptionsItemSelected as android.R.id.home.
            val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar!!

            // showing the back button in action bar
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)

            toolbar.title = ""
        }catch (ex: Exception){}

        try {
            //instanzia e inizializza tutti gli elementi
            loading_panel = findViewById<View>(R.id.loading_panel) as RelativeLayout
            loading_panel_act = findViewById<View>(R.id.loading_panel_act) as RelativeLayout
            card_riprova = findViewById<View>(R.id.card_riprova) as CardView
            riprova = findViewById<View>(R.id.riprova) as Button
            title = findViewById<View>(R.id.title) as TextView
            image = findViewById<View>(R.id.image) as ImageView
            desc = findViewById<View>(R.id.desc) as TextView
            popup_image = findViewById<View>(R.id.popup_image) as RelativeLayout
            p_image = findViewById<View>(R.id.p_image) as ImageView
            actionButton = findViewById<View>(R.id.actionButton) as Button
            actionButtonTop = findViewById<View>(R.id.actionButtonTop) as Button
            qty = findViewById<View>(R.id.qty) as TextView
            price = findViewById<View>(R.id.price) as TextView
            original_price = findViewById<View>(R.id.original_price) as TextView
            original_price_container = findViewById<View>(R.id.original_price_container) as RelativeLayout
            textBg = findViewById<View>(R.id.textBg) as LinearLayout

            qtyController = findViewById<View>(R.id.qtyController) as LinearLayout
            TopPriceQuantity = findViewById<View>(R.id.TopPriceQuantity) as RelativeLayout

            // The Compose hosts get their own try because casting a null lookup with as throws, so
            // a layout without them still reaches RefreshData.
            try {
                shopDetailtext = findViewById<View>(R.id.shopDetailtext) as ComposeView
            }catch (ex: Exception){}

            try {
                imageGallery = findViewById<View>(R.id.imageGallery) as ComposeView
            }catch (ex: Exception){}

            // Needs loading_panel, card_riprova and riprova from the lookups above; the network
            // callback later fills the views bound here.
            RefreshData()
        }catch (ex: Exception){
        }

        val gson: Gson = Gson()

        // Button styles come from remote config JSON strings parsed by Gson into
        // nr_a_button_style_struct. A button that was not found is passed on as null.
        _RemoteConfigUtilities.apply_style_to_button(
            actionButtonTop,
            gson.fromJson(FirebaseRemoteConfig.getInstance().getString("nr_a_shop_top_button_style"), nr_a_button_style_struct::class.java)
        )

        _RemoteConfigUtilities.apply_style_to_button(
            actionButton,
            gson.fromJson(FirebaseRemoteConfig.getInstance().getString("nr_a_shop_bottom_button_style"), nr_a_button_style_struct::class.java)
        )

        try {
            val title_line_separator = findViewById<FrameLayout>(R.id.title_line_separator)
            // Color.parseColor throws IllegalArgumentException on an empty or malformed value; the
            // catch keeps the separator's layout color.
            title_line_separator.setBackgroundColor(Color.parseColor(FirebaseRemoteConfig.getInstance().getString("nr_a_shop_title_line_separator")))
        }catch (ex: Exception){}

        try {
            // Null check because apply_style_to_view takes a non-null view, while the lookup above
            // may have failed.
            if(qtyController != null){
                _RemoteConfigUtilities.apply_style_to_view(
                    qtyController!!,
                    gson.fromJson(FirebaseRemoteConfig.getInstance().getString("nr_a_shop_quantity_view_style"), nr_a_button_style_struct::class.java)
                )
            }
        }catch (ex: Exception){}
    }

    /**
     * Runs again after every invalidateOptionsMenu, so the item visibilities are recomputed from
     * the current field values each time.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try{
            val mMenuInflater = menuInflater
            mMenuInflater.inflate(R.menu.shop_menu, menu)

            ////icona extra
            val shopTopIconExtra= com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData?.shop?.get("shopTopIconExtra") ?: ""
            var shopTopIconExtraAction = com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData?.shop?.get("shopTopIconExtraAction/"+ShopApi.getLanguage(this)) ?: ""

            if(shopTopIconExtra != "" && shopTopIconExtraAction != ""){
                val extraViewItem = menu.findItem(R.id.extraView)
                // The item stays hidden until Coil delivers the 500x500 drawable. The target
                // lambda only runs on success, so a failed load leaves the item hidden.
                extraViewItem.setVisible(false)

                val request = ImageRequest.Builder(this)
                    .data(shopTopIconExtra)
                    .crossfade(true)
                    .size(500, 500)
                    .target { result ->
                        extraViewItem.icon = result
                        extraViewItem.setVisible(true)
                    }
                    .build()
                Coil.imageLoader(this).enqueue(request)
            }

            // The cart item appears only after onResume has found a non-empty cart and stored its
            // link.
            if(shopping_bag && shopping_bag_link.length != 0){
                val myMenuItem = menu.findItem(R.id.cart)
                myMenuItem.setVisible(true)
            }

            // The info item is shown for shop items when the nr_common_shop_info JSON map has a
            // key for the current language; SetHelpView reads the same key. A parse failure lands
            // in the catch and leaves the item hidden.
            if(item_type!!.trim { it <= ' ' } == "shop"){
                val map =
                    Gson().fromJson(FirebaseRemoteConfig.getInstance().getString("nr_common_shop_info"), HashMap::class.java) as HashMap<String, String>
                if(map.containsKey(ShopApi.getLanguage(this))){
                    val myMenuItem = menu.findItem(R.id.info)
                    myMenuItem.setVisible(true)
                }
            }
        }catch (ex: Exception){}
        // Returns true even after the catch, so the inflated menu is still shown, possibly with
        // only part of it configured.
        return true
    }

    override fun onDestroy() {
        // unwarm also runs in onStop; unwarm swallows any exception from this second unbind.
        unwarm()
        super.onDestroy()
    }

    /**
     * info opens the help view, cart opens the bag link in a Custom Tab without a session, home
     * finishes the activity, and extraView shows the configured HTML action. Every item except
     * home also falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        if (id == R.id.info) {
            SetHelpView()
        }

        if(id == R.id.cart){
            if(shopping_bag_link.length != 0){
                ChromeTab.Open(
                    null,
                    this, shopping_bag_link, false, "", ""
                )
            }
        }
        //back button
        if (id == android.R.id.home) {
            finish()
            return true
        }

        if(id == R.id.extraView){
            val shopTopIconExtraAction= com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData?.shop?.get("shopTopIconExtraAction/"+ShopApi.getLanguage(this)) ?: ""
            // Reads the language-specific action again at tap time. The returned view is stored so
            // the next call reuses it.
            extraView = ShopUtilities.Shared.SetExtraHtmlView(this, extraView, findViewById(R.id.helpLayout), shopTopIconExtraAction)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        //azzera il loading della action
        try {
            // Clears the click lock that FillView and handleCustomShop raise, so coming back from
            // a Custom Tab or another screen makes the buttons usable again.
            loading_panel_act!!.visibility = View.GONE
        }catch (ex: Exception){}

        try {
            // A cart of 0 clears the bag, and a cart above 0 with the shop flag stores the link;
            // any other reply leaves the bag as it was. For example, cart 2 with shop true sets
            // shopping_bag and the link, and the rebuilt menu shows the cart icon.
            ShopApi.getCartItems(this) { result, json ->
                if (result) {
                    try {
                        val data = Gson().fromJson<Struct_Shop_Cart>(json, Struct_Shop_Cart::class.java)
                        if (data.cart == 0) {
                            if (shopping_bag) {
                                shopping_bag = false
                                shopping_bag_link = ""
                            }
                            invalidateOptionsMenu()
                        } else if (data.cart > 0 && data.shop) {
                            shopping_bag = true
                            shopping_bag_link = data.link
                            ///////////////////////mostra il carrello
                            invalidateOptionsMenu()
                        }
                    }catch (ex: Exception){
                    }
                }
            }
        }catch (ex: Exception){}
    }

    public override fun onStart() {
        super.onStart()
        // Paired with unwarm in onStop, so the Custom Tabs service is bound only while the
        // activity is visible.
        warm()
    }

    public override fun onStop() {
        super.onStop()
        unwarm()
    }

    private fun warm() {
        try {
            // Binds only when ChromeTab reports a browser package able to serve Custom Tabs;
            // otherwise no connection is created and the session stays null.
            if (ChromeTab.getPackageNameToUse(mContext) != null) {
                mCustomTabServiceConnection = object : CustomTabsServiceConnection() {

                    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                        try {
                            mCustomTabsClient = client
                            // warmup uses flags 0. The new session has no callback and is stored
                            // in the companion object, where every ChromeTab.Open call here reads
                            // it.
                            mCustomTabsClient!!.warmup(0)

                            mCustomTabsSession = mCustomTabsClient!!.newSession(null)

                            val a_item_type = item_type!!.trim { it <= ' ' }

                            // For shop items, the shop's start page is announced with mayLaunchUrl
                            // so the browser can prepare it before a tap.
                            if(a_item_type == "shop"){
                                val mCustomTabsUri = "https://shop.app.example/"
                                val url = Uri.parse(mCustomTabsUri)
                                mCustomTabsSession!!.mayLaunchUrl(url, null, null)
                            }
                        }catch (ex: Exception){}
                    }

                    // Clearing the session makes later ChromeTab.Open calls receive null until the
                    // service connects again.
                    override fun onServiceDisconnected(name: ComponentName) {
                        mCustomTabsClient = null
                        mCustomTabsClient = null
                        mCustomTabsSession = null
                    }
                }
                // Uses mContext, which onCreate has already set by the time onStart runs.
                CustomTabsClient.bindCustomTabsService(mContext!!, ChromeTab.getPackageNameToUse(mContext), mCustomTabServiceConnection!!)
            }
        }catch (ex: Exception){}
    }

    fun unwarm() {
        try {
            if (mCustomTabServiceConnection != null) {
                // The connection field is not cleared, so the call from onDestroy after onStop
                // unbinds again; the catch swallows any exception from that.
                unbindService(mCustomTabServiceConnection!!)
                mCustomTabsClient = null
                mCustomTabsSession = null
            }
        }catch (ex: Exception){}
    }

    fun RefreshData() {
        // Each run shows the spinner and hides the retry card, so a retry tap starts from the
        // loading state again.
        loading_panel!!.visibility = View.VISIBLE
        card_riprova!!.visibility = View.GONE
        ShopApi.detail(value, this) { result, json ->
            try {
                loading_panel!!.visibility = View.GONE
                if (result) {
                    // A null parse result, for example from an empty body, leads to the retry card
                    // just like a failed request.
                    val resource = Gson().fromJson(json, Struct_ShopItems::class.java)
                    if (resource != null) {

                        var a_item_type = item_type!!.trim { it <= ' ' }

                        // Types other than "amazon" and "shop" only hide the spinner and fill
                        // nothing.
                        if(a_item_type == "amazon"){
                            FillView(resource)
                        }
                        a_item_type = item_type!!.trim { it <= ' ' }
                        if(a_item_type == "shop") {

                            loading_panel!!.visibility = View.VISIBLE
                            // Second request for the stock; the spinner comes back until it
                            // answers. The callback's result flag is ignored, and FillViewShop
                            // fills nothing when the parsed quantity is null.
                            ShopApi.quantity(value, mContext) { _, quantityJson ->
                                try {
                                    loading_panel!!.visibility = View.GONE
                                    FillViewShop(resource, Gson().fromJson<Struct_Quantity>(quantityJson, Struct_Quantity::class.java))
                                    textBg!!.visibility = View.VISIBLE
                                }catch (ex: Exception){}

                                // no valid price: offer a retry instead of the purchase buttons
                                try {
                                    // Checked after FillViewShop has run its price logic.
                                    // currentPrice is still 0.0 when both prices are zero or when
                                    // FillViewShop skipped filling.
                                    if(currentPrice == 0.0) {
                                        actionButton!!.visibility = View.GONE
                                        textBg!!.visibility = View.GONE
                                        card_riprova!!.visibility = View.VISIBLE
                                        riprova!!.setOnClickListener {
                                            RefreshData()
                                        }
                                    }
                                }catch (ex: Exception){}
                            }
                        }

                    } else {
                        card_riprova!!.visibility = View.VISIBLE
                        riprova!!.setOnClickListener {
                            RefreshData()
                        }
                    }
                } else {
                    card_riprova!!.visibility = View.VISIBLE
                    riprova!!.setOnClickListener {
                        RefreshData()
                    }
                }
            }catch (ex: Exception){
                // Exceptions from the callback are swallowed; by then the spinner has normally
                // been hidden.
                ex.localizedMessage
            }
        }
    }

    fun SetHelpView() {
        try {
            val url =
                FirebaseRemoteConfig.getInstance().getString("nr_common_shop_info")
            val map = JSONObject(url)
            if(map.has(ShopApi.getLanguage(this))){
                extraView = ShopUtilities.Shared.SetExtraHtmlView(
                    this,
                    extraView,
                    findViewById(R.id.helpLayout),
                    map[ShopApi.getLanguage(this)].toString()
                )
            }
        }catch (ex: Exception){}
    }

    /**
     * Handles a tap on either shop button. If the item turns out to be unavailable, it asks for an
     * e-mail address to notify; otherwise it adds one cart entry and then shows the configured
     * popup or opens the fallback link.
     */
    private fun handleCustomShop(detail_resp: Struct_ShopItems, quantity: Struct_Quantity) {
        ///////////////////////////////////////////////////////////qui chiama l'api ///////////////////////////////////////////////////////
        if (loading_panel_act == null || loading_panel_act!!.visibility != View.VISIBLE) {

            // Available only if data.available is true and the stock parses to more than 0. A
            // quantity of "0", null or non-numeric makes it unavailable.
            var av = detail_resp.data.available
            try {
                if (quantity.quantity!!.toInt() <= 0) {
                    av = false
                }
            }catch (ex: Exception){
                av = false
            }

            if (!av) {
                // not available: ask for an e-mail to be notified

                val inflater = LayoutInflater.from(mContext)
                val not_available_view = inflater.inflate(R.layout.shop_detail_not_available_prompt, null)

                val builder = AlertDialog.Builder(mContext!!)
                builder.setCancelable(false)
                builder.setView(not_available_view)


                val info = not_available_view.findViewById<TextView>(R.id.title)!!
                info.text = detail_resp.data.not_available_email_ask

                val input: EditText = not_available_view.findViewById<EditText>(R.id.input)!!
                // The 700 ms delay gives the dialog time to appear before focus and the soft
                // keyboard are requested.
                input.postDelayed(Runnable {
                    input.requestFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                }, 700)

                // Sends the typed text as is, with the option title and id, or empty strings when
                // no option is chosen.
                builder.setPositiveButton("OK") { _, _ ->
                    ShopApi.NotAvailableRequest(
                        detail_resp.data.title, input.text.toString(),
                        mContext, detail_resp.value, selectedOption.value?.title ?: "", selectedOption.value?.id ?: ""
                    )
                }
                // The cancel label comes from Language, while the OK label is a fixed string.
                builder.setNegativeButton(Language.getInstance(mContext).get_("rate_cancel")) { dialog, _ ->
                    dialog.cancel()
                }
                builder.setCancelable(false)
                builder.show()
            }

            if (av) {

                // This raises the lock before the cart request. A failed request or a closed popup
                // lowers it again. onResume also hides it when the user comes back.
                loading_panel_act!!.visibility = View.VISIBLE

                // Builds one entry. For example, with an option selected, CurrentQty 3 and
                // currentPrice 15.0, the entry carries quantity 3 and price 15.0 plus the option's
                // title, id and image.
                val items = Struct_AddToCart()
                val my_items = selectedOption.value
                if(my_items != null){
                    my_items.toString()
                    items.cart.add(Struct_Cart(detail_resp.data.title, detail_resp.value, currentPrice, CurrentQty, my_items.title, my_items.id, my_items.image))

                } else {
                    items.cart.add(Struct_Cart(detail_resp.data.title, detail_resp.value, currentPrice, CurrentQty))
                }

                // The callback gives a success flag and the link to open when no popup takes over.
                ShopApi.addToCart(items, mContext) { response, fallback_link ->
                    if (!response) {
                        loading_panel_act?.visibility = View.GONE
                    }
                    //////////////////////se c'è il popup dopo l'aggiunta al carrello: mostra il popup, altrimenti vai sul link
                    if (response) {
                        try {
                            ///////////verifica se nel remote_config esiste il popup
                            val url =
                                FirebaseRemoteConfig.getInstance().getString("nr_a_shop_popup_go_on")

                            if (url.length != 0) {
                                val map = JSONObject(url)

                                if (map.has("enabled")) {
                                    //////verifica lingua
                                    val language = Language.getInstance(mContext).language

                                    val enabled = map.getString("enabled")
                                    val title = map.getJSONObject("title").getString(language)
                                    val message = map.getJSONObject("message").getString(language)
                                    val ok_label = map.getJSONObject("ok_label").getString(language)
                                    val cancel_label = map.getJSONObject("cancel_label").getString(language)
                                    val ok_act = map.getString("ok_act")
                                    val cancel_act = map.getString("cancel_act")


                                    // Only "ok", after trimming, shows the popup; any other value
                                    // falls through to the fallback link.
                                    if (enabled!!.trim { it <= ' ' } == "ok") {
                                        val builder = AlertDialog.Builder(mContext!!)
                                        builder.setMessage(message).setCancelable(true)
                                            .setPositiveButton(ok_label) { dialog, _ ->
                                                if (ok_act!!.trim { it <= ' ' } == "cart") {///////vai sul carrello
                                                    ChromeTab.Open(
                                                        mCustomTabsSession,
                                                        mContext, fallback_link, false, "", ""
                                                    )
                                                } else if (ok_act.trim { it <= ' ' } == "list") {
                                                    ///////torna all'elenco dei negozi
                                                    val data_map = DataMessageStruct()
                                                    data_map.data_map.put("back", "true")
                                                    data_map.data_map.put("type", "shop")
                                                    val finalIntent = Intent(mContext, MainActivity::class.java)
                                                    finalIntent.putExtra("data_obj", data_map)
                                                    // Starts a fresh MainActivity stack whose top intent
                                                    // carries data_obj with back "true" and type "shop";
                                                    // this activity is not finished here.
                                                    TaskStackBuilder.create(mContext!!).addNextIntentWithParentStack(Intent(mContext, MainActivity::class.java)).addNextIntent(
                                                        finalIntent
                                                    ).startActivities()
                                                }
                                                dialog.cancel()
                                            }
                                            .setNegativeButton(cancel_label) { dialog, _ ->
                                                //--------------------listener per il cancel-----------------------
                                                if (cancel_act!!.trim { it <= ' ' } == "cart") {
                                                    ChromeTab.Open(
                                                        mCustomTabsSession,
                                                        mContext, fallback_link, false, "", ""
                                                    )
                                                } else if (cancel_act.trim { it <= ' ' } == "list") {

                                                    val data_map = DataMessageStruct()
                                                    data_map.data_map.put("back", "true")
                                                    data_map.data_map.put("type", "shop")
                                                    val finalIntent = Intent(mContext, MainActivity::class.java)
                                                    finalIntent.putExtra("data_obj", data_map)
                                                    TaskStackBuilder.create(mContext!!)
                                                        .addNextIntentWithParentStack(
                                                            Intent(
                                                                mContext,
                                                                MainActivity::class.java
                                                            )
                                                        )
                                                        .addNextIntent(finalIntent)
                                                        .startActivities()
                                                }
                                                dialog.cancel()
                                            }

                                        val alert = builder.create()
                                        alert.setTitle(title)
                                        // The dialog is cancelable, so back, an outside tap or
                                        // either button dismisses it, and each of these lowers the
                                        // lock.
                                        alert.setOnDismissListener {
                                            loading_panel_act?.visibility = View.GONE
                                        }
                                        alert.show()

                                        // Returning here skips the default open below, since the
                                        // popup decides where to go.
                                        return@addToCart
                                    }
                                }
                            }
                        }catch (ex: Exception){}

                        // Reached when the config is empty, disabled or unreadable. The lock stays
                        // raised until onResume clears it after the Custom Tab.
                        ChromeTab.Open(
                            mCustomTabsSession,
                            mContext, fallback_link, false, "", ""
                        )
                    }
                }
            }

        }
    }

    /**
     * Hides the overlay and shows the spinner while Glide loads urlStr into p_image; the listener
     * then reveals the overlay or runs the close animation.
     */
    internal fun ZoomImage(urlStr: String) {
        try {

            val pop_view = popup_image!!
            pop_view.visibility = View.GONE
            loading_panel!!.visibility = View.VISIBLE

            try {
                Glide.with(this).load(urlStr)
                        .centerInside()
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // On failure the spinner goes away and the close animation runs.
                                // Returning false keeps Glide's default failure handling.
                                loading_panel!!.visibility = View.GONE
                                try {
                                    ZoomImageHide()
                                }catch (ex: Exception){}
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                try {
                                    pop_view.isClickable = true
                                    // The reveal grows from the overlay's center to its larger
                                    // side. For example, a 1080x1920 overlay at origin gives
                                    // center (540, 960) and radius 1920.
                                    val cx = (pop_view.left + pop_view.right) / 2
                                    val cy = (pop_view.top + pop_view.bottom) / 2
                                    val finalradius =
                                        Math.max(pop_view.width, pop_view.height)
                                    pop_view.visibility = View.VISIBLE
                                    val anim = ViewAnimationUtils.createCircularReveal(
                                        pop_view,
                                        cx,
                                        cy,
                                        0f,
                                        finalradius.toFloat()
                                    )
                                    anim.duration = 300

                                    // Sets the dim backdrop shown behind the zoomed image.
                                    pop_view.setBackgroundColor(Color.parseColor("#BF000000"))
                                    anim.start()
                                    loading_panel!!.visibility = View.GONE
                                    // A tap anywhere on the overlay closes it.
                                    pop_view.setOnClickListener {
                                        try {
                                            ZoomImageHide()
                                        }catch (ex: Exception){}
                                    }
                                }catch(ex: Exception){}
                                // Returning false lets Glide still put the drawable into p_image
                                // with the crossfade transition.
                                return false
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(p_image!!)
            }catch (ex: Exception){}

        }catch (ex: Exception){}
    }

    /**
     * Shrinks the overlay from a radius equal to its width down to 0 in 200 ms, then clears it. It
     * throws if popup_image is null, and every caller wraps it in a try.
     */
    internal fun ZoomImageHide() {
        val item = popup_image
        val cx = (item!!.left + item.right) / 2
        val cy = (item.top + item.bottom) / 2
        val finalradius = item.width
        val anim = ViewAnimationUtils.createCircularReveal(
            item,
            cx,
            cy,
            finalradius.toFloat(),
            0f
        )
        anim.duration = 200
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The overlay ends visible, transparent, not clickable and without an image, so it
                // no longer blocks touches; the next ZoomImage hides it before revealing it again.
                item.visibility = View.INVISIBLE
                item.isClickable = false
                item.setBackgroundColor(Color.TRANSPARENT)
                p_image!!.setImageBitmap(null)
                item.visibility = View.VISIBLE
            }
        })
        anim.start()
    }

    /**
     * Fills the "amazon" layout: text, detail image, tap-to-zoom, price and an action button that
     * opens the product link in a Custom Tab.
     */
    fun FillView(dataObj: Struct_ShopItems) {
        try {
            // fill View
            if (title != null) {
                title!!.text = dataObj.data.title
            }

            if (desc != null) {
                desc!!.text = dataObj.data.text
            }

            try {
                // The detail image is built from data.imageDetail; a tap zooms into the 640
                // variant built the same way.
                val dest = "https://images.app.example/v1/natural_remedies/s3/" + dataObj.data.imageDetail + "/get/720x0.webp"
                Glide.with(image!!.context).load(dest).centerCrop().into(image!!)
            }catch (ex: Exception){}


            _ApiV2.LogEvent(mContext, "shopView/" + dataObj.value, "shopView")

            if (actionButton != null) {
                actionButton!!.text = dataObj.data.buttonLabel
                actionButton!!.visibility = View.VISIBLE
                actionButton!!.setOnClickListener {
                    // Same lock as handleCustomShop: taps are ignored while a previous action is
                    // pending.
                    if (loading_panel_act!!.visibility != View.VISIBLE) {

                        /////////////////////////////////////////////////// TRACCIAMENTO ///////////////////////////////////////////////////
                        try {
                            _ApiV2.LogEvent_Shop(this@ShopDetail, "shop-detail-act", "button/" + dataObj.value)
                        }catch (ex: Exception){
                        }


                        // Lowered again only in onResume, normally after returning from the Custom
                        // Tab.
                        loading_panel_act!!.visibility = View.VISIBLE

                        _ApiV2.LogEvent(mContext, "shopClick/" + dataObj.value, "shopAction")

                        ///////////////////filtro in base al tipo(amazon/shop)
                        val a_item_type = item_type!!.trim { it <= ' ' }
                        if(a_item_type == "amazon"){
                            try {
                                val resource = dataObj.data

                                // A dynamic link is fetched first. A JSON reply with "local"
                                // replaces the link and is shared as itself; a failed request,
                                // non-JSON body or missing key falls back to action_link with its
                                // share text. For example, a reply holding "local" X opens and
                                // shares X.
                                if (resource.dynamic_action_link != null) {
                                    _ApiHttpMethods.genericGet(
                                        mContext,
                                        resource.dynamic_action_link
                                    ) { result, json ->
                                        // a localized link from the response replaces the default one
                                        var defaulting = true
                                        var custom_link = ""
                                        try {
                                            if (result) {
                                                val a_json = JSONObject(json)
                                                if (a_json.has("local")) {
                                                    custom_link = a_json.getString("local")
                                                    defaulting = false
                                                }
                                            }
                                        }catch (ex: Exception){}

                                        if (defaulting) {
                                            ChromeTab.Open(
                                                mCustomTabsSession,
                                                mContext, dataObj.data.action_link, true, dataObj.data.title, dataObj.data.share
                                            )
                                        } else {
                                            ChromeTab.Open(
                                                mCustomTabsSession,
                                                mContext, custom_link, true, dataObj.data.title, custom_link
                                            )
                                        }
                                    }
                                } else {
                                    // Without a dynamic link, action_link opens directly with the
                                    // item's title and share text.
                                    ChromeTab.Open(
                                        mCustomTabsSession,
                                        mContext, resource.action_link, true, resource.title, resource.share
                                    )
                                }
                            }catch (ex: Exception){}
                        }

                    }
                }
            }

            image!!.setOnClickListener {
                try {
                    ZoomImage("https://images.app.example/v1/natural_remedies/s3/" + dataObj.data.imageDetail + "/get/640x0.webp")
                }catch (ex: Exception){}
            }

            // For example, price 20.0 and discount 15.0 show "15,00" (Locale.ITALY uses a comma),
            // show "20,00" as the original price and set currentPrice to 15.0. A discount of 0.0
            // or 20.0 shows only "20,00".
            if (price != null && original_price != null && original_price_container != null) {
                price!!.text = String.format(Locale.ITALY, "%.2f", dataObj.data.price)
                currentPrice = dataObj.data.price
                if (dataObj.data.discount_price != 0.0 && dataObj.data.discount_price != currentPrice) {
                    price!!.text = String.format(Locale.ITALY, "%.2f", dataObj.data.discount_price)
                    currentPrice = dataObj.data.discount_price
                    original_price!!.text = String.format(Locale.ITALY, "%.2f", dataObj.data.price)
                    original_price_container!!.visibility = View.VISIBLE
                }
            }

        }catch (ex: Exception){}
    }

    /**
     * Fills the "shop" layout. With a null quantity nothing is filled, so currentPrice keeps its
     * value and RefreshData may show the retry card.
     */
    fun FillViewShop(dataObj: Struct_ShopItems, quantity: Struct_Quantity?) {
        // fill View
        try {
            if (quantity != null) {

                _ApiV2.LogEvent(mContext, "shopView/" + dataObj.value, "shopView")

                // Same availability rule as handleCustomShop. Stock of 0 or less hides the
                // quantity row, while a parse failure marks the item unavailable and leaves the
                // row as it was.
                var av = dataObj.data.available
                try {
                    if (quantity.quantity!!.toInt() <= 0) {
                        av = false
                        qtyController!!.visibility = View.GONE
                    }else{
                        qtyController!!.visibility = View.VISIBLE
                    }
                }catch (ex: Exception){
                    av = false
                }

                if (title != null) {
                    title!!.text = dataObj.data.title
                }

                try {
                    if(dataObj.options.size > 0) {
                    }
                }catch (ex: Exception){}

                // Both buttons pass the dataObj and quantity captured here, so handleCustomShop
                // re-evaluates availability from these values and does not fetch them again.
                if (actionButtonTop != null) {
                    actionButtonTop!!.text = dataObj.data.buttonLabel
                    // Only the label changes; the button stays tappable and leads to the notify
                    // dialog.
                    if (!av) {
                        actionButtonTop!!.text = dataObj.data.buttonLabelNotAvailable
                    }
                    actionButtonTop!!.setOnClickListener { view ->
                        /////////////////////////////////////////////////// TRACCIAMENTO ///////////////////////////////////////////////////
                        try {
                            _ApiV2.LogEvent_Shop(view.context, "shop-detail-act", "topButton/" + dataObj.value)
                        }catch (ex: Exception){
                        }

                        try {
                            handleCustomShop(dataObj, quantity)
                        }catch (ex: Exception){}
                    }
                }

                if (actionButton != null) {
                    actionButton!!.text = dataObj.data.buttonLabel
                    if (!av) {
                        actionButton!!.text = dataObj.data.buttonLabelNotAvailable
                    }
                    // Only the bottom button is made visible here; the top button keeps its layout
                    // visibility.
                    actionButton!!.visibility = View.VISIBLE
                    actionButton!!.setOnClickListener { view ->
                        _ApiV2.LogEvent(mContext, "shopClick/" + dataObj.value, "shopAction")

                        /////////////////////////////////////////////////// TRACCIAMENTO ///////////////////////////////////////////////////
                        try {
                            _ApiV2.LogEvent_Shop(view.context, "shop-detail-act", "bottonButton/" + dataObj.value)
                        }catch (ex: Exception){
                        }

                        handleCustomShop(dataObj, quantity)
                    }
                }

                //qty
                if (qty != null) {
                    try {
                        // A start quantity above 1 is used only when the stock is strictly
                        // greater. For example, start 3 with stock 5 gives 3, while stock 3 keeps
                        // 1; null values throw and are caught.
                        if (dataObj.startFromQuantity!! > 1 && quantity.quantity!!.toInt() > dataObj.startFromQuantity!!) {
                            CurrentQty = dataObj.startFromQuantity!!
                            qty!!.text = Language.getInstance(mContext).get_("quantity") + ": " + CurrentQty
                        }
                    }catch (ex: Exception){}

                    // This label from the item's quantity_label replaces the text set just above;
                    // the picker later switches to the generic "quantity" label.
                    qty!!.text = dataObj.data.quantity_label + ": " + CurrentQty

                    qtyController!!.setOnClickListener {
                        val alert = AlertDialog.Builder(mContext!!)

                        alert.setIcon(R.drawable.ic_launcher)
                        alert.setTitle(Language.getInstance(mContext).get_("quantity_choose"))
                        val arrayAdapter = ArrayAdapter<String>(mContext!!, android.R.layout.select_dialog_singlechoice)

                        // at most 10 choices, limited by the available quantity
                        val list = ArrayList<String>()
                        // Offers at most 10 choices. For example, stock 3 gives 1 to 3, stock 25
                        // gives 1 to 10, and stock 0 gives an empty list, so no dialog appears.
                        val quantity_int = quantity.quantity!!.toInt()
                        for (i in 1..quantity_int) {
                            if (i <= 10) {
                                list.add(i.toString())
                            }
                        }

                        if (list.size > 0) {
                            val item = list.toTypedArray<CharSequence>()

                            alert.setNegativeButton(Language.getInstance(mContext).get_("starred_link_act_cancel")) { dialog, _ ->
                                dialog.dismiss()
                            }

                            // Preselects row CurrentQty - 1, so quantity 1 checks the first row; a
                            // choice updates CurrentQty and the label, then closes the dialog.
                            alert.setSingleChoiceItems(item, CurrentQty - 1) { dialog, which ->
                                CurrentQty = Integer.valueOf(item[which].toString())
                                qty!!.text = Language.getInstance(mContext).get_("quantity") + ": " + CurrentQty
                                dialog.dismiss()
                            }
                            alert.show()
                        }
                    }
                }

                // Same price rule as FillView with a "€ " prefix; for example, 15.0 shows as "€
                // 15,00".
                if (price != null && original_price != null && original_price_container != null) {
                    try {
                        price!!.text =
                            "€ " + String.format(Locale.ITALY, "%.2f", dataObj.data.price)
                        currentPrice = dataObj.data.price
                        if (dataObj.data.discount_price != 0.0 && dataObj.data.discount_price != currentPrice) {
                            price!!.text = "€ " + String.format(
                                Locale.ITALY,
                                "%.2f",
                                dataObj.data.discount_price
                            )
                            currentPrice = dataObj.data.discount_price
                            original_price!!.text =
                                "€ " + String.format(Locale.ITALY, "%.2f", dataObj.data.price)
                            original_price_container!!.visibility = View.VISIBLE
                        }
                    }catch (ex: Exception){}
                }

                try {
                    // The top price and quantity row is hidden when the base price is 0.0 or no
                    // stock value came back.
                    if(dataObj.data.price == 0.0 || quantity.quantity == null){
                        TopPriceQuantity!!.visibility = View.GONE
                    }
                }catch (ex: Exception){}

                // The gallery shares selectedOption and currentImage with the option chooser; a
                // tap passes back an image id, which is zoomed at the 640 size.
                imageGallery?.setContent {
                    ShopDetailImageGallery(
                        selectedOption,
                        currentImage,
                        dataObj, { item ->
                            try {
                            ZoomImage("https://images.app.example/v1/natural_remedies/s3/" + item + "/get/640x0.webp")
                            }catch (ex: Exception){}
                        }
                    )
                }

                //text compose
                shopDetailtext?.setContent {
                    // The chooser appears only when options exist and also receives the title,
                    // image, quantity row and top button views. ShopDetailText always receives the
                    // same selectedOption state.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    )
                    {
                        if(dataObj.options.size > 0){
                            ShopDetailOptionChooser(selectedOption, dataObj, title, image, qtyController, actionButtonTop, currentImage)
                        }
                        ShopDetailText(dataObj, selectedOption)
                    }
                }
            }
        }catch (ex: Exception){}
    }

    companion object {
        /**
         * Shared by every ShopDetail instance. It is set when the service connects, cleared on
         * disconnect or unwarm, and passed to ChromeTab.Open as null when no connection is active.
         */
        var mCustomTabsSession: CustomTabsSession? = null
    }
}
