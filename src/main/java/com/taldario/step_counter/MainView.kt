/*
 * Runs the step-counter screen: it checks Play services, asks for activity-recognition permission
 * where needed, subscribes to local step-count recording, and shows Compose content once premium
 * status or ad readiness marks the screen ready. The results of the subscription go into flags on
 * DataViewModel, and the success state is also persisted. While the activity is at least STARTED,
 * a loop runs once a second to advance the walk timer, reload range and daily data, and end any
 * walk that reaches a maximum duration set through remote config. The activity owns a
 * Main-dispatcher scope that onDestroy cancels, and the companion functions take the activity as
 * an explicit argument.
 */
package com.taldario.step_counter

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast

import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.fitness.FitnessLocal
import com.google.android.gms.fitness.data.LocalDataType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.StepsCounterViewStats_Sender
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.step_counter.api.StepsDataStore
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.getDurationInSecondsTillNow

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainView : ComponentActivity()
{
    
    var mAdManagerInsideActivity: AdManager_InsideActivity? = null
    /**
     * Play services are checked first. On Q and later without the permission, it launches the
     * request, and the result comes back through onPermissionResult, which calls this method again
     * when permission is granted. The subscribe branch therefore runs only once the permission is
     * held, or on versions before Q.
     */
    fun getStepCounterPermission()
    {
        
        
        
        // Any result other than SUCCESS shows the warning and returns, so no permission request or
        // subscription happens.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this, 241500000) != ConnectionResult.SUCCESS)
        {
            showWarnPopup()
            return
        }
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        // Before Q the runtime check is skipped and the subscription goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) != PackageManager.PERMISSION_GRANTED
        )
        {
            requestPermissionLauncher.launch(
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        }
        else
        {
            
            
            val client = FitnessLocal.getLocalRecordingClient(this)
            
            
            
            
            
            
            
            
            
            
            
            // Both outcomes go to companion functions, and the failure exception itself is not
            // inspected.
            client.subscribe(LocalDataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener { onStepSubscribeSuccess(this) }
                .addOnFailureListener { e ->
                    onStepSubscribeFailure(this)
                }
        }
    }
    
    /**
     * The delegate creates the view model lazily and scopes it to this activity, so it is only
     * touched after onCreate.
     */
    internal val viewModelData: DataViewModel by viewModels()
    
    /**
     * The scope has its own Job, separate from lifecycleScope, so work launched here keeps running
     * when the activity drops below STARTED and stops only when onDestroy cancels it.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("MainViewStepsView"))
    /**
     * It starts false and is only ever set to true in this class. Every true it receives reruns
     * onReadyShowContent.
     */
    var isReady: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Registration happens in a property initializer, at construction time, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            onPermissionResult(this, isGranted)
        }
    
    fun ForceStop()
    {
        
        
        
        
        
        
    }
    
    companion object {
        
        /**
         * The flags are set synchronously on the main thread, and the working state is then
         * persisted through the view model in a coroutine.
         */
        fun onStepSubscribeSuccess(instance: MainView) {
            
            
            
            
            
            instance.viewModelData.isWorking.value = true
            instance.viewModelData.isLogged.value = true
            instance.scope.launch {
                instance.viewModelData.storeDataWorking()
            }
        }
        
        /**
         * The warning appears only when the stored working flag is false. A device that subscribed
         * successfully before is therefore not warned about a later failure.
         */
        fun onStepSubscribeFailure(instance: MainView) {
            
            
            
            
            
            
            
            instance.scope.launch {
                
                if (!instance.viewModelData.getDataWorking()) {
                    instance.viewModelData.hasError.value = true
                    instance.showWarnPopup()
                }
            }
        }
        
        val onWarnPopupOk = DialogInterface.OnClickListener { _, _ ->
            
        }
        
        
        /**
         * A grant loops back into getStepCounterPermission so the subscription can proceed. A
         * denial offers a shortcut to this app's system settings page.
         */
        fun onPermissionResult(instance: MainView, isGranted: Boolean) {
            
            
            if (isGranted) {
                instance.getStepCounterPermission()
            } else {
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(instance)
                builder.setTitle(
                    Language.getInstance(instance).get_("notification_title_step_counter")
                )
                builder.setMessage(
                    Language.getInstance(instance).get_("conta_passi_passi_permission")
                )
                builder.setPositiveButton(
                    Language.getInstance(instance).get_("settings"),
                    DialogInterface.OnClickListener { _, _ ->
                        val intent =
                            Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A "package" URI built from this app's package name makes the
                        // details-settings screen open for this app specifically.
                        val uri: Uri = Uri.fromParts("package", instance.packageName, null)
                        intent.data = uri
                        instance.startActivity(intent)
                    })
                // Cancel simply closes the dialog without retrying.
                builder.setNegativeButton(
                    Language.getInstance(instance).get_("annulla_"),
                    DialogInterface.OnClickListener { _, _ ->
                    })
                val dialog = builder.create()
                dialog.show()
            }
        }
        
        // Observer logic for the isReady LiveData
        fun onReadyShowContent(instance: MainView, isReadyValue: Boolean) {
            // This ignores the initial false value the LiveData delivers when the observer is
            // attached.
            if (!isReadyValue) {
                return
            }
            
            // Each true emission replaces the whole content tree. Both the premium and ads-ready
            // observers can emit true, so this can run more than once.
            instance.setContent {
                AppCompatTheme {
                    
                    AdViewComposableContainer {
                        // The first callback closes the screen by finishing the activity, and the
                        // second triggers an interstitial view.
                        ContainerView(
                            instance.viewModelData,
                            {
                                instance.finish()
                            },
                            {
                                Interstitial.getInstance().TriggerNewView(instance, false, true) { }
                            }
                        )
                    }
                    
                }
            }
            
            
            
            Interstitial.getInstance().onCreate(instance)
        }
    }
    
    fun showWarnPopup()
    {
        // Any exception from building or showing the dialog is caught and ignored, so the warning
        // never crashes the caller.
        try
        {
            val alert =
                AlertDialog.Builder(
                    this
                ).create()
            alert.setTitle("Ops")
            alert.setMessage(
                Language.getInstance(this)
                    .get_("steps_counter_warning_desc")
            )
            alert.setButton(
                DialogInterface.BUTTON_POSITIVE,
                "OK",
                onWarnPopupOk
            )
            alert.show()
            ForceStop()
        } catch (ex: java.lang.Exception)
        {
        
        }
    }
    
    
    public override fun onCreate(savedInstance: Bundle?)
    {
        super.onCreate(savedInstance)
        
        mAdManagerInsideActivity = AdManager_InsideActivity(this, this, "step")
        
        
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/step-counter")
        
        
        // The permission and subscription flow starts before the readiness observers are attached,
        // so it runs regardless of whether content is shown.
        getStepCounterPermission()
        CommonData.getInstance().isPremium.observe(this) { value: Boolean ->
            if (value) {
                isReady.value = true
            }
        }
        CommonData.getInstance().isMobileAdsReady.observe(this) { isMobileAdsReadyValue: Boolean ->
            if (isMobileAdsReadyValue) {
                isReady.value = true
            }
        }
        // Content is shown from this single observer, whichever of the two sources set the flag.
        isReady.observe(this) { isReadyValue: Boolean -> onReadyShowContent(this, isReadyValue) }
        
        
        // The limit is read once in onCreate, so changes to remote config made after that do not
        // affect this activity instance.
        var remoteStepCounterMaximumWalk = FirebaseRemoteConfig.getInstance()
            .getLong("stepCounterMaximumWalkInSecond")
        // A value of zero or less is replaced, because otherwise every duration would satisfy the
        // check below and any active walk would end on the next tick.
        if (remoteStepCounterMaximumWalk <= 0) {
            remoteStepCounterMaximumWalk =
                86400
        }
    
    
        // Update Data
        lifecycleScope.launch {
            
            // Runs the refresh loop while the activity is at least started
            lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                // After an initial one-second wait, each iteration waits another second. When the
                // lifecycle drops below STARTED the block suspends, and it resumes when the
                // lifecycle returns.
                delay(1000L)
                
                while (true) {
                    delay(1000L)
                    // A start of 0 means no walk is active. In that case the timer is not advanced
                    // and only the range loading flag is cleared.
                    if (viewModelData.rangeData.value.start != 0L) {
                        // The time counter goes up by one per iteration. For example, after five
                        // ticks with an active walk, time has risen by 5.
                        viewModelData.time.value = viewModelData.time.value + 1L
                        viewModelData.reloadRangeData()
                    }
                    else
                    {
                        viewModelData.rangeDataLoading.value = false
                    }
                    // Daily data reloads on every tick, whether or not a walk is active.
                    viewModelData.reloadDailyData()
                    // Ends a walk that has lasted longer than the allowed maximum
                    if (viewModelData.rangeData.value.start > 0 && viewModelData.rangeData.value!!.getDurationInSecondsTillNow(
                        ) >= remoteStepCounterMaximumWalk
                    ) {
                    
                        // This is launched on the activity's own scope rather than inside the
                        // lifecycle block. Ending the walk stores a fresh empty struct and then
                        // stops the counting service.
                        scope.launch {
                            StepsDataStore.Shared.startWalk(
                                applicationContext!!,
                                StepsCounterViewV2ViewModelStruct()
                            )
                            StepsCounterService.stopService(applicationContext!!)
                        }
                    }
                }
            }
            
        }
        
        
        // Logs Events
        _ApiV2.LogEvent(this, "stepCounterView", "appView")
        _ApiV2.LogEvent(this, "stepCounter/view", "stepCounter")
        
        
    }
    
    
    public override fun onResume()
    {
        super.onResume()
        
        // Interstitial.onCreate runs on every resume, and also when content is shown.
        Interstitial.getInstance().onCreate(this)
        
        // Stats are sent on every resume, and any exception from sending is caught and ignored.
        scope.launch {
            try {
                StepsCounterViewStats_Sender.getInstance()
                    .Send(applicationContext)
            } catch (ex: java.lang.Exception) {
            }
        }
    }
    
    public override fun onDestroy()
    {
        // The scope is cancelled before super.onDestroy, which also cancels any pending
        // subscription store, stats send or walk stop.
        scope.cancel()
        super.onDestroy()
    }
}
