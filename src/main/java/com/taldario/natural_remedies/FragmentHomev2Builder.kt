/*
 * Assembles the home screen of FragmentHomev2 and its feature popup. It keeps no state of its own;
 * everything is shared through the fragment's string-keyed views map. build fills that map first,
 * then starts the search-bar inflation and the final sync step. The gallery and no-internet
 * layouts are inflated off the main thread, and each callback attaches the view itself and wires
 * its listeners. Search, popup items and retry buttons all end by starting an activity or calling
 * back into the fragment, so fragment.views["search"] must be stored before SearchNow can run.
 */
package com.taldario.natural_remedies

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputEditText
import com.taldario.game.mind_games.MindGamesGameList
import com.taldario.game.sudoku.SudokuGameActivity
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.DataSync
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.relax.RelaxingMusicMain
import com.taldario.step_counter.MainView
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.MenuBoxStruct
import com.taldario.utilities.BoxMenuVertical
import com.taldario.utilities.DataManager_Bookmarks

object FragmentHomev2Builder {
    private const val TAG = "Home_v2_Builder"

    /**
     * Runs when a popup item is tapped, matching key against the third MenuBoxStruct argument from
     * ShowFunctionPopUp; if canClick refuses the tap, or the key is unknown, the dialog stays open
     * and nothing happens.
     */
    private fun onDialogButtonClicked(rootView: View, dialog: Dialog, fragment: FragmentHomev2, position: Int, key: String) {
        if (!_AppShared.getInstance().canClick()) return
        when (key) {
            "shop" -> {
                // Logging and setting shopFrom are best effort, so a failure here still lets the
                // shop screen open.
                try {
                    _AppShared.getInstance().shopFrom = "from:HomeFeature/"
                    _ApiV2.LogEvent_Shop(rootView.context, "shop-list", "list")
                } catch (e: Exception) {}
                // MainActivity receives the request as a DataMessageStruct in the "data_obj"
                // extra; the premium and search paths use the same "back"/"type" layout.
                val data = DataMessageStruct().apply {
                    data_map["back"] = "true"
                    data_map["type"] = "shop"
                }
                val intent = Intent(rootView.context, MainActivity::class.java).apply {
                    putExtra("data_obj", data)
                }
                rootView.context.startActivity(intent)
                dialog.dismiss()
            }
            "conta_passi" -> {
                val intent = Intent(rootView.context, MainView::class.java)
                rootView.context.startActivity(intent)
                dialog.dismiss()
            }
            "versione_premium" -> {
                val data = DataMessageStruct().apply {
                    data_map["back"] = "true"
                    data_map["type"] = "premium"
                }
                val intent = Intent(rootView.context, MainActivity::class.java).apply {
                    putExtra("data_obj", data)
                }
                rootView.context.startActivity(intent)
                dialog.dismiss()
            }
            "sudoku" -> {
                val intent = Intent(rootView.context, SudokuGameActivity::class.java)
                rootView.context.startActivity(intent)
                dialog.dismiss()
            }
            "relaxingMusic" -> {
                val intent = Intent(rootView.context, RelaxingMusicMain::class.java)
                rootView.context.startActivity(intent)
                dialog.dismiss()
            }
            "brain_game" -> {
                val intent = Intent(rootView.context, MindGamesGameList::class.java)
                rootView.context.startActivity(intent)
                dialog.dismiss()
            }
            "segnalibro" -> {
                // requireActivity throws if the fragment is no longer attached, and nothing here
                // catches that.
                DataManager_Bookmarks.load(fragment.requireActivity(), rootView.context)
                dialog.dismiss()
            }
        }
    }

    private fun revealDialogImpl(startTime: Long, dialog: Dialog, position: Int) {
        // Only animate when the dialog appeared right after being shown
        if (System.currentTimeMillis() - startTime < 120L) {
            try {
                val decorView = dialog.window!!.decorView
                val cx = decorView.width / 2
                // Position 0 grows the circle from the bottom centre, any other value from the top
                // centre; the radius goes from 20 px to the full decor height.
                val cy = if (position == 0) decorView.height else 0
                val anim = ViewAnimationUtils.createCircularReveal(decorView, cx, cy, 20f, decorView.height.toFloat())
                anim.duration = 500
                anim.start()
            } catch (e: Exception) {}
        }
    }

