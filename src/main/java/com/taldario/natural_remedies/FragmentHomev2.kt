/*
 * Runs the home screen: it inflates a view binding, lets FragmentHomev2Builder fill the gallery
 * and the `views` map, and sets a Compose header that reads `currentSelected` and `lastNews`
 * directly as snapshot state. News comes from an activity-scoped FragmentHomev2ViewModel, whose
 * observer copies it into `lastNews` and calls `displayData` to push it to the gallery adapter.
 * Each time the view is created it also walks the notification-permission flow, records each
 * outcome through PushNotificationApi, and starts the GDPR check once that branch settles. On the
 * rationale path the check is deferred to `onResume`. EventBus events received between `onStart`
 * and `onStop` become activity launches, and one main-thread coroutine scope runs the async work
 * until `onDestroy`.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArrayMap
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.taldario.common.GDPRChecker
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.AppGlobalConfig
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.AppStatsFlow
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.databinding.FragmentHomeV3Binding
import com.taldario.relax.RelaxingMusicMain
import com.taldario.step_counter.MainView
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.LastNews
import com.taldario.structs.MenuDataStruct
import com.taldario.structs.ViewOpenHandler

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentHomev2 : Fragment(R.layout.fragment_home_v3) {

    /**
     * Set in `onCreateView` and nulled in `onDestroyView`, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentHomeV3Binding? = null
    /**
     * Moved by the Compose header's index callback and nulled in `onDestroyView`, so every use
     * goes through a null-checked call.
     */
    var viewpager: ViewPager2? = null
    /**
     * Snapshot state read by FragmentHomev2ComposeView and written by `UpdateCurrent`, so a change
     * recomposes the header.
     */
    var currentSelected = mutableIntStateOf(0)
    /**
     * Null until the gallery is inflated; `displayData` takes null as the signal to inflate
     * instead of binding data.
     */
    var adapter: FragmentHomev2GalleryAdapter? = null
    /**
     * Null means no data yet and `displayData` returns early; an empty list means the load
     * returned nothing and brings up the no-internet view.
     */
    var lastNews = mutableStateOf<List<LastNews>?>(null)
    /**
     * Uses a plain Job, so a child that fails cancels the whole scope; it is cancelled in
     * `onDestroy`, not `onDestroyView`.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName(TAG))
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null
    /**
     * Set when the rationale screen is launched, then consumed by `onResume` to start the GDPR
     * check after the user comes back.
     */
    var showRationalePopup = false
    private var mViewModel: FragmentHomev2ViewModel? = null

    /**
     * The first flag stops the premium observer being registered twice; the second stops
     * `gdprCheck` running more than once, however often `isPremium` emits.
     */
    private var GDPRCheckerAsker = false;
    private var GDPRCheckerAskerDone: Boolean = false
    fun GDPRCheckerAsker(){
        if (GDPRCheckerAsker==false){
            GDPRCheckerAsker = true
            // Observes with the view lifecycle, so it needs a live view; any non-null premium
            // value, true or false, starts the check.
            CommonData.getInstance().isPremium.observe(viewLifecycleOwner, Observer {
                if (it != null && !GDPRCheckerAskerDone) {
                    GDPRCheckerAskerDone = true
                    GDPRChecker.Shared.gdprCheck(requireActivity(), requireContext(), viewLifecycleOwner)
                }
            })
        }
    }

    private fun askNotificationPermission() {

        // Held weakly so the queued coroutines do nothing if the context has been collected by the
        // time they run.
        val localReference = WeakReference(requireContext())

        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A result of 0 is `PackageManager.PERMISSION_GRANTED`; with the permission granted,
            // the GDPR check starts at once.
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS)==0) {

                scope.launch {
                    localReference.get()?.let{ obj->
                        PushNotificationApi.Shared.storeType(obj, "granted")
                        PushNotificationApi.Shared.currentGrantStatus(obj)
                    }
                }

                GDPRCheckerAsker();
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {

                scope.launch {

                    localReference.get()?.let{ obj->

                        PushNotificationApi.Shared.storeStatus(obj,false)
                        PushNotificationApi.Shared.storeType(obj, "rationale")
                        PushNotificationApi.Shared.currentGrantStatus(obj)

                        // Each setting is read once with `first()`, so later changes to the stored
                        // flows are not seen in this pass.
                        PushNotificationApi.Shared.getConfigCache(obj).first().let {

                            if (it.showRationalePopup){

                                PushNotificationApi.Shared.getSessionStep(obj).first().toInt().let { currentStep->

                                    PushNotificationApi.Shared.getSession(obj).first().toInt().let { session ->

                                        var currentSession = session
                                        // The step indexes the skip list, and once it runs past
                                        // the end `getOrNull` gives null, so the popup is never
                                        // shown again. For example, with list [3, 7], step 0 and
                                        // session 4, 4 > 3 resets the session and advances the
                                        // step, so the screen opens. With session 2 the session is
                                        // neither reset nor 0, so the GDPR check runs instead.
                                        val skipDays = it.showRationalePopupAgainAfterSkipDays.getOrNull(currentStep)

                                        if (skipDays == null) {

                                            GDPRCheckerAsker();
                                        } else {

                                            //Check if must skip or not
                                            if (currentSession > skipDays && localReference.get() != null) {

                                                // Reset
                                                currentSession = 0
                                                PushNotificationApi.Shared.clearSession(obj)

                                                PushNotificationApi.Shared.incrementSessionStep(obj)

                                            }

                                            if (currentSession == 0 && localReference.get() != null) {

                                                // Set before the launch so that `onResume` starts
                                                // the GDPR check on return, not this coroutine.
                                                showRationalePopup = true

                                                val intent = Intent(
                                                    obj,
                                                    PushNotificationInfo::class.java
                                                )


                                                val bundle = Bundle()
                                                bundle.putString("from", "rationale")
                                                intent.putExtras(bundle)


                                                // start your next activity
                                                startActivity(intent)

                                            } else {
                                                GDPRCheckerAsker()
                                            }

                                            // Runs on every pass through this branch, whether or
                                            // not the screen was shown, so it counts the visits
                                            // toward the next skip threshold.
                                            PushNotificationApi.Shared.incrementSession(obj)

                                        }

                                    }

                                }


                            }else{

                                GDPRCheckerAsker()
                            }


                        }

                    }
                }

            } else {
                // Directly ask for the permission
                scope.launch {
                    localReference.get()?.let{ obj->
                        PushNotificationApi.Shared.storeStatus(obj, false)
                        PushNotificationApi.Shared.storeType(obj, "to_ask")
                        PushNotificationApi.Shared.currentGrantStatus(obj)

                    }

                }
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }else{
            // Below API 33 notifications need no runtime permission, so the GDPR check runs at
            // once.
            GDPRCheckerAsker();
        }
        // Reports the grant status once more after the branch work has been queued; it is launched
        // last on the main dispatcher.
        scope.launch {
            localReference.get()?.let{ obj->
                PushNotificationApi.Shared.currentGrantStatus(obj)
            }
        }
    }

    /**
     * Registered while the fragment is being constructed, because the Activity Result API refuses
     * registration once the fragment has reached STARTED.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ){ isGranted: Boolean ->

            scope.launch {
                PushNotificationApi.Shared.storeStatus(requireContext(),isGranted)

                PushNotificationApi.Shared.currentGrantStatus(requireContext())
            }


            GDPRCheckerAsker()
        }

    /**
     * Views keyed by name, such as "galleryContainer", "progressViewGalleryMain",
     * "card_riprova_gallery" and "rootView"; the lookups here null-check every entry.
     */
    val views: ArrayMap<String, View> = ArrayMap()
    var tmp = ArrayMap<String, Any>()



    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    fun FinalStep() {
        // Marks the view as ready, then syncs both global configs one after the other in a
        // coroutine; the `eventsFlow` call below runs at once, before those syncs finish.
        mViewModel?.setViewStatus(true)

        scope.launch {
            AppGlobalConfig.Shared.sync(requireContext())
            AppGlobalConfigEdge.Shared.syncEnqueue(requireContext())
        }
        AppGlobalConfigEdge.Shared.eventsFlow(requireContext(),"homeFinalStep")



    }


    /**
     * Set when the fragment is constructed, so the first `onResume` does not refresh; each refresh
     * resets it.
     */
    private var last_updated: Long = System.currentTimeMillis()

    /**
     * Hides the progress and retry views, then asks the ViewModel to reload; fresh data comes back
     * through the news observer and `displayData`.
     */
    fun RefreshDataAgain(){

        try{
            last_updated = System.currentTimeMillis()
            if (views.containsKey("progressViewGalleryMain")) {
                views.get("progressViewGalleryMain")?.visibility = View.GONE
            }
            if (views.containsKey("card_riprova_gallery")) {
                views.get("card_riprova_gallery")?.visibility = View.GONE
            }
        }catch (_: Exception){}

        try {
            mViewModel?.refreshData()
        }catch (_: Exception){}




    }

    fun UpdateCurrent(index: Int)
    {
        // Copies the pager position into Compose state so the header recomposes with the new
        // index.
        currentSelected.value = index

    }

    fun displayData(){

        try {

                    // No data yet, so nothing to show; the progress view stays visible because
                    // this return skips the hide step below.
                    if (lastNews.value == null) {
                        return
                    }

                    // First data with no adapter: the gallery container is inflated asynchronously
                    // and removed from `views`, so it is inflated only once. This call binds
                    // nothing and leaves the progress view visible.
                    if (adapter == null) {

                        (views["galleryContainer"] as? FrameLayout)?.let {
                            FragmentHomev2Builder.inflateGalleryAsync(
                                it,
                                this
                            )
                            views.remove("galleryContainer")
                        }

                        return
                    }

                    views["card_riprova_gallery"]?.visibility = View.GONE

                    // An empty list shows the no-internet view, and the adapter still receives the
                    // empty list below.
                    if (lastNews.value?.size == 0) {
                        FragmentHomev2Builder.inflateGalleryNoInternet(this)

                    }

                    adapter?.mData = lastNews.value
                    adapter?.notifyDataSetChanged();

            }catch (e: Exception){
            // Errors are swallowed, and execution moves on to hiding the progress view.
            e.localizedMessage
        }


        try {
            views["progressViewGalleryMain"]?.visibility = View.GONE
        }catch (e: Exception){
            e.localizedMessage
        }


    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // This runs only when the host handles the configuration change itself, so the fragment
        // stays alive and its ad is reloaded here.
        try {
            mAdManager_InsideActivity?.adManager?.reloadAd()
        }catch (_:Exception){}

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        try {
            // Cancelling the scope stops pending permission, config and logging coroutines that
            // were launched against this fragment.
            scope.cancel()
            views.clear()
            tmp.clear()
        }catch (_:Exception){

        }
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The named views belong to the destroyed view tree, so they are dropped here; the next
        // view is rebuilt by the builder.
        views.clear()
        viewpager = null
        adapter = null
        mAdManager_InsideActivity = null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ViewOpenHandler){
        try {
            // The interstitial runs first, and the detail activity opens from its callback with
            // the event's data attached.
            if (event.type=="goToDetail"){

                Interstitial.getInstance().TriggerNewView(requireActivity(),false,false) {
                    try {

                        val intent = Intent(
                            requireContext(),
                            MainActivity::class.java
                        )
                        intent.putExtra("data_obj",event.data_obj)
                        intent.putExtra("data_as_list",event.data_as_list)


                        requireContext().startActivity(intent)
                    }catch (_:Exception){}
                }

            }
            if (event.type=="goToSection"){

                // Only this comparison trims `rif`; the others match it exactly. Each match opens
                // MainActivity with "back" set to "true" and a type, and "oli_essenziali" maps to
                // type "oli".
                if (event.rif.trim { it <= ' ' }=="problemi"){

                    val Datamsg = DataMessageStruct()
                    Datamsg.data_map["back"] = "true"
                    Datamsg.data_map["type"] = "problemi"
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    intent.putExtra("data_obj",Datamsg)
                    requireContext().startActivity(intent)

                }
                if (event.rif=="rimedi"){

                    val Datamsg = DataMessageStruct()
                    Datamsg.data_map["back"] = "true"
                    Datamsg.data_map["type"] = "rimedi"
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    intent.putExtra("data_obj",Datamsg)
                    requireContext().startActivity(intent)

                }
                if (event.rif=="oli_essenziali"){

                    val Datamsg = DataMessageStruct()
                    Datamsg.data_map["back"] = "true"
                    Datamsg.data_map["type"] = "oli"
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    intent.putExtra("data_obj",Datamsg)
                    requireContext().startActivity(intent)

                }
                if (event.rif=="vita_sana"){

                    val Datamsg = DataMessageStruct()
                    Datamsg.data_map["back"] = "true"
                    Datamsg.data_map["type"] = "vita_sana"
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    intent.putExtra("data_obj",Datamsg)
                    requireContext().startActivity(intent)

                }
            }
        }catch (_: Exception){

        }

    }


    override fun onResume() {
        super.onResume()

        try {
            // 60 * 60 * 1000 = 3,600,000 ms, so data older than one hour is reloaded when the
            // screen resumes.
            if (last_updated>0 && last_updated< System.currentTimeMillis()-(60 * 60 * 1000)){
                RefreshDataAgain()
            }
        }catch (_:Exception){}


        // Returning from the rationale screen starts the GDPR check deferred by the permission
        // flow.
        if(showRationalePopup){
            showRationalePopup = false
            GDPRCheckerAsker()
        }
    }



    override fun onStart() {
        super.onStart()
        // Events are delivered only while the fragment is started; anything posted while it is
        // stopped is not received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the data outlives view recreation and the observer redelivers
        // the latest list to each new view.
        val viewModel = ViewModelProvider(requireActivity()).get(FragmentHomev2ViewModel::class.java)
        mViewModel = viewModel

        // Observe data from the shared ViewModel

        viewModel.getNewsData().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                try {
                    lastNews.value = it
                    displayData()
                }catch (_:Exception){}
            }
        })


        // The builder runs before the Compose content is set and before any coroutine below
        // starts.
        FragmentHomev2Builder.build(view,this)

        binding.homeComposeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FragmentHomev2ComposeView(
                    currentSelected,
                    lastNews,
                    { index -> viewpager?.setCurrentItem(index, true) },
                    {
                        showFeaturePopup(view, 0)
                    }
                )
            }
        }

        AppApiCommon.Shared.appReady = true


        scope.launch {


            // Created inside a launched coroutine, so it runs on a later main-loop pass, after
            // `onViewCreated` has returned.
            mAdManager_InsideActivity = AdManager_InsideActivity(requireActivity(),viewLifecycleOwner,view,"home")

            _ApiV2.LogEvent(requireContext(),"Home","appView")
        }

        // Runs each time a view is created; the flags in `GDPRCheckerAsker` keep the GDPR check to
        // once per fragment instance.
        askNotificationPermission()

        scope.launch {
            PushNotificationApi.Shared.SyncSettings(requireActivity().application as SubApp)
        }


        scope.launch {

            AppStatsFlow.Shared.log(requireContext(),"home", mutableMapOf(Pair("screen","home")))


        }



    }

    fun showFeaturePopup (
        container: View,
        index: Int
    ) {

        // Delegates to the builder, with this fragment as owner and the index choosing what the
        // popup shows.
        FragmentHomev2Builder.ShowFunctionPopUp(container,this@FragmentHomev2,index)



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MenuDataStruct){


        try {
            // Code 368 opens the feature popup at index 1 on the root view, code 214 opens
            // MainView, and code 256 opens RelaxingMusicMain; any other code is ignored.
            if(event.code == 368){
                try {
                    views["rootView"]?.let {
                        FragmentHomev2Builder.ShowFunctionPopUp(it, this@FragmentHomev2,1)
                    }
                }catch (_: Exception){}

            }
            if(event.code== 214){

                val intent = Intent(
                    requireContext(),
                    MainView::class.java
                )
                requireContext().startActivity(intent)
            }
            if(event.code== 256){
                val intent = Intent(
                    requireContext(),
                    RelaxingMusicMain::class.java
                )
                requireContext().startActivity(intent)
            }

        }catch (_: Exception){}

    }


    companion object{
        /**
         * Used as the coroutine name of `scope`.
         */
        private const val TAG = "Fragment_Home_v2"
    }
}
