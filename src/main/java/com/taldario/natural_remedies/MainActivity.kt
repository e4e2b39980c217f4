/*
 * MainActivity hosts the app's main screen. In onCreate it picks one of three layouts: a bare
 * sub-app layout, a no-menu layout when a DataMessageStruct arrives in the intent, or a light home
 * layout that is completed on a later pass. Content is swapped into the_content by string key
 * through load_main_fragment and load_main_fragment_req, which also record the key in open and the
 * fragment tag in tag. Toolbar icons are rebuilt from flags on each onCreateOptionsMenu. Side-menu
 * taps either start something at once or defer a fragment change until the drawer closes. Google
 * sign-in results flow into StarredLogin, and EventBus messages are received only between onStart
 * and onStop.
 */
package com.taldario.natural_remedies

import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import coil.Coil
import coil.request.ImageRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.configuration.AppSessionParam
import com.taldario.game.mind_games.MindGamesGameList
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.AppSharedData
import com.taldario.natural_remedies.common.AppStatsFlow
import com.taldario.natural_remedies.common.ChromeTab
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.IAP_Manager
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.RouteView
import com.taldario.natural_remedies.common.StarredUtility
import com.taldario.natural_remedies.databinding.ActivityMainHomeBinding
import com.taldario.natural_remedies.databinding.ActivityMainLightBinding
import com.taldario.natural_remedies.databinding.ActivityMainNoMenuBinding
import com.taldario.natural_remedies.databinding.ActivityMainSubappBinding
import com.taldario.natural_remedies.databinding.FragmentHomeV3PlaceholderBinding
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.relax.RelaxingMusicMain
import com.taldario.step_counter.MainView
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.MainActivityHandler
import com.taldario.structs.MenuDataStruct
import com.taldario.structs.StarredReq
import com.taldario.utilities.DataManager_Bookmarks
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created lazily by googleSignInForPhone or GoogleSingIn, whichever runs first, and then
     * shared by both, so the client with the email scope is built once per activity instance.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * This launcher is registered in a property initializer, so registration happens before the
     * activity is started, which registerForActivityResult requires. On RESULT_OK it resolves the
     * signed-in account, links it and then shows a confirmation dialog. An ApiException from
     * getResult, or any other failure, is caught silently and no dialog appears. Any other result
     * code does nothing.
     */
    val loginStarredSyncHandlerPhone: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if(result.resultCode == RESULT_OK) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                val account = task.getResult(ApiException::class.java)
                // account.id can be null and is passed on unchanged. The dialog below is shown
                // whether or not the asynchronous link later succeeds.
                StarredLogin(account.id)
                val builder = AlertDialog.Builder(this)
                builder.setTitle(Language.getInstance(this).get_("starred_link_device_title"))
                builder.setIcon(R.mipmap.ic_launcher)
                builder.setMessage(Language.getInstance(this).get_("starred_link_device_desc"))
                // The empty handler is enough, because AlertDialog dismisses itself when one of
                // its buttons is clicked.
                builder.setNegativeButton(Language.getInstance(this).get_("close_")) { dialogInterface: DialogInterface, i: Int -> }
                builder.show()
            } catch (e: Exception) {
            }
        }
    }
    /**
     * This is the same sign-in handling as loginStarredSyncHandlerPhone, without the confirmation
     * dialog. It is reached from SyncStarred through GoogleSingIn.
     */
    private val loginStarredSyncHandler: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                val account = task.getResult(ApiException::class.java)
                StarredLogin(account.id)
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Asks before linking. Only the positive button starts sign-in, and its result goes to
     * loginStarredSyncHandlerPhone. The negative button just closes the dialog.
     */
    fun SyncStarredPhone() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(Language.getInstance(this).get_("copia_preferiti_nuovo_telefono"))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setMessage(Language.getInstance(this).get_("starred_link_desc"))
        builder.setPositiveButton(Language.getInstance(this).get_("starred_link_act_link")){ dialogInterface: DialogInterface, i: Int -> googleSignInForPhone() }
        builder.setNegativeButton(Language.getInstance(this).get_("starred_link_act_cancel")){dialogInterface: DialogInterface, i: Int ->  }
        builder.show()
    }
    /**
     * Builds the client on first use, then launches the sign-in intent. The result arrives
     * asynchronously in the loginStarredSyncHandlerPhone callback, not here.
     */
    private  fun googleSignInForPhone() {
        if(mGoogleSignInClient == null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        }
        // mGoogleSignInClient is non-null at this point because the branch above assigns it
        // whenever it was still null.
        val signInIntent = mGoogleSignInClient!!.signInIntent
        loginStarredSyncHandlerPhone.launch(signInIntent)
    }
    /**
     * Shares its message text with SyncStarredPhone but has a different title. Its positive button
     * goes through GoogleSingIn, so the result lands in loginStarredSyncHandler, which shows no
     * follow-up dialog.
     */
    fun SyncStarred() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(Language.getInstance(this).get_("starred_link_title"))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setMessage(Language.getInstance(this).get_("starred_link_desc"))
        builder.setPositiveButton(Language.getInstance(this).get_("starred_link_act_link")){ dialogInterface: DialogInterface, i: Int -> GoogleSingIn() }
        builder.setNegativeButton(Language.getInstance(this).get_("starred_link_act_cancel")){ dialogInterface: DialogInterface, i: Int ->  }
        builder.show()
    }
    /**
     * Hands the account id to StarredUtility.LinkAccount and handles the reply in its callback.
     * Both the call and the callback are wrapped so that no exception escapes to the sign-in
     * launchers.
     */
    fun StarredLogin(accountID: String?) {
        try {
            StarredUtility.LinkAccount(this, accountID) { error, resp ->
                try {
                    if (!error) {
                        return@LinkAccount
                    }
                    // resp must be a JSON object. A body that does not parse throws and is
                    // swallowed by the inner catch, so nothing is stored. Only a "token" field is
                    // used.
                    val jRoot = JSONObject(resp)
                    if (jRoot.has("token")) {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                        val editor = prefs.edit()
                        editor.putString(
                            "starred_linked_token_account",
                            jRoot.getString("token")
                        )
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background. A StarredReq subscriber that reads the default
                        // preferences right after the post therefore already sees the new token.
                        editor.apply()
                        EventBus.getDefault().post(StarredReq())
                    }
                } catch (e: java.lang.Exception) {

                }
            }
        } catch (exp: Exception) {
        }
    }

    /**
     * Shows a cancelable message with a single Ok button that cancels the dialog. No other state
     * is touched.
     */
    fun PopupAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(Language.getInstance(this).get_("rate_feedback_confirm"))
        builder.setCancelable(true)
        builder.setPositiveButton("Ok") { dialog, which ->
            dialog.cancel()
        }
        val alert = builder.create()
        alert.show()
    }
    /**
     * Same client setup as googleSignInForPhone, but the result goes to loginStarredSyncHandler,
     * which links the account without a confirmation dialog.
     */
    fun GoogleSingIn(){
        if (mGoogleSignInClient==null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        }

        val signInIntent = mGoogleSignInClient!!.signInIntent
        loginStarredSyncHandler.launch(signInIntent)
    }

    /**
     * Runs when toolbar item 381 is tapped. It looks up the shop config key
     * "shopTopIconExtraAction/" followed by ShopApi.getLanguage; with a language of "en" the key
     * is "shopTopIconExtraAction/en". A missing value is passed as an empty string. The previous
     * extraView is handed in and the returned view is kept, so the same view can be reused across
     * taps.
     */
    fun SetExtraView() {
        try {
            val currentData = com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData
            val html = currentData?.shop?.get("shopTopIconExtraAction/${ShopApi.getLanguage(this)}")
            extraView = ShopUtilities.Shared.SetExtraHtmlView(this, extraView, findViewById<ViewStub>(R.id.helpLayout) , html ?: "")
        } catch (exp: Exception) {

        }
    }

    /**
     * Runs for toolbar item 222. The remote config value is parsed as a JSON object keyed by
     * language. When the current language key is absent nothing is shown. Invalid JSON throws and
     * is swallowed.
     */
    private fun SetHelpView() {
        try {
            val helpInfo = FirebaseRemoteConfig.getInstance().getString("nr_common_shop_info")
            val jsonObj = JSONObject(helpInfo)
            if(jsonObj.has(ShopApi.getLanguage(this))) {
                extraView = ShopUtilities.Shared.SetExtraHtmlView(this, extraView, findViewById<ViewStub>(R.id.helpLayout) , jsonObj.get(ShopApi.getLanguage(this)).toString())
            }
        } catch (exp: Exception) {

        }
    }

    /**
     * Exactly one of these three bindings is inflated, depending on the onCreate branch:
     * bindingSubApp when the application is not a SubApp, bindingNoMenu when data_obj came with
     * the intent, and bindingLight otherwise. Reading one that was not inflated throws
     * UninitializedPropertyAccessException, which is why finishLoadingLightHomeView checks
     * isInitialized.
     */
    lateinit var bindingNoMenu : ActivityMainNoMenuBinding
    lateinit var bindingSubApp : ActivityMainSubappBinding
    lateinit var bindingLight : ActivityMainLightBinding

    /**
     * Set only when image_bg_stub is inflated in onCreate. It is kept so that
     * onConfigurationChanged can reload the table background into the same view.
     */
    var imageBg : ImageView? = null

    /**
     * Holds the one-shot drawer listener created in onNavigationItemSelected. It is removed and
     * set back to null when the drawer finishes closing.
     */
    var toggle_action: ActionBarDrawerToggle? = null
    var drawer:DrawerLayout? = null
    var navigationView: NavigationView? = null
    var mainActivitytopImage: ImageView?=null
    var toolbar: Toolbar? = null
    var frame: FrameLayout? = null
    /**
     * Arrives as a Parcelable extra. When absent, onCreate replaces it with an empty
     * DataMessageStruct so that load_main_fragment_req can write keys such as type and effect into
     * data_map. Its presence at startup decides whether the no-menu layout is used.
     */
    var data_obj: DataMessageStruct? = null
    var data_as_list: ArrayList<DataMessageStructList>? = null
    /**
     * Set in onCreate when data_map contains a "back" key, whatever its value. It enables the Up
     * arrow and makes onCreate load open directly instead of building the light home view.
     */
    var back_required: Boolean = false
    /**
     * Obtained in onCreate after the layout is set. reset_all, onOptionsItemSelected and the
     * search listeners dereference it with !!, so they depend on onCreate having reached that
     * point.
     */
    var mViewModelMain: MainActivity_VideoModel? = null
    /**
     * Whatever ShopUtilities.SetExtraHtmlView returned last. It is passed back on the next call
     * from SetExtraView or SetHelpView.
     */
    private var extraView: View? = null

    private var viewModel: FragmentHomev2ViewModel? = null
    /**
     * Becomes true the first time the home view status reports true. It keeps the placeholder
     * removal, menu flags, side-menu inflation and rating prompt from running again on later
     * emissions.
     */
    private var viewModelStatus: Boolean = false
    /**
     * Set when loading the home fragment throws or its transaction commit fails. onResume clears
     * it and retries load_main_fragment(open) once.
     */
    private var forceReloadOnError: Boolean = false

    /**
     * Runs from a post on bindingLight.appContainer in onCreate, after onCreate has returned. It
     * inflates the nested stubs, wires toolbar, drawer and frame, observes the home view status,
     * requests the fragment for open and installs the toolbar as the action bar. It does nothing
     * unless bindingLight was inflated.
     */
    private fun finishLoadingLightHomeView()
    {
        try {
            if(this::bindingLight.isInitialized) {
                lateinit var bindingMainHome: ActivityMainHomeBinding
                lateinit var bindingV3Placeholder: FragmentHomeV3PlaceholderBinding
                // The inflate listener has to be set before inflate() because it fires
                // synchronously during inflation. That is what assigns the lateinit
                // bindingMainHome before the next statement reads it; the same pattern is used for
                // bindingV3Placeholder.
                bindingLight.activityMainHome.setOnInflateListener { stub, inflated ->
                    bindingMainHome = ActivityMainHomeBinding.bind(inflated)
                }
                bindingLight.activityMainHome.inflate()
                bindingMainHome.fragmentHomeV3Placeholder.setOnInflateListener { stub, inflated ->
                    bindingV3Placeholder = FragmentHomeV3PlaceholderBinding.bind(inflated)
                }
                bindingMainHome.fragmentHomeV3Placeholder.inflate()

                // In the light path these fields stay null until this point. init_menu and the
                // drawer listeners in onNavigationItemSelected read toolbar and drawer later.
                toolbar = bindingMainHome.toolbar
                drawer = bindingMainHome.drawerLayout
                frame = bindingMainHome.theContent

                // ViewModelProvider(this) scopes the instance to this activity, so the same
                // FragmentHomev2ViewModel survives configuration changes.
                viewModel = ViewModelProvider(this).get(FragmentHomev2ViewModel::class.java)
                val viewStatus2 = viewModel?.getViewStatus()
                viewStatus2?.observe(this) {
                    try {
                        // Acts only on the first true value while viewModelStatus is still false.
                        // Later emissions, including true after false, fall through.
                        if (!viewModelStatus && it) {
                            // remove the v3 placeholder
                            try {
                                // Detaches the placeholder from whatever parent holds it. If it
                                // was already removed, the parent is null, the cast throws, and
                                // the inner catch ignores it.
                                val parent = bindingV3Placeholder.placeholderContainer.parent as ViewGroup
                                parent.removeView(bindingV3Placeholder.placeholderContainer)
                            } catch (exp: Exception) {
                            }

                            try {
                                // viewModelStatus is set before the menu flags. If
                                // invalidateMenuIfNeeded throws, return@observe skips the side
                                // menu and rating steps, and since the flag is already true they
                                // are not retried on later emissions.
                                viewModelStatus = true
                                menuMap["show_stepCounter"] = true
                                menuMap["show_functionalityIcon"] = true
                                invalidateMenuIfNeeded()
                            } catch (exp: Exception) {
                                exp.localizedMessage
                                return@observe
                            }

                            try {
                                // The side menu is inflated lazily, only once home reports ready
                                // and only if init_menu has not already set navigationView.
                                if (this.navigationView == null) {
                                    this.inflateMenuAsync()
                                }
                            } catch (exp: Exception) {
                            }

                            try {
                                RateMeWithNotNow()
                                _ApiV2.LogEvent(this, "Home", "appView")
                            } catch (exp: Exception) {
                            }
                        }
                    } catch (exp: Exception) {
                        exp.localizedMessage
                    }
                }

                try {
                    // open can be a value restored from saved state by read_previus_data, so this
                    // is not always the home fragment. A synchronous failure marks the screen for
                    // a retry in onResume.
                    load_main_fragment(this.open)
                } catch (ex: Exception) {
                    ex.localizedMessage
                    forceReloadOnError = true
                }

                // The toolbar from the inflated home stub becomes the support action bar here,
                // after the fragment request. Fragment commits are asynchronous, so both are in
                // place before the fragment is attached.
                setSupportActionBar(toolbar)
                val actionBar = supportActionBar

                try {
                    if (actionBar != null) {
                        val resID = ContextCompat.getColor(this, android.R.color.transparent)
                        actionBar.setBackgroundDrawable(ColorDrawable(resID))
                        actionBar.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                } catch (ex: Exception) {
                    ex.localizedMessage
                }
            }

        } catch (exp: Exception) {
            exp.localizedMessage
        }
    }

    /**
     * Walks the fragments currently held by supportFragmentManager and returns the first one whose
     * tag equals the argument, or null when none matches or the list is empty.
     */
    private fun getFrag(fragment : String): Fragment? {
        val f = supportFragmentManager.fragments
        val fLen = f.size
        for(i in 0 until fLen)
        {
            try {
                if (f[i].tag != null && f[i].tag == fragment) {
                    return f[i]
                }
            } catch (exp: Exception) {

            }
        }
        return null
    }

    /**
     * The tag picked by the last load_main_fragment_req call, with "" meaning none. It is used to
     * remove the previous fragment and, in onOptionsItemSelected, to leave Up handling to the
     * detail view.
     */
    var tag = ""
    /**
     * While this is empty, onCreateOptionsMenu adds no shopping-bag item 380 and a click on 380
     * opens nothing.
     */
    var shopping_bag_link = ""

    /**
     * The navigationView null check makes this run once. It has to run after inflateMenuAsync has
     * added main_container_side_menu to the drawer, otherwise R.id.nav_view is not found. The
     * toggle created here stays as a permanent drawer listener, separate from toggle_action.
     */
    private fun init_menu()
    {
        if (navigationView==null) {
            navigationView = findViewById<NavigationView>(R.id.nav_view)
            val toggle = ActionBarDrawerToggle(
                this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
            )
            drawer?.addDrawerListener(toggle)
            toggle.syncState()
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)


            navigationView?.setNavigationItemSelectedListener(this)

            // One TypedValue is reused for both attributes, so each data field is copied into a
            // local before the next resolveAttribute overwrites it.
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.NavUnselColor, typedValue, true)
            val navUnselColor = typedValue.data

            theme.resolveAttribute(R.attr.NavSelColor, typedValue, true)
            val navSelColor = typedValue.data

            // Checked items use NavSelColor; unchecked items and the empty fallback state use
            // NavUnselColor. The same list colours both text and icons.
            val colorState = create_Menu_States(navSelColor, navUnselColor)
            navigationView?.itemTextColor = colorState
            navigationView?.itemIconTintList = colorState

            // Four entries get fixed labels, while the rest are passed a key for
            // setSideMenuItemLocale. menu is null if nav_view was not found.
            val menu = navigationView?.menu
            setSideMenuItem(menu, R.id.home, "Home")
            setSideMenuItem(menu, R.id.premium, "Premium")
            setSideMenuItem(menu, R.id.shop, "Shop")
            setSideMenuItem(menu, R.id.video_blog, "Video Blog")

            setSideMenuItemLocale(menu, R.id.problemi, "problemi")
            setSideMenuItemLocale(menu, R.id.rimedi, "rimedi")
            setSideMenuItemLocale(menu, R.id.preferiti, "preferiti")
            setSideMenuItemLocale(menu, R.id.scienza, "articoli_")
            setSideMenuItemLocale(menu, R.id.alimentazione, "alimentazione_sana")
            setSideMenuItemLocale(menu, R.id.yoga, "yoga")
            setSideMenuItemLocale(menu, R.id.vote, "vote")
            setSideMenuItemLocale(menu, R.id.consiglia, "suggest")
            setSideMenuItemLocale(menu, R.id.impostazioni, "settings")
            setSideMenuItemLocale(menu, R.id.contattaci, "contattaci")
            setSideMenuItemLocale(menu, R.id.info, "about")
            setSideMenuItemLocale(menu, R.id.our_app, "ourapp")
            setSideMenuItemLocale(menu, R.id.ultime, "ultime_")
            setSideMenuItemLocale(menu, R.id.step_counter, "conta_passi")
            setSideMenuItemLocale(menu, R.id.search, "searchMenu")
            setSideMenuItemLocale(menu, R.id.bookmark, "segnalibro")
            setSideMenuItemLocale(menu, R.id.relaxingMusic, "relaxingMusic")
            setSideMenuItemLocale(menu, R.id.brain_game, "brain_game")
        }
    }
    /**
     * Key of the current content screen. It is saved in onSaveInstanceState and restored by
     * read_previus_data. It also decides whether back finishes at once ("home") and whether
     * onResume refreshes the cart ("home" or "shop").
     */
    var open: String = "home"

    /**
     * The home observer turns on show_stepCounter and show_functionalityIcon here. menuMapHash
     * stores getMenuHash() each time the options menu is rebuilt.
     */
    var menuMap = mutableMapOf<String, Boolean>()
    var menuMapHash = ""
    /**
     * Rebuilds the toolbar items from scratch each time. Every block adds one item only when
     * hasMenuItem reports its flag, and the numeric ids added here are what onOptionsItemSelected
     * and MenuDataStruct subscribers compare against. Returning true makes the menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuMapHash = getMenuHash()
        if(hasMenuItem("shop_extra")) {
            val currentData = com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.currentData
            val shopTopIconExtra = currentData?.shop?.get("shopTopIconExtra") ?: ""
            val shopTopIconExtraAction = currentData?.shop?.get("shopTopIconExtraAction/${ShopApi.getLanguage(this)}") ?: ""
            // The extra shop icon needs both an image URL and an action for the current language.
            // If either is empty, no item is added.
            if(shopTopIconExtra != "" && shopTopIconExtraAction != "")
            {
                // The item starts hidden and is shown from either Coil callback. On success it
                // gets the loaded image as its icon; on error it stays without that icon. The
                // image is requested at 500 by 500.
                val menuItem = menu.add(Menu.NONE, 381, 1, "Shop")
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menuItem.setVisible(false)
                val request = ImageRequest.Builder(this)
                    .data(shopTopIconExtra)
                    .crossfade(true)
                    .size(500, 500)
                    .target(onError = {
                        menuItem.isVisible = true
                    }, onSuccess = { result ->
                        try {
                            menuItem.setIcon(result)
                        } catch (exp: Exception) {

                        }
                        menuItem.isVisible = true
                    })
                    .build()
                // enqueue is asynchronous, so this method returns and the menu is displayed before
                // the icon arrives.
                Coil.imageLoader(this).enqueue(request)
            }
        }
        if(hasMenuItem("show_functionalityIcon")) {
            val item = menu.add(Menu.NONE, 368, 1, "Functionality")
            setOptionMenuColor(item, R.drawable.ic_bulb_light)
        }
        if(hasMenuItem("show_bookmarkIcon")) {
            val item = menu.add(Menu.NONE, 368, 1, "Bookmark")
            setOptionMenuColor(item, R.drawable.ic_bookmark_black_24dp)
        }
        if(hasMenuItem("show_musicIcon")) {
            val item = menu.add(Menu.NONE, 256, 1, "Music")
            setOptionMenuColor(item, R.drawable.ic_music_note_black_24dp)
        }
        if(hasMenuItem("show_stepCounter")) {
            val item = menu.add(Menu.NONE, 214, 1, "Steps")
            setOptionMenuColor(item, R.drawable.ic_step)
        }
        if(hasMenuItem("show_sync")) {
            val item = menu.add(Menu.NONE, 213, 1, "Sync")
            setOptionMenuColor(item, R.drawable.ic_sync_black_24dp)
        }
        if(hasMenuItem("show_stepStats")) {
            val item = menu.add(Menu.NONE, 100, 1, "Stats")
            setOptionMenuColor(item, R.drawable.ic_stats)
        }
        if(hasMenuItem("shop_info")) {
            val item = menu.add(Menu.NONE, 222, 1, "Help")
            setOptionMenuColor(item, R.drawable.ic_help_outline_black_24dp)
        }

        if(hasMenuItem("show_help")) {
            val item = menu.add(Menu.NONE, 5, 1, "Help")
            setOptionMenuColor(item, R.drawable.ic_help_outline_black_24dp)
        }
        if(hasMenuItem("show_back_essential")) {
            val item = menu.add(Menu.NONE, 5, 1, "Remedy")
            setOptionMenuColor(item, R.drawable.ic_coffe_green)
        }
        if(hasMenuItem("show_essential")) {
            val item = menu.add(Menu.NONE, 10, 1, "Oil")
            setOptionMenuColor(item, R.drawable.ic_green_drop)
        }
        if(hasMenuItem("show_share")) {
            val item = menu.add(Menu.NONE, 20, 1, "Share")
            setOptionMenuColor(item, R.drawable.ic_share_black_24dp)
        }
        if(hasMenuItem("show_book")) {
            // The Topics item needs both the show_book flag and the nr_a_show_book remote config
            // boolean, which is false when unset.
            val enabled = FirebaseRemoteConfig.getInstance().getBoolean("nr_a_show_book")
            if(enabled) {
                val item = menu.add(Menu.NONE, 84, 1, "Topics")
                setOptionMenuColor(item, R.drawable.ic_baseline_menu_book_24)
            }
        }
        if(hasMenuItem("show_letters")) {
            val item = menu.add(Menu.NONE, 83, 1, "Letters")
            setOptionMenuColor(item, R.drawable.ic_sort_by_alpha_black_24dp)
        }
        if(hasMenuItem("show_like")) {
            val item = menu.add(Menu.NONE, 30, 1, "Like")
            setOptionMenuColor(item, R.drawable.ic_like_icon)
        }

        if(hasMenuItem("show_unlike")) {
            val item = menu.add(Menu.NONE, 40, 1, "Unlike")
            setOptionMenuColor(item, R.drawable.ic_like_icon_no)
        }
        if(hasMenuItem("show_search_extra")) {
            val item = menu.add(Menu.NONE, 51, 1, "Search")
            setOptionMenuColor(item, R.drawable.ic_search_black_24dp)
        }
        if(hasMenuItem("show_imbuto")) {
            val item = menu.add(Menu.NONE, 61, 1, "Filter")
            setOptionMenuColor(item, R.drawable.ic_imbuto_icon)
        }
        if(hasMenuItem("show_order")) {
            val item = menu.add(Menu.NONE, 62, 1, "Order")
            setOptionMenuColor(item, R.drawable.descending)
        }

        // Inflates R.menu.main, which supplies action_search, and connects its SearchView to this
        // activity's searchable configuration. Both submitted and changed text are forwarded to
        // mViewModelMain.value. Returning false lets SearchView also run its default handling.
        if(hasMenuItem("show_search")) {
            this.menuInflater.inflate(R.menu.main, menu)
            // Associate searchable configuration with the SearchView
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

            val searchView = (menu.findItem(R.id.action_search).actionView as SearchView)
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            searchView.setOnSearchClickListener {
                _ApiV2.LogEvent(searchView.context, "searchViewStart", "actionEvent")
            }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(p0: String): Boolean {
                    // postValue only keeps the latest pending value, so quick successive posts may
                    // reach observers as just the last string.
                    mViewModelMain!!.value.postValue(p0)
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    mViewModelMain!!.value.postValue(newText)
                    return false
                }
            })
        }

        // The bag icon needs both the shopping_bag flag and a non-empty shopping_bag_link.
        if(hasMenuItem("shopping_bag")){
            if(shopping_bag_link.length != 0) {
                val item = menu.add(Menu.NONE, 380, 1, "Shop")
                setOptionMenuColor(item, R.drawable.ic_shopping_basket_black_24dp)
            }
        }
        return true
    }

    /**
     * Coroutines launched here run on the main dispatcher. onCreate uses it for daily stats and
     * notification logging, and onResume for the cart refresh.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("MainActivity"))
    /**
     * Receives MainActivityHandler events on the main thread, but only while registered between
     * onStart and onStop. A null or unknown msg is ignored. "restart" starts a fresh MainActivity
     * before finishing this one, so the task is not left without an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: MainActivityHandler) {
        try {
            val msg = data.msg
            if (msg != null) {
                when (msg) {
                    "sync_starred" -> {
                        SyncStarred()
                        return
                    }
                    "sync_starred_phone" -> {
                        SyncStarredPhone()
                        return
                    }
                    "load_premium" -> {
                        load_main_fragment("premium")
                        return
                    }
                    "restart" -> {
                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                        return
                    }
                }
            }
        } catch (exp: Exception) {

        }
    }


    /**
     * Clears and hides the top image, then calls Clear on mViewModelMain. It runs before every
     * fragment load and every deferred side-menu navigation, and needs mViewModelMain to be set
     * already.
     */
    private fun reset_all()
    {
        try {
            if (mainActivitytopImage!=null) {
                mainActivitytopImage!!.setImageBitmap(null)
                mainActivitytopImage!!.visibility = View.GONE
            }
        } catch (ex: Exception) {

        }

        mViewModelMain!!.Clear()
    }


    /**
     * ColorStateList uses the first state spec that matches, so the order matters. Unchecked comes
     * first, then checked, and the empty array last serves as the fallback.
     */
    fun create_Menu_States(selected:Int, unsel:Int):ColorStateList {
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked),  intArrayOf() )
        val colors = intArrayOf(unsel, selected ,unsel )
        return ColorStateList(states,colors)
    }

    /**
     * Inflates the side menu on a background thread with AsyncLayoutInflater, using drawer as the
     * parent for layout params. The callback runs on the main thread, adds the view, calls
     * init_menu and checks Home. If drawer is null, parent!! throws, the error is swallowed and
     * the side menu is never set up.
     */
    fun inflateMenuAsync() {
        try {
            val inflator = AsyncLayoutInflater(this)
            inflator.inflate(
                R.layout.main_container_side_menu,
                drawer
            ) { view, _, parent ->
                try {
                    parent!!.addView(view)
                    try {
                        init_menu()
                    } catch (exp: Exception) {

                    }

                    val menu = navigationView!!.menu
                    // Home starts checked. load_main_fragment_req can later move the check to
                    // Premium or back to Home.
                    menu.findItem(R.id.home).isChecked = true
                } catch (exp: Exception) {

                }
            }
        } catch (exp: Exception) {

        }
    }


    /**
     * For "home", Language.getInstance is first called on the disk executor, so any loading it
     * does happens off the main thread. The fragment is then loaded on the main executor. Every
     * other key is loaded synchronously on the calling thread.
     */
    fun load_main_fragment(fragmentString: String)
    {
        try {
            if(fragmentString == "home") {
                val appVar = application as SubApp
                appVar.executors.diskIO().execute {
                    try {
                        Language.getInstance(applicationContext)
                        val app = application as SubApp
                        app.executors.mainThread().execute {
                            try {
                                load_main_fragment_req(fragmentString)
                            } catch (exp: Exception) {

                            }
                        }
                    } catch (exp: Exception) {

                    }
                }
            } else {
                load_main_fragment_req(fragmentString)
            }
        } catch (exp: Exception) {

        }
    }

    /**
     * Sets open, clears shared state, and maps the key to a fragment class, tag and title. It then
     * removes any fragment with that tag, creates the new one reflectively, initializes template
     * fragments and replaces the_content. For example, "rimedi" sets type=rimedi,
     * letters_sections=true and effect=true in data_map before loading Fragment_Item_V2.
     */
    fun load_main_fragment_req(fragmentString: String) {
        open = fragmentString
        // menu is null until the side menu has been inflated, so the checked-item updates for
        // premium and home are skipped before that.
        val menu = if (navigationView!=null) navigationView!!.menu else null

        this.reset_all()

        var frg: Class<*>? = null
        // Cleared so that an unknown key can be recognized below by tag still being "".
        tag = ""
        try {
            when (fragmentString) {

                "rimedi" -> {
                    tag = "Fragment_Item_V2"
                    title = Language.getInstance(this).get_("rimedi")
                    // These branches dereference data_obj with !!. onCreate guarantees a non-null
                    // struct by creating an empty one when none came with the intent. The keys
                    // written here reach the fragment because the same struct is assigned to it
                    // below.
                    data_obj!!.data_map["type"] = "rimedi"
                    data_obj!!.data_map["letters_sections"] = "true"
                    data_obj!!.data_map["effect"] = "true"
                    frg = Fragment_Item_V2::class.java
                }
                "oli" -> {
                    tag = "Fragment_Item_V2"
                    title = Language.getInstance(this).get_("oli_essenziali")
                    data_obj!!.data_map["type"] = "oli"
                    data_obj!!.data_map["effect"] = "true"
                    frg = Fragment_Item_V2::class.java

                }
                "problemi" -> {
                    tag = "Fragmet_Problem"
                    frg = Fragmet_Problem::class.java
                    title = getLocale("problemi")
                }
                "preferiti" -> {
                    tag = "Fragment_Preferiti"
                    frg = Fragment_Preferiti::class.java
                    data_obj?.data_map?.set("effect", "true")
                    title = getLocale("preferiti")
                }
                "search" -> {
                    tag = "Fragment_Search"
                    frg = Fragment_Search::class.java
                    title = getLocale("search")
                }
                "consigli" -> {
                    tag = "Fragment_Consigli"
                    frg = Fragment_Consigli::class.java
                    title = getLocale("consigli")
                }
                "season_list" -> {
                    tag = "Fragment_Season_List"
                    frg = Fragment_Season_List::class.java
                }
                "about" -> {
                    tag = "Fragment_About"
                    frg = Fragment_About::class.java
                    title = getLocale("about")
                }
                "impostazioni" -> {
                    tag = "Fragment_Impostazioni"
                    frg = Fragment_Impostazioni::class.java
                    title = getLocale("settings")
                }
                "scienza" -> {
                    frg = Fragment_Scienza::class.java
                    tag = "Fragment_Scienza"
                    title = getLocale("articoli_")
                }
                "our_app" -> {
                    tag = "Fragment_OurAp"
                    frg = Fragment_OurAp::class.java
                    title = Language.getInstance(this).get_("ourapp")
                }
                "bookmark" -> {
                    frg = Fragment_DetailView::class.java
                    tag = "Fragment_DetailView"
                    title = ""
                }
                "premium" -> {
                    frg = Fragment_Premium_V2::class.java
                    tag = "Fragment_Premium_V2"
                    title = "Premium"
                    menu?.findItem(R.id.premium)?.isChecked = true
                }
                "home" -> {
                    tag = "Fragment_Home_v2"
                    frg = FragmentHomev2::class.java
                    menu?.findItem(R.id.home)?.isChecked = true
                    title = getLocale("home")
                }
                "problem_filtered" -> {
                    frg = Fragment_ProblemFiltered::class.java
                    tag = "Fragment_ProblemFiltered";
                }
                "detailview" -> {
                    frg = Fragment_DetailView::class.java
                    tag = "Fragment_DetailView"
                    title = ""
                }
                "shop" -> {
                    frg = Fragment_Shop_v2::class.java
                    tag = "Fragment_Shop_v2"
                    title = getLocale("shopTitle")
                }
                "vita_sana" -> {
                    frg = Fragment_VitaSana::class.java
                    tag = "Fragment_VitaSana"
                    title = getLocale("vita_sana")
                }
                "blog_viaggi" -> {
                    frg = Fragment_BlogViaggi::class.java
                    tag = "Fragment_BlogViaggi"
                    title = getLocale("blog_viaggi")
                }
                "video_blog" -> {
                    frg = Fragment_VideoBlog_V2_Home::class.java
                    tag = "Fragment_VideoBlog"
                    title = ""
                }
                "shopDetail" -> {
                    frg = Fragment_ShopDetail::class.java
                    tag = "Fragment_ShopDetail"
                    title = ""
                }
                "video_blog_cat" -> {
                    frg = Fragment_VideoBlog_V2_Category_List::class.java
                    tag = "Fragment_VideoBlog_V2_Category_List"
                    // The title changes only when data_map has "open_title"; otherwise the
                    // previous title stays.
                    data_obj?.data_map?.get("open_title")?.let { title = it }
                }
                "calendario_avvento" -> {
                    frg = Fragment_Calendario_Avvento::class.java
                    tag = "Fragment_Calendario_Avvento"
                    title = getLocale("calendario_avvento")
                }
                "season" -> {
                    frg = Fragment_Season::class.java
                    tag = "Fragment_Season"
                    title = getLocale("season")
                }
                "shop-offer" -> {
                    // Same class and tag as "shop", so loading either one removes the other. This
                    // branch also sets type to "offer".
                    frg = Fragment_Shop_v2::class.java
                    tag = "Fragment_Shop_v2"
                    title = getLocale("shopTitle")
                    data_obj!!.data_map["type"] = "offer"
                }

            }
        } catch (exp: Exception) {
            exp.localizedMessage
            return
        }

        // For an unknown key, open has already been overwritten and reset_all has already run, but
        // no fragment changes.
        if(tag == "") {
            return
        }
        // Remove the existing fragment with the same tag
        try {
            // Commits are queued and run in order, so this removal is carried out before the
            // replace transaction committed further down.
            val fragment = getFrag(tag)
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        } catch (exp: java.lang.Exception) {

        }


        val fragment: Fragment = try {
            // Every branch that sets a tag also sets frg, so frg is non-null here. newInstance
            // needs a public no-argument constructor; if it fails, nothing is shown.
            frg!!.newInstance() as Fragment
        } catch (ex: java.lang.Exception) {
            ex.localizedMessage
            return
        }

        // initialize template main
        try {
            // Fragment_Home_v2 is excluded. Other _MainTemplate fragments receive the shared
            // data_obj and get initialize() called before the fragment is attached to the
            // activity.
            if (tag != "Fragment_Home_v2" && fragment is _MainTemplate) {
                fragment.data_obj = data_obj
                fragment.has_main_class_initialized = true
                fragment.has_initialized = false
                fragment.has_initialized = false
                fragment.initialize()
            }
        } catch (exp: Exception) {

        }

        try {

            // commit is asynchronous and throws if called after onSaveInstanceState. For the home
            // screen that case sets forceReloadOnError, so onResume loads it again.
            val trans= supportFragmentManager.beginTransaction()
            trans.setReorderingAllowed(true)
            trans.replace(R.id.the_content, fragment, tag)
            trans.commit()

        } catch (ex: java.lang.Exception) {
            if(open == "home") {
                forceReloadOnError = true
            }
        }

    }


    /**
     * Items that start an activity, share, send email, rate or load bookmarks set reset to false
     * and only close the drawer. Every other item is checked, current content is cleared, and its
     * fragment is loaded by a one-shot listener after the drawer has finished closing. The method
     * always returns true, so the tapped item is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem):Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId


        var reset = true
        if (id == R.id.consiglia) {
            // The share text is the localized suggestion followed by a link that ends with the
            // current language code.
            val shareBody = Language.getInstance(this).get_("suggest_text") + " https://app-share.example/get-natural-remedies/app/" + Language.getInstance(this).language

            val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, Language.getInstance(this).get_("suggest_choose")))
            reset = false
        }
        if (id == R.id.contattaci) {

            val email="support@contact.example"
            val emailIntent = Intent(Intent.ACTION_VIEW)
            val data = Uri.parse("mailto:$email")
            emailIntent.data = data
            startActivity(emailIntent)
            reset = false
        }

        if (id == R.id.vote){
            RateMe()
            reset = false
        }
        if (id == R.id.step_counter){
            startActivity(Intent(this,MainView::class.java))
            reset = false
        }
        if (id == R.id.brain_game) {
            startActivity(Intent(this, MindGamesGameList::class.java))
            reset = false
        }
        if (id == R.id.relaxingMusic) {
            startActivity(Intent(this,RelaxingMusicMain::class.java))
            reset = false
        }
        if (id == R.id.ultime){
            startActivity(Intent(this,LastNewsViewV2::class.java))
            reset = false
        }
        if (id == R.id.bookmark){
            // Bookmarks are loaded through DataManager_Bookmarks with this activity as context. No
            // fragment is swapped here.
            DataManager_Bookmarks.load(this,this)
            reset = false
        }
        if (id == R.id.scienza){
            startActivity(Intent(this,LastScienceItem::class.java))
            reset = false
        }
        if(id == R.id.video_blog) {
            val intent = Intent(this, View_SectionViewer_List::class.java)
            val extras = Bundle()
            extras.putString("section", "video_blog")
            intent.putExtras(extras)
            startActivity(intent)
            reset = false
        }
        if(id == R.id.alimentazione) {
            val intent = Intent(this, View_SectionViewer_List::class.java)
            val extras = Bundle()
            extras.putString("section", "alimentazione_sana")
            intent.putExtras(extras)
            startActivity(intent)
            reset = false
        }
        if(id == R.id.yoga) {
            val intent = Intent(this, View_SectionViewer_List::class.java)
            val extras = Bundle()
            extras.putString("section", "yoga")
            intent.putExtras(extras)
            startActivity(intent)
            reset = false
        }

        // Reached by Home, Shop, Search, Our app, Settings, Problems, Remedies, About, Favorites
        // and Premium. Items with no matching branch in onDrawerClosed, such as alimentazione,
        // never reach it because their branch above set reset to false.
        if (reset) {
            item.isChecked = true
            reset_all()

            try {
                // Removes the fragment under the current tag right away, so the old content is
                // gone while the drawer is still closing.
                val fragment = supportFragmentManager.findFragmentByTag(tag)
                if (fragment != null) {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            } catch (exp: Exception) {
            }

            // A new ActionBarDrawerToggle is used here only as a drawer listener. In
            // onDrawerClosed it removes itself through toggle_action, so it fires for one close
            // only and then loads the content for the captured id.
            val toggleAct = object : ActionBarDrawerToggle( this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close ) {
                override fun onDrawerClosed(drawerView: View) {
                    super.onDrawerClosed(drawerView)
                    try {
                        // Remove the listener
                        if (drawer!=null) {
                            drawer!!.removeDrawerListener(toggle_action!!)
                        }
                        toggle_action =null
                    } catch (exp: Exception) {

                    }

                    if (id == R.id.shop) {
                        try {
                            // Records where the shop was opened from and logs the event before the
                            // shop fragment loads.
                            _AppShared.getInstance().shopFrom = "from:listSide/"
                            _ApiV2.LogEvent_Shop(drawerView.context, "shop-list", "list")
                        } catch (exp: Exception) {

                        }
                        load_main_fragment("shop")
                    }
                    if (id == R.id.search) {
                        load_main_fragment("search")
                    }
                    if (id == R.id.our_app) {
                        load_main_fragment("our_app")
                    }
                    if (id == R.id.impostazioni) {
                        load_main_fragment("impostazioni")
                    }
                    if (id == R.id.home) {
                        // Home calls load_main_fragment_req directly, skipping the disk executor
                        // step that load_main_fragment adds for "home".
                        load_main_fragment_req("home")

                        try {
                            // If either home icon flag is missing, both names are posted through
                            // menuItems so the observer that menuItemsObserver sets up can bring
                            // the icons back.
                            if(!hasMenuItem("show_stepCounter") || !hasMenuItem("show_functionalityIcon")) {
                                val map = ArrayMap<String, String>()
                                map["show_stepCounter"] = "ok"
                                map["show_functionalityIcon"] = "ok"

                                mViewModelMain?.menuItems?.postValue(map)
                            }
                        } catch (exp: Exception) {

                        }

                    }

                    if (id == R.id.problemi) {
                        load_main_fragment("problemi")
                    }
                    if (id == R.id.rimedi) {
                        load_main_fragment("rimedi")
                    }
                    if (id == R.id.info) {
                        load_main_fragment("about")
                    }
                    if (id == R.id.preferiti) {
                        load_main_fragment("preferiti")
                    }
                    if (id == R.id.video_blog) {
                        load_main_fragment("video_blog")
                    }
                    if (id == R.id.premium) {
                        load_main_fragment("premium")
                    }
                }
            }

            toggle_action = toggleAct
            drawer?.addDrawerListener(toggle_action!!)
        }

        // Closing the drawer here is what triggers the deferred onDrawerClosed load registered
        // above.
        drawer?.closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * Called by the back callback once the drawer is closed. Home finishes at once. Otherwise the
     * limit comes from the detailOnBackCount config, and a non-numeric value counts as 0. With a
     * limit of 2 and a session count of 0, back runs the Interstitial flow and then finishes. The
     * count only rises when tmpVar is "intShown", so after two shown views back finishes directly.
     */
    private fun onBackHandler() {
        if (open == "home") {
            finish()
            return
        }

        val intLimit = getGlobalConfigOrDefault("detailOnBackCount", "0").toIntOrNull() ?: 0
        val shopTest = FirebaseRemoteConfig.getInstance().getString("abTest_detailOnBackCount")
        // Any non-empty abTest_detailOnBackCount value skips the limit check entirely.
        if(shopTest != "") {
            finish()
            return;
        }
        if(intLimit == 0) {
            finish()
            return;
        }
        if (AppSessionParam.Shared.detailOnBackCount < intLimit) {
            // finish() runs inside the callback, so the activity stays open until the Interstitial
            // flow reports back. tmpVar is reset so the next back press starts fresh.
            Interstitial.getInstance().TriggerNewView(this, false, false) {
                try{
                    val tmpVar = AppSessionParam.Shared.tmpVar
                    if(tmpVar == "intShown") {
                        AppSessionParam.Shared.detailOnBackCount++
                        AppSessionParam.Shared.tmpVar = ""
                    }
                    finish()
                }catch (exp:Exception) {

                }
            }
        } else {
            finish()
        }
    }

    /**
     * Every tap is first posted to mViewModelMain and to EventBus as a MenuDataStruct, so
     * listeners see it whether or not this method handles the id. Up (android.R.id.home) returns
     * false on the detail view and otherwise goes through the same Interstitial budget as
     * onBackHandler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        mViewModelMain!!.menuItemsSelected.postValue(id)

        try {
            EventBus.getDefault().post(MenuDataStruct(id, item))
        } catch (exp: Exception) {
        }


        if (id == android.R.id.home){
            if(this.tag == "Fragment_DetailView") {
                return false
            } else {
                val intLimit = getGlobalConfigOrDefault("detailOnBackCount", "0").toIntOrNull() ?: 0

                val shopTest = FirebaseRemoteConfig.getInstance().getString("abTest_detailOnBackCount")
                if(shopTest != "") {
                    finish()
                    return true;
                }

                if(intLimit == 0) {
                    finish()
                    return true;
                }

                if (AppSessionParam.Shared.detailOnBackCount >= intLimit)
                {
                    finish()
                    return true;
                }

                Interstitial.getInstance().TriggerNewView(this, false, false) {
                    try {
                        if(AppSessionParam.Shared.tmpVar == "intShown") {
                            AppSessionParam.Shared.detailOnBackCount++
                            AppSessionParam.Shared.tmpVar = ""
                        }
                        finish()
                    } catch (exp: Exception) {

                    }
                }
                // Returning true marks Up as handled, so super is not called.
                return true
            }
        }
        // These numeric ids match the ones given to menu.add in onCreateOptionsMenu. Ids not
        // handled here, such as 10, 20 or 30, are handled only through the view model and EventBus
        // posts above.
        if(id == 381) {
            SetExtraView()
        }

        if (id == 213) {
           SyncStarred()
        }
        if (id == 84) {
            startActivity(Intent(this,View_Topics_List::class.java))
        }
        if (id == 380) {
            if(shopping_bag_link.length > 0) {
                ChromeTab.Open(null, this, shopping_bag_link, false, "", "")
            }
        }
        if (id == 222) {
            SetHelpView()
        }
        // Unhandled ids fall through to the default AppCompatActivity handling, whose result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The order matters: the saved open value is restored first, then the intent extras are read.
     * The layout is chosen from data_obj, the action bar is set up for back screens, the view
     * models and observers are created, deep links are routed, and the first content is loaded
     * either directly or after a post.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()

        this.read_previus_data(savedInstanceState)

        // This overrides anything restored from state. A data_obj present at launch puts the
        // activity into the no-menu, back-navigable mode.
        this.data_obj = intent.getParcelableExtra("data_obj")
        this.data_as_list = intent.getParcelableArrayListExtra("data_as_list")

        // When the application is not a SubApp, only the sub-app layout is shown and onCreate
        // returns early. mViewModelMain, drawer and the back callback then stay unset, while
        // onStart still registers with EventBus.
        if (application !is SubApp) {
            bindingSubApp = ActivityMainSubappBinding.inflate(layoutInflater)
            setContentView(bindingSubApp.root)
            return
        }

        try {
            val extras = intent.extras
            if (extras != null) {
                val jobId = extras.getString("notification/jobId")
                // Only a non-blank job id from a notification is stored in AppSharedData; blank
                // values leave the previous one.
                if(jobId != null && jobId.trim() != "") {
                    AppSharedData.Shared.notificationJobId = jobId
                }
            }
        } catch (exp: Exception) {

        }

        // Read once here and used only on the back_required path below. onConfigurationChanged
        // calls showBg again.
        val showBgTable = showBg()

        if (data_obj != null) {
            bindingNoMenu = ActivityMainNoMenuBinding.inflate(layoutInflater)
            setContentView(bindingNoMenu.root)
        } else {
            bindingLight = ActivityMainLightBinding.inflate(layoutInflater)
            setContentView(bindingLight.root)

            gdprObserver()
        }

        // The IAP_Manager is attached as a lifecycle observer only while premium status is still
        // null, so SKU querying follows this activity's lifecycle.
        if (CommonData.getInstance().isPremium.value == null) {
            val iapManager = IAP_Manager(this)
            iapManager.querySku = true
            lifecycle.addObserver(iapManager)
        }

        if (data_obj != null) {
            // bindingNoMenu is always inflated when data_obj is non-null, so this check passes on
            // this path.
            if (::bindingNoMenu.isInitialized) this.toolbar = bindingNoMenu.toolbar

            frame = bindingNoMenu.theContent
            // Only the presence of "back" matters; any value enables back mode.
            if(data_obj!!.data_map.get("back")!=null) {
                this.back_required = true
            }
            if(data_obj!!.data_map.get("type")!=null) {
                val str = data_obj?.data_map?.get("type")
                // The "type" value becomes open and picks the fragment that loads. A null value
                // becomes "".
                this.open = str ?: ""
            }

        } else {
            // The home path gets an empty struct so later code can write into data_map without
            // null checks.
            data_obj = DataMessageStruct()
        }

        // Only back-mode screens install the action bar here, with a transparent background and an
        // Up arrow. In the light path toolbar is still null now and is set up later in
        // finishLoadingLightHomeView.
        if (toolbar!=null) {
            if (back_required) {
                setSupportActionBar(toolbar)
                val actionBar = supportActionBar
                try {
                    if (actionBar!=null) {
                        val resID = ContextCompat.getColor(this, android.R.color.transparent)
                        actionBar.setBackgroundDrawable(ColorDrawable(resID))
                        actionBar.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                } catch (ex: Exception) {

                }
                if (actionBar!=null) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                }

            }
        }

        _AppShared.getInstance().init()

        //instantiate the view model
        mViewModelMain = ViewModelProvider(this).get(MainActivity_VideoModel::class.java)

        // Both observers are started after mViewModelMain is assigned just above.
        titleObserver()
        menuItemsObserver()

        try {
            val intent = intent
            val data = intent.data
            if(data != null) {
                // An incoming URI is handed to RouteView.open in addition to the normal content
                // load below.
                RouteView.open(this, data)
            }
        } catch (exp: Exception) {

        }



        try {
            // Back-mode screens inflate the background only when showBg is true and load open
            // right away. The other path always inflates the background and defers the home build
            // to a post on appContainer, which runs after onCreate returns.
            if (back_required) {
                if (showBgTable) {
                    try {
                        imageBg = findViewById<ViewStub>(R.id.image_bg_stub)!!.inflate().findViewById<ImageView>(R.id.bg_image)
                        if (imageBg != null) {
                            AppCommon.Shared.loadTableBgInsideImageView(this, this, imageBg!!)
                        }
                    } catch (exp: Exception) {

                    }
                }
                load_main_fragment(this.open)
            } else {
                try {
                    imageBg = findViewById<ViewStub>(R.id.image_bg_stub)!!.inflate().findViewById<ImageView>(R.id.bg_image)
                    if (imageBg != null) {
                        AppCommon.Shared.loadTableBgInsideImageView(this, this, imageBg!!)
                    }
                } catch (exp: Exception) {

                }

                bindingLight.appContainer.post {
                    try {
                        finishLoadingLightHomeView()
                    } catch (exp: Exception) {

                    }
                }
            }
        } catch (exp: Exception) {

        }

        // Stores daily stats in a coroutine on the main-dispatcher scope; it does not hold up
        // onCreate.
        scope.launch {
            AppApiCommon.Shared.storeDailyStats(applicationContext)
        }

        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.eventsFlow(this, "mainActivity")

        // The callback is always enabled. Back first closes an open drawer and only otherwise
        // reaches onBackHandler, which may finish the activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Close the side menu first if it is open
                    try {
                        if (drawer != null) {
                            if (drawer!!.isDrawerOpen(GravityCompat.START)) {
                                drawer!!.closeDrawer(GravityCompat.START)
                                return
                            }
                        }
                    } catch (ex: Exception) {

                    }
                    onBackHandler()
                }
            }
        )

        val extras = intent.extras
        if (extras != null) {
            val notificationOpen = extras.getString("notification/messageHash")
            // A notification message hash is logged twice, as an _ApiV2 event and as an
            // AppStatsFlow entry with screen and notificationId parameters.
            if(notificationOpen != null && notificationOpen != "") {
                _ApiV2.LogEvent(this, "notificationOpen/${notificationOpen}", "notificationOpen")
                scope.launch {
                    val params = mutableMapOf(
                        "screen" to "notificationOpen",
                        "notificationId" to notificationOpen
                    );
                    AppStatsFlow.Shared.log(applicationContext, "notificationOpen", params)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The cart is refreshed only when the current content is home or shop.
            if (open == "home" || open == "shop") {
                scope.launch {
                    refreshCartAfterResume()
                }
            }
        } catch (exp: Exception) {

        }

        try {
            // The flag is cleared before the retry, so a failure that sets it again is retried
            // only on the next onResume.
            if(forceReloadOnError) {
                forceReloadOnError = false
                load_main_fragment(this.open)
            }
        } catch (exp: Exception) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Reloads the table background into the existing imageBg when the activity handles a
            // configuration change itself. Nothing happens if the stub was never inflated.
            if(showBg()) {
               if(imageBg != null) {
                   AppCommon.Shared.loadTableBgInsideImageView(this, this, imageBg!!)
               }
            }
        } catch (exp: Exception) {

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // open is stored before super so it goes into the same saved Bundle; read_previus_data
        // reads it back on recreation.
        outState.putString("open", open)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // register and unregister are paired across onStart and onStop. EventBus throws if an
        // object is registered twice, and this pairing keeps that from happening.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }



    /**
     * An absent or empty saved value leaves open at its default "home". A data_obj "type" in
     * onCreate can still override the restored value.
     */
    fun read_previus_data(savedInstanceState:Bundle?){
        if (savedInstanceState!=null) {
            val open = savedInstanceState.getString("open","")
            if (open!="") {
                this.open = open
            }
        }
    }

}