    private fun dismissDialogImpl(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun finalStepImpl(rootView: View) {
        // Called on the disk IO executor from final_step, so the sync stays off the main thread.
        DataSync.sync(rootView.context)
    }

    /**
     * AsyncLayoutInflater callback; the inflated view is not attached yet, so it is added here,
     * and the layout resource id arrives as position. A null parent throws and the bar is silently
     * dropped.
     */
    private fun inflateSearchBarImpl(fragment: FragmentHomev2, context: View, position: Int, parent: ViewGroup?) {
        try {
            parent!!.addView(context)
            initializeSearch(context, fragment)
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    private fun onSearchClickImpl(context: View, fragment: FragmentHomev2, v: View) {
        SearchNow(context, fragment)
    }

    private fun retryGalleryRefreshImpl(context: View, fragment: FragmentHomev2) {
        try {
            fragment.RefreshDataAgain()
        } catch (e: Exception) {}
    }

    private fun initializeSearch(context: View, fragment: FragmentHomev2) {
        val search__: TextInputEditText = context.findViewById(R.id.search)!!
        // SearchNow reads the field back from this map entry rather than from the inflated view.
        fragment.views["search"] = search__
        val icCerca_: AppCompatImageButton = context.findViewById(R.id.ic_cerca)!!

        // A null event (an IME action button) or a key-up both search, while key-down is ignored
        // so a hardware Enter searches only once; returning true consumes every action.
        search__.setOnEditorActionListener { _, _, event ->
            if (event == null) {
                SearchNow(context, fragment)
            } else if (event.action == KeyEvent.ACTION_UP) {
                SearchNow(context, fragment)
            }
            true
        }

        icCerca_.setOnClickListener {
            onSearchClickImpl(context, fragment, it)
        }
    }

    private fun inflateGalleryNoInternetImpl(fragment: FragmentHomev2, context: View, position: Int, parent: ViewGroup?) {
        try {
            parent!!.addView(context)
            val b = context
            // The retry button only asks the fragment to reload; the card stays visible until the
            // fragment changes it.
            b.findViewById<Button>(R.id.riprova)!!.setOnClickListener {
                retryGalleryRefreshImpl(it, fragment)
            }
            // Storing the card lets later calls to inflateGalleryNoInternet just show it again
            // instead of inflating anew.
            fragment.views["card_riprova_gallery"] = b.findViewById(R.id.card_riprova_gallery)
            fragment.views["card_riprova_gallery"]!!.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    private fun inflateGalleryAsyncImpl(fragment: FragmentHomev2, mainApplication: SubApp, context: View, position: Int, parent: ViewGroup?) {
        try {
            parent!!.addView(context)
            val b = context
            val pager: ViewPager2 = b.findViewById(R.id.viewpager2)!!
            fragment.viewpager = pager
            // Keeps one page on each side of the current one built.
            pager.offscreenPageLimit = 1
            fragment.adapter = FragmentHomev2GalleryAdapter(mainApplication, context.context)
            pager.adapter = fragment.adapter
            // displayData runs after the adapter is attached, so whatever it loads has a pager to
            // fill.
            fragment.displayData()
            // Each page selection is reported to the fragment, and its failures are swallowed so
            // paging keeps working.
            pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    try {
                        fragment.UpdateCurrent(position)
                    } catch (_: Exception) {}
                }
            })
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    private fun inflateSearchBarAsync(context: View, fragment: FragmentHomev2) {
        val inflater = AsyncLayoutInflater(context.context)
        // Relies on build having stored "searchCardView"; if it is missing, the inflation gets a
        // null parent.
        val parent = fragment.views["searchCardView"] as RelativeLayout?
        inflater.inflate(R.layout.homev2_searchbar, parent) { view, resid, group ->
            inflateSearchBarImpl(fragment, view, resid, group)
        }
    }

    fun SearchNow(context: View, fragment: FragmentHomev2) {
        // The non-null cast throws if the bar has not been inflated yet; an empty field sends an
        // empty "to_search".
        val search = fragment.views["search"] as TextInputEditText
        val value_search = search.text.toString()
        val data = DataMessageStruct().apply {
            data_map["back"] = "true"
            data_map["type"] = "search"
            data_map["to_search"] = value_search
        }
        val intent = Intent(context.context, MainActivity::class.java).apply {
            putExtra("data_obj", data)
        }
        context.context.startActivity(intent)
    }

    /**
     * The menu always has the four fixed entries, plus premium for non-premium users and shop when
     * ShopApi is enabled, so 4 to 6 items; any exception abandons the popup without showing
     * anything.
     */
    fun ShowFunctionPopUp(rootView: View, fragment: FragmentHomev2, position: Int) {
        try {
            val dialog = Dialog(rootView.context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.home_feature_dialog)
            
            val title = dialog.findViewById<TextView>(R.id.featuresButtonTitle)!!
            // The title text is looked up by the current language code.
            title.text = getGlobalContent("featuresButtonTitle/${Language.getInstance(rootView.context).language}")

            val box_menu = dialog.findViewById<BoxMenuVertical>(R.id.box_menu)!!

            box_menu.lista_comandi.add(MenuBoxStruct(Language.getInstance(rootView.context).get_("segnalibro"), "bookmark.png", "segnalibro"))
            box_menu.lista_comandi.add(MenuBoxStruct(Language.getInstance(rootView.context).get_("conta_passi"), "step_counter_icon.png", "conta_passi"))
            box_menu.lista_comandi.add(MenuBoxStruct(Language.getInstance(rootView.context).get_("relaxingMusic"), "relaxing_music.png", "relaxingMusic"))
            box_menu.lista_comandi.add(MenuBoxStruct(Language.getInstance(rootView.context).get_("brain_game"), "braingame.png", "brain_game"))

            if (!CommonData.getInstance().isPremium()) {
                box_menu.lista_comandi.add(MenuBoxStruct(Language.getInstance(rootView.context).get_("versione_premium_"), "premium.png", "versione_premium"))
            }

            if (ShopApi.isEnabled()) {
                box_menu.lista_comandi.add(MenuBoxStruct(Language.getInstance(rootView.context).get_("shopTitle"), "shop_icon_feature2.png", "shop"))
            }

            // The menu's index is forwarded as the position argument together with the item key.
            box_menu.click_handler = { index, key ->
                onDialogButtonClicked(rootView, dialog, fragment, index, key)
            }

            box_menu.key_desc = "_desc_feature_"
            box_menu.initialize()
            
            dialog.findViewById<View>(R.id.close)!!.setOnClickListener {
                dismissDialogImpl(dialog, it)
            }

            val startTime = System.currentTimeMillis()
            dialog.show()

            // Posting delays the reveal until the root view's queue runs, after the dialog window
            // has been laid out and has a size.
            rootView.post {
                revealDialogImpl(startTime, dialog, position)
            }
        } catch (_: Exception) {}
    }

    /**
     * The map entries must be stored before inflateSearchBarAsync, which reads "searchCardView";
     * any failure stops the remaining steps.
     */
    fun build(rootView: View, fragment: FragmentHomev2) {
        try {
            fragment.views["rootView"] = rootView
            fragment.views["searchCardView"] = fragment.binding.searchCardView
            fragment.views["progressViewGalleryMain"] = fragment.binding.progressViewGalleryMain
            fragment.views["galleryContainer"] = fragment.binding.galleryContainer
            fragment.views["error_no_internet"] = fragment.binding.errorNoInternet
            
            fragment.displayData()
            inflateSearchBarAsync(rootView, fragment)
            final_step(rootView, fragment)
        } catch (e: Exception) {
            e.localizedMessage
        }
    }
    
    fun final_step(rootView: View, fragment: FragmentHomev2) {
        try {
            // FinalStep runs on the calling thread; if the application is not a SubApp, the safe
            // calls skip the background sync.
            fragment.FinalStep()
            val app = fragment.requireActivity().application as? SubApp
            app?.executors?.diskIO()?.execute {
                finalStepImpl(rootView)
            }
        } catch (_: Exception) {}
    }

    /**
     * Does nothing when the container is null or the application cannot be cast to SubApp.
     */
    fun inflateGalleryAsync(galleryContainer: FrameLayout?, fragment: FragmentHomev2) {
        if (galleryContainer != null) {
            var mainApp: SubApp? = null
            try {
                mainApp = fragment.requireActivity().application as SubApp
            } catch (_: Exception) {}

            if (mainApp != null) {
                val app: SubApp = mainApp
                try {
                    val asyncLayoutInflater = AsyncLayoutInflater(galleryContainer.context)
                    asyncLayoutInflater.inflate(R.layout.gallery_viewpager_v2, galleryContainer) { view, resid, group ->
                        inflateGalleryAsyncImpl(fragment, app, view, resid, group)
                    }
                } catch (e: Exception) {
                    e.localizedMessage
                }
            }
        }
    }

    /**
     * The first call clears the frame, removes its key and inflates the no-internet layout. Later
     * calls find no key and only re-show the stored retry card; if the inflation callback has not
     * stored that card yet, the !! throws and the exception is swallowed.
     */
    fun inflateGalleryNoInternet(fragment: FragmentHomev2) {
        try {
            fragment.views["error_no_internet"]?.let { parent ->
                (parent as FrameLayout).removeAllViews()
                fragment.views.remove("error_no_internet")
                val asyncLayoutInflater = AsyncLayoutInflater(fragment.requireContext())
                asyncLayoutInflater.inflate(R.layout.homev2_gallery_no_internet, parent) { view, resid, group ->
                    inflateGalleryNoInternetImpl(fragment, view, resid, group)
                }
            } ?: run {
                fragment.views["card_riprova_gallery"]!!.visibility = View.VISIBLE
            }
        } catch (_: Exception) {}
    }
}
