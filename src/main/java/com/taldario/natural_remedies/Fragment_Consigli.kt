package com.taldario.natural_remedies

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.taldario.natural_remedies.common.AdManager_InsideActivity

class Fragment_Consigli: _MainTemplate() {
    //region FIELDS
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null
    //endregion FIELDS

    //region FRAGMENT NAVIGATION AND VIEW MANAGEMENT
    override fun initialize() {
        // Flips only once, after both base and view setup are done.
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Null until onViewCreated has run; any error from reloading the ad on a configuration
            // change is swallowed so it cannot crash the fragment.
            mAdManager_InsideActivity?.let { AdManager ->
                AdManager.adManager.reloadAd()
            }
        } catch (ex: Exception) {

        }
    }

    // The onCreateView method is called when Fragment should create its View object hierarchy, either dynamically or via XML layout inflation.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        on_create_view()

        view = inflater.inflate(R.layout.fragment_consigli, container, false)

        _ApiV2.LogEvent(mContext, "consigli", "appView")

        return view
    }

    // This method is called immediately after onCreateView() has finished executing.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so it is rebuilt each time the view is recreated.
        mAdManager_InsideActivity = AdManager_InsideActivity(mActivity, viewLifecycleOwner,view, "consigli")

        val composeViewHeader: ComposeView = view.findViewById(R.id.composeView)
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than on
        // window detach, so it follows the view, not the fragment.
        composeViewHeader.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeViewHeader.setContent {
            KaleidosTheme {
                Fragment_Consigli_Compose()
            }
        }
    }
    //endregion FRAGMENT NAVIGATION AND VIEW MANAGEMENT
}
