/*
 * Hosts a Compose screen inside a fragment layout, logs an app-view event and attaches a banner ad
 * manager to the view. The steps run in order: onCreateView inflates the layout into `view`, then
 * onViewCreated builds the ad manager with the view's lifecycle owner and sets the Compose
 * content. Between onStart and onStop the fragment is registered on the default EventBus. During
 * that time a "goToDetail" ViewOpenHandler message goes through the interstitial trigger, and its
 * callback opens the detail. A configuration change asks the existing ad manager to reload its ad.
 */
package com.taldario.natural_remedies

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.ViewOpenHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Fragment_VitaSana : _MainTemplate() {
    /**
     * Stays null until onViewCreated runs, so a configuration change before then does nothing
     * because of the safe calls.
     */
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        on_create_view();

        view = inflater.inflate(R.layout.fragment_vita_sana, container, false)
        _ApiV2.LogEvent(mContext,"vitaSana", "appView")
        initialize()
        return view
    }

    override fun initialize(){
        // Runs at most once, and only after both template flags are set; the only work it does is
        // flip has_initialized.
        if (has_main_class_initialized == true && has_view_initialized == true && has_initialized == false){
            has_initialized = true

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try{
            // Any exception from the reload is swallowed, so an ad failure cannot crash the
            // rotation.
            mAdManager_InsideActivity?.adManager?.reloadAd()
        } catch (_: Exception){}
    }

    // ██████████████████████████████████████████████████████████████████
    // ▌▌▌EVENT BUS (receivers)▌▌▌
    // ██████████████████████████████████████████████████████████████████
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(obj: ViewOpenHandler) {
        try {
            // The trim drops leading and trailing characters at or below a space, so "
            // goToDetail\n" still matches; every other type is ignored.
            if (obj.type.trim { it <= ' ' } == "goToDetail") {
                Interstitial.getInstance().TriggerNewView(mActivity, false, false) {
                    try{
                        // open_activity is reached only through the callback handed to the
                        // interstitial trigger, and its exceptions are swallowed as well.
                        open_activity(obj.data_as_list, obj.data_obj)
                    } catch (_: Exception){}
                }
            }
        } catch (_: Exception) { }
    }

    // ██████████████████████████████████████████████████████████████████
    // ▌▌▌GENERAL▌▌▌
    // ██████████████████████████████████████████████████████████████████
    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so messages posted while the fragment is stopped
        // never reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    // ██████████████████████████████████████████████████████████████████
    // ▌▌BANNER IN ACTIVITY▌▌
    // ██████████████████████████████████████████████████████████████████
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdManager_InsideActivity = AdManager_InsideActivity(
            mActivity = mActivity,
            lifecycleOwner =  viewLifecycleOwner,
            view =  view,
            banner_id =  "vitasana"
        )

        // Find the ComposeView in the layout
        val composeView = view.findViewById<ComposeView>(R.id.composeView)

        // Dispose of the Composition when the view's LifecycleOwner is destroyed
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // Set the content composable
        composeView.setContent {
            Fragment_VitaSana_ComposeContainer()
        }

    }
}
