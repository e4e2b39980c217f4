/*
 * Runs the relaxation audio screen. It binds to AudioRelaxService while the activity is started,
 * loads the track list and a news list over the network, and lets the user start or stop random
 * playback, pick sounds in an in-layout chooser panel, set a sleep timer and toggle a rotating
 * background gallery. Most UI updates travel through EventBus: ActionsStruct strings such as
 * "loadingShow", "dataReady" or "statusUpdated" are handled on the main thread by onMessageEvent,
 * which flips view visibilities and refreshes buttons. Two Handlers drive repeating work: one
 * redraws the timer countdown every second, and the other swaps gallery images every 20 seconds
 * while keepScreenOn is true. Nearly every method wraps its work in try/catch, so a missing
 * service or view makes the step do nothing instead of crashing.
 */
package com.taldario.relax

import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.AudioRelaxService
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies._ApiHttpMethods
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies._AppShared
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.relax.api.AudioRelaxApi
import com.taldario.relax.include.GetData
import com.taldario.relax.structs.ActionsStruct
import com.taldario.relax.structs.DataStruct
import com.taldario.relax.structs.FeatureCheckerCallback
import com.taldario.relax.structs.TimerStruct
import com.shawnlin.numberpicker.NumberPicker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelaxingMusicMain : AppCompatActivity() {

    @JvmField
    var currentPlaying : CurrentPlayingHelper? = null

    /**
     * Replaced with a new instance each time show_chooseDialog runs; updateButtonStatus refreshes
     * it only while the chooser panel is visible.
     */
    @JvmField
    var adapter : AudioChooserDialogAdapter? = null
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null until the
     * first bind completes; calls through !! inside try blocks then quietly do nothing.
     */
    @JvmField
    var audioRelaxService : AudioRelaxService? = null
    /**
     * Visible only while the player reports an enabled timer; tapping it opens the timer dialog.
     */
    private var timerContainer : RelativeLayout? = null
    private var gallerySwitcher : ViewSwitcher? = null
    private var timerLabel : TextView? = null
    private var controller : LinearLayout? = null
    /**
     * Stays null until the chooser panel is first opened, so updateTracksNumber has no effect
     * before then.
     */
    private var tracksNumber : TextView? = null
    @JvmField
    var singleSourceVolume : SeekBar? = null
    /**
     * An overlay inside the activity layout, not a Dialog window; back and up navigation hide it
     * first and leave the screen only on the next press.
     */
    @JvmField
    var chooseDialog : RelativeLayout? = null
    @JvmField
    var llm : LinearLayoutManager? = null
    var list : RecyclerView? = null
    private var ChooseAct : View? = null
    private var helpView : View? = null
    /**
     * PlayAct and StopAct are toggled so that only one is visible, depending on whether anything
     * is playing.
     */
    private var PlayAct : View? = null
    private var BgAct : View? = null
    private var StopAct : View? = null
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null


    /**
     * Returns false when any foreground process lists this package name, and true otherwise,
     * including when no process matches. The loop always scans the whole list instead of stopping
     * at the first match.
     */
    private fun isAppIsInBackground(context: Context): Boolean {
        var isInBackground = true
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = am.runningAppProcesses
        for (processInfo in runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (activeProcess in processInfo.pkgList) {
                    if (activeProcess == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }

        return isInBackground
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so both runnables touch views safely.
     */
    private val mHandler = Handler()
    /**
     * A self-rescheduling one-second tick. It removes itself first so repeated posts never leave
     * two copies queued, redraws the timer, then queues itself again. It keeps running until
     * mHandler's callbacks are cleared, which happens in the timer dialog and in onStop.
     */
    private val runnableCode: Runnable = object : Runnable {
        override fun run() {
            try {
                mHandler.removeCallbacks(this)
                updateTimerView()
                // If anything before this throws, the catch skips the requeue and the tick stays
                // stopped until it is posted again.
                mHandler.postDelayed(this, 1000)
            }catch (e : Exception){}
        }
    }

    /**
     * True only while gallery mode is on. BgAct sets it and InterruptThread clears it;
     * runnableCodeBg and LoadNextImage both read it.
     */
    private var keepScreenOn : Boolean = false
    /**
     * Gallery interval in seconds; runnableCodeBg multiplies it by 1000, so images change every
     * 20000 ms.
     */
    private val mHandlerBgSeconds = 20
    private val mHandlerBg = Handler()
    /**
     * Holds a freshly built DataStruct until the list request succeeds, and is then replaced as a
     * whole by the parsed response; random play and the gallery read its lists.
     */
    @JvmField
    var dataBlock : DataStruct = DataStruct()
    /**
     * Filled from the news JSON array, with each string mapped to true, so duplicate entries
     * collapse into one key.
     */
    @JvmField
    var newsMap: ArrayMap<String, Boolean> = ArrayMap()
    /**
     * Uses the same self-rescheduling pattern every 20 s. It keeps requeueing even when
     * keepScreenOn is false, skipping only the image load, until InterruptThread removes it.
     */
    private val runnableCodeBg: Runnable = object : Runnable {
        override fun run() {
            try {
                mHandlerBg.removeCallbacks(this)
                if (keepScreenOn) {
                    LoadNextImage()
                }
                mHandlerBg.postDelayed(this, (mHandlerBgSeconds * 1000).toLong())
            }catch (e : Exception){}
        }
    }

    /**
     * Binding is in-process, so the IBinder is cast to the service's LocalBinder to reach the
     * service object directly. Any failure, such as a binder of another type, is swallowed and
     * audioRelaxService stays null.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            try {
                val binder = service as AudioRelaxService.LocalBinder
                audioRelaxService = binder.getService()
                try {
                    // When the service already runs a timer, for example after the screen was
                    // reopened, the countdown tick restarts so the label resumes at once.
                    if (audioRelaxService?.player?.isTimerEnabled == true) {
                        // Clearing all pending messages before posting guarantees a single running
                        // tick.
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.removeCallbacks(runnableCode)
                        mHandler.post(runnableCode)
                    }
                }catch (e : Exception){}
                // The two events go out 500 ms later. This activity handles them only if it is
                // still registered on EventBus by then; the second one stops the service when
                // nothing is playing.
                Handler().postDelayed({
                    EventBus.getDefault().post(ActionsStruct("statusUpdated"))
                    EventBus.getDefault().post(ActionsStruct("CheckIfforegroundIsNeeded"))
                },500)
            }catch (e : Exception){}
        }

        // Android calls this only when the service's connection is lost unexpectedly, not after
        // unbindService.
        override fun onServiceDisconnected(componentName: ComponentName) {
            audioRelaxService = null
        }
    }

    /**
     * The event's contents are ignored; the service's own timer flag decides whether the countdown
     * is shown or reset to "00:00" and hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(struct: TimerStruct) {
        try {
            if (audioRelaxService!!.player.isTimerEnabled) {
                timerContainer!!.visibility =  RelativeLayout.VISIBLE
                updateTimerValue()
            } else {
                timerLabel!!.text = "00:00"
                timerContainer!!.visibility =  RelativeLayout.GONE
            }
        }catch (e : Exception){}
    }

    /**
     * Run by runnableCode every second. While the service is unbound, the !! throws into the catch
     * and the view is left unchanged.
     */
    private fun updateTimerView() {
        try {
            if (audioRelaxService!!.player.isTimerEnabled) {
                timerContainer!!.visibility = RelativeLayout.VISIBLE
                updateTimerValue()
            } else {
                timerLabel!!.text = "00:00"
                timerContainer!!.visibility = RelativeLayout.GONE
            }
        } catch (e : Exception){}
    }

    /**
     * Dispatches on the action string after trimming characters up to space from both ends, so "
     * dataReady " still matches; unknown strings are ignored. "CheckIfforegroundIsNeeded" stops
     * the service only when no track is playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ActionsStruct) {
        try {
            when (event.act.trim { it <= ' ' }) {
                "statusUpdated" -> updateButtonStatus()
                "CheckIfforegroundIsNeeded" -> if (!audioRelaxService!!.player.atLeastOnePlaying()) audioRelaxService!!.StopServiceNow()
                "max_limit_sound_reached" -> {
                    // A plain informational dialog whose single button only closes it; nothing
                    // else changes.
                    val builder = AlertDialog.Builder(this@RelaxingMusicMain)
                    builder.setTitle(getString(R.string.maximum_sounds_title))
                    builder.setMessage(getString(R.string.maximum_sounds_desc))
                    builder.setNegativeButton("Ok"
                    ) { dialog, _ -> dialog.cancel() }
                    val dialog: Dialog = builder.create()
                    dialog.show()
                }
                "missing_notification_alert" -> {
                    val builder = AlertDialog.Builder(this@RelaxingMusicMain)
                    builder.setTitle("Notifications disabled")
                    builder.setMessage("Enable notifications for this app so playback can continue when you leave this screen.")
                    builder.setNegativeButton("Ok"
                    ) { dialog, _ -> dialog.cancel() }
                    val dialog: Dialog = builder.create()
                    dialog.show()
                }
                "loadingShow" -> try{
                    // The indeterminate flag is switched on with the visibility and off again in
                    // "loadingHide".
                    val progressBar: ProgressBar = findViewById(R.id.progressBar)!!
                    progressBar.visibility = View.VISIBLE
                    progressBar.isIndeterminate = true
                } catch(e : Exception){}
                "dataIssue" -> try {
                    // Shows the retry panel; its retryButton hides the panel again and reruns
                    // GetData.
                    findViewById<View>(R.id.retry)!!.visibility = View.VISIBLE
                } catch(e : Exception){}
                "dataReady" -> try {
                    // Reveals the playback controller and hides any retry panel left from an
                    // earlier failure.
                    findViewById<View>(R.id.controller)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.retry)!!.visibility = View.GONE
                }catch(e : Exception){}
                "loadingHide" -> try {
                    val progressBar: ProgressBar = findViewById(R.id.progressBar)!!
                    progressBar.visibility = View.GONE
                    progressBar.isIndeterminate = false
                } catch(e : Exception){}
            }
        }catch(e : Exception){}
    }

    /**
     * Refreshes feature data through _AppShared, then answers event.handler.cb. If featuresData is
     * missing or reading it throws, concurrent playback counts as enabled and the request is
     * accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FeatureCheckerCallback) {
       _AppShared.getInstance().CheckFeatureData(this){ _, _ ->
           // Concurrent playback allowed (or unknown): always accept
           val concurrentEnabled = try {
               _AppShared.getInstance().featuresData!!.concurrentEnabled
           } catch (e : Exception) {
               true
           }
           if (concurrentEnabled) {
               event.handler.cb(true, "")
           } else {
               try {
                   // With concurrency off, the callback gets true only when nothing is playing.
                   // While something plays, both inner branches answer false, whatever the event
                   // type. If the service is unbound, the exception is swallowed and cb is never
                   // called.
                   if (audioRelaxService!!.player.atLeastOnePlaying()) {
                       if (event.type == "music" && audioRelaxService!!.player.IsMusicPlaying()) {
                           event.handler.cb(false, "")
                       } else {
                           event.handler.cb(false, "")
                       }
                   } else {
                       event.handler.cb(true, "")
                   }
               } catch (e : Exception) {}
           }
       }
    }

    /**
     * Brings the timer, track count, play/stop toggle and chooser list in line with the service
     * state. It runs on "statusUpdated" and after play or stop clicks. A null service or view
     * stops the remaining steps at the point where it is reached.
     */
    fun updateButtonStatus() {
        try {
            if (!audioRelaxService!!.player.isTimerEnabled) {
                timerContainer!!.visibility = RelativeLayout.GONE
            } else {
                updateTimerValue()
                timerContainer!!.visibility = RelativeLayout.VISIBLE
            }
            updateTracksNumber()
            // The action_play label flips between pause and play text, along with which of PlayAct
            // and StopAct is visible.
            if (audioRelaxService!!.player.atLeastOnePlaying()) {

                //UI
                findViewById<TextView>(R.id.action_play)!!.setText(R.string.action_pause)
                PlayAct!!.visibility = View.GONE;
                StopAct!!.visibility = View.VISIBLE;

            } else {
                findViewById<TextView>(R.id.action_play)!!.setText(R.string.action_play)
                PlayAct!!.visibility = View.VISIBLE;
                StopAct!!.visibility = View.GONE;
            }

            // The adapter exists only after the chooser has been opened once, and the panel can
            // only be visible after that, so this check also keeps the !! from reaching a null
            // adapter.
            if (chooseDialog!!.visibility == View.VISIBLE) {
                adapter!!.notifyDataSetChanged()
            }
        }catch (e : Exception){}
    }

    /**
     * Formats the remaining time as mm:ss, treating GetCurrentDiffTime as seconds. For example,
     * 125 gives min = floor(2.08) = 2 and sec = 125 - 120 = 5, shown as "02:05". Minutes are not
     * capped at 59, so 3700 shows "61:40".
     */
    fun updateTimerValue() {
        try {
            val diff = audioRelaxService!!.player.GetCurrentDiffTime()
            val min = Math.floor((diff / 60f).toDouble()).toLong()
            val sec = (diff - min * 60f).toLong()
            var strMin = ""
            // Only values below 10 get a leading zero; larger values are printed as they are.
            strMin += if (min < 10) "0$min" else "" + min
            strMin += ":"
            strMin += if (sec < 10) "0$sec" else "" + sec
            timerLabel!!.text = strMin
        } catch (e : Exception){}
    }

    /**
     * Shows the playing count against a fixed 3, e.g. "2/3" followed by the localized word for
     * sounds.
     */
    fun updateTracksNumber(){
        try {
            val playingCount = audioRelaxService!!.player.CurrentPlayingSoundNumber()
            tracksNumber!!.text = "$playingCount/3 ${getString(R.string.sounds)}"
        }catch (e : Exception){}
    }

    /**
     * The first back press only hides the chooser overlay; the activity closes only when the
     * overlay is already hidden.
     */
    public override fun onBackPressed() {
        if ( chooseDialog!!.visibility == View.VISIBLE ) {
            chooseDialog!!.visibility = View.GONE
        }else{
            super.onBackPressed()
            finish()
        }
    }

    /**
     * Follows the same rule as back navigation and always reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (chooseDialog!!.visibility == View.VISIBLE) {
            chooseDialog!!.visibility = View.GONE
            return true
        }
        finish()
        return true
    }

    /**
     * setContentView must run before any findViewById. The service is not bound here, since
     * onStart does that, so taps made before the connection arrives hit the catch blocks and do
     * nothing. GetData at the end starts both network loads.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relaxing_music_main)

        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this,"view","natural-remedies://view/relax-music")

        // The ad manager is given the layout's containerView to host its ads.
        mAdManager_InsideActivity = AdManager_InsideActivity( this,this,
            findViewById(R.id.containerView),
            "view")

        timerContainer  = findViewById(R.id.timerContainer)
        timerLabel = findViewById(R.id.timerLabel)
        gallerySwitcher = findViewById(R.id.gallerySwitcher)

        //Riempi il controllo
        controller = findViewById(R.id.controller)
        chooseDialog = findViewById(R.id.chooseDialog)

        ChooseAct = findViewById(R.id.ChooseAct)
        PlayAct = findViewById(R.id.PlayAct)
        BgAct = findViewById(R.id.BgAct)
        StopAct = findViewById(R.id.StopAct)

        currentPlaying = CurrentPlayingHelper(this)

        // At start, action_stop carries the pause text and action_play the play text;
        // updateButtonStatus later changes only action_play.
        findViewById<TextView>(R.id.action_stop)!!.setText(R.string.action_pause)
        findViewById<TextView>(R.id.action_play)!!.setText(R.string.action_play)

        // Set up the toolbar.
        val toolbar: Toolbar = findViewById(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        try {
            val actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }catch(e : Exception ){}
        // An empty title keeps the toolbar to just the up arrow and menu.
        title = ""

        currentPlaying = CurrentPlayingHelper(this)

        //carica immagine
        try{
            // Loads the blurred static backdrop, with the host taken from AppConfigurationCore; it
            // is hidden while gallery mode is on.
            Glide.with(this).load("https://${AppConfigurationCore.Shared.imageUrl}/static/app/natural-remedies/min/apprelax2blurred.webp").centerCrop().into(findViewById<ImageView>(R.id.blurred)!!)
        }catch (e : Exception){}

        findViewById<View>(R.id.retryButton)!!.setOnClickListener {
            try {
                findViewById<View>(R.id.retry)!!.visibility = View.GONE
                GetData()
            }catch (e : Exception) {}
        }

        // Acts as a toggle. If anything plays, the service stops and an interstitial is triggered.
        // Otherwise getRandom(2) returning 0 plays a random music entry, and any other result
        // plays a random sound. While the dataBlock lists are still empty, the index access
        // throws, so nothing plays and updateButtonStatus is skipped.
        PlayAct?.setOnClickListener {
            try{
                if (audioRelaxService!!.player.atLeastOnePlaying()) {
                    audioRelaxService!!.StopServiceNow()
                    Interstitial.getInstance().TriggerNewView(this, false, true) {}
                }
                else {
                    if (AudioRelaxApi.getRandom(2) == 0) {
                        val sId = AudioRelaxApi.getRandom(dataBlock.music.size)
                        AudioRelaxApi.Play(audioRelaxService, this, "music", dataBlock.music[sId].fname)
                    } else {
                        val sId = AudioRelaxApi.getRandom(dataBlock.sounds.size)
                        AudioRelaxApi.Play(audioRelaxService, this, "sound", dataBlock.sounds[sId].fname)
                    }
                }
                updateButtonStatus()
            }catch (e : Exception){}
        }
        // Runs exactly the same toggle as PlayAct, so whichever of the two buttons is visible
        // behaves identically.
        StopAct?.setOnClickListener {
            try{
                if (audioRelaxService!!.player.atLeastOnePlaying()) {
                    audioRelaxService!!.StopServiceNow()
                    Interstitial.getInstance().TriggerNewView(this, false, true) {}
                }
                else {
                    if (AudioRelaxApi.getRandom(2) == 0) {
                        val sId = AudioRelaxApi.getRandom(dataBlock.music.size)
                        AudioRelaxApi.Play(audioRelaxService, this, "music", dataBlock.music[sId].fname)
                    } else {
                        val sId = AudioRelaxApi.getRandom(dataBlock.sounds.size)
                        AudioRelaxApi.Play(audioRelaxService, this, "sound", dataBlock.sounds[sId].fname)
                    }
                }
                updateButtonStatus()
            }catch (e : Exception){}
        }

        // Set user interaction on views
        ChooseAct?.setOnClickListener {
            try{
                // Each opening rebuilds the chooser's adapter, layout manager and listeners.
                show_chooseDialog()
            }catch (e : Exception){}
        }
         // Toggles gallery mode. Turning it on first clears any pending gallery callbacks so only
         // one loop exists, keeps the screen awake, and swaps the blurred backdrop for the
         // switcher. Turning it off goes through InterruptThread.
         BgAct?.setOnClickListener {
            if (keepScreenOn) {
                _ApiV2.LogEvent(it.context, "relaxMusic/gallery/off", "relaxContent")
                InterruptThread()
            } else {
                mHandlerBg.removeCallbacks(runnableCodeBg)
                mHandlerBg.removeCallbacksAndMessages(null)
                _ApiV2.LogEvent(it.context, "relaxMusic/gallery/on", "relaxContent")
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                gallerySwitcher?.visibility = View.VISIBLE
                keepScreenOn = true
                findViewById<TextView>(R.id.action_background)!!.setText(R.string.action_static_background)
                findViewById<View>(R.id.blurred)!!.visibility = View.GONE
                // Posted after keepScreenOn is set to true, so the first run loads an image
                // immediately instead of waiting 20 s.
                mHandlerBg.post(runnableCodeBg)
            }
        }

        //data
        GetData()

        _ApiV2.LogEvent(this, "relaxAreaHome", "appView")


        // Passes 1, so the dialog's circular reveal grows from the top edge.
        timerContainer?.setOnClickListener {
            TimerSet(1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.relaxing_music_menu, menu)
        return true
    }

    /**
     * Builds a custom timer dialog with hour and minute pickers. i1 only chooses the reveal
     * origin: 0 starts at the bottom edge and any other value at the top. Every caller shown
     * passes 1.
     */
    fun TimerSet(i1: Int){
        try{
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.timer_picker_dialog)

            //You can then set the TextView programmatically on your dialog:
            var title = dialog.findViewById<TextView>(R.id.featuresButtonTitle)!!
            title.setText(R.string.popup_timer_desc)

            //Number Picker
            val mPicker = dialog.findViewById<NumberPicker>(R.id.minutes_picker)!!
            val hPicker = dialog.findViewById<NumberPicker>(R.id.hours_picker)!!

            try {
                // These come from the player's last values. If the service is unbound, the pickers
                // keep their layout defaults.
                mPicker.value = audioRelaxService!!.player.lastMinutes
                hPicker.value = audioRelaxService!!.player.lastHour
            }catch(e : Exception){}

            //Close dialog
            dialog.findViewById<View>(R.id.close)!!.setOnClickListener{
                dialog.dismiss()
            }

            val noTimerButton = dialog.findViewById<Button>(R.id.button_no_timer)!!
            noTimerButton.setOnClickListener {
                try {
                    audioRelaxService!!.player.DisableTimer()
                }catch (e : Exception){}

                try {
                    // Only the tick stops here. The container is hidden by updateButtonStatus or a
                    // TimerStruct event once they see the timer off.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.removeCallbacks(runnableCode)
                }catch (e : Exception){}

                dialog.dismiss()
            }
            // With the service unbound, this !! throws into the outer catch and the dialog is
            // never shown.
            if (!audioRelaxService!!.player.isTimerEnabled) {
                noTimerButton.visibility = View.GONE
            }

            val okButton = dialog.findViewById<Button>(R.id.button_set)!!
            okButton.setOnClickListener {
                try {
                    // SetTimer takes hours first, then minutes. The logged event is in
                    // minutes:hours order, e.g. "setTimer/30:1".
                    audioRelaxService!!.player.SetTimer(hPicker.value, mPicker.value)
                    _ApiV2.LogEvent(it.context,"setTimer/${mPicker.value}:${hPicker.value}","relaxContent")
                }catch (e : Exception){}

                try {
                    // Whether the tick restarts depends on the player's state after SetTimer, not
                    // on the values picked, so a choice the player rejects leaves the countdown
                    // stopped.
                    if (audioRelaxService!!.player.isTimerEnabled) {
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.removeCallbacks(runnableCode)
                        mHandler.post(runnableCode)
                    }
                    else{
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.removeCallbacks(runnableCode)
                    }
                }catch (e : Exception){}

                dialog.dismiss()
            }

            // The reveal is posted through title so it runs after layout, when decorView has a
            // real size. For example, a 600x800 decor with i1 = 1 grows from (300, 0), with the
            // radius going from 20 to 800.
            dialog.show()
            // Circular reveal once the dialog is laid out
            title.post {
                try {
                    val r = dialog.window!!.decorView
                    val anim = ViewAnimationUtils.createCircularReveal(
                        r,
                        r.width / 2,
                        if (i1 == 0) r.height else 0,
                        20f,
                        r.height.toFloat()
                    )
                    anim.duration = 500
                    anim.start()
                } catch (e : Exception) {}
            }
        }
        catch (e : Exception){}
    }

    /**
     * Shows the overlay, then looks up its views again and wires a new adapter and layout manager
     * each time, replacing earlier listeners. The two tab buttons set adapter.currentSelected to
     * "sounds" or "bgMusic" and let currentPlaying redraw.
     */
    private fun show_chooseDialog() {
        chooseDialog!!.visibility = View.VISIBLE
        tracksNumber = chooseDialog!!.findViewById(R.id.tracksNumber)

        tracksNumber = chooseDialog!!.findViewById(R.id.tracksNumber)
        singleSourceVolume = chooseDialog!!.findViewById(R.id.singleSourceVolume)
        list = chooseDialog!!.findViewById(R.id.list)

        // Tints both the track and the thumb white so the slider matches the dark overlay.
        singleSourceVolume?.progressDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        singleSourceVolume?.thumb?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        list  = chooseDialog!!.findViewById(R.id.list)
        list?.setHasFixedSize(true)


        //use a linear layout manager
        llm = LinearLayoutManager(this)
        list?.layoutManager = llm

        adapter = AudioChooserDialogAdapter(this)
        list?.adapter = adapter

        chooseDialog!!.findViewById<View>(R.id.sounds)!!.setOnClickListener {
            val adapter = adapter!!
            adapter.currentSelected = "sounds"
            currentPlaying!!.Select()
        }

        chooseDialog!!.findViewById<View>(R.id.bgSounds)!!.setOnClickListener {
            val adapter = adapter!!
            adapter.currentSelected = "bgMusic"
            currentPlaying!!.Select()
        }

        // Any change, including programmatic ones since fromUser is ignored, sets the player's
        // global volume to progress / 10. For example, progress 7 becomes 0.7f, which is then
        // applied with SetGlobalVolume.
        singleSourceVolume?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                try {
                    if (audioRelaxService != null) {
                        audioRelaxService!!.player.globalVolume = progress / 10f
                        audioRelaxService!!.player.SetGlobalVolume()
                    }
                } catch (e : Exception) {}
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Runs last so the helper finds the adapter and layout manager already attached.
        currentPlaying!!.ShowChooserDialog()
    }

    /**
     * Only the timer and help items are handled here; other items go to the superclass, and the up
     * arrow is handled by onSupportNavigateUp.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.timer -> {
                TimerSet(1)
                true
            }

            R.id.help ->{
                SetHelpView()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The first call inflates the help stub and fills it. Later calls only toggle its visibility,
     * and the background and close views call back here to do that.
     */
    fun SetHelpView() {
        try {
            val ribbon = helpView
            if (ribbon != null) {
                if (ribbon.visibility == View.VISIBLE) {
                    ribbon.visibility = View.GONE
                } else {
                    ribbon.visibility = View.VISIBLE
                }
                return
            }

            // A ViewStub can be inflated only once, so the inflated view is kept in helpView and
            // reused.
            helpView = findViewById<ViewStub>(R.id.helpLayout)!!.inflate()

            //Imposta l'immagine con Glide
                try {
                    val img: ImageView? = helpView?.findViewById(R.id.image)
                    Glide.with(this).load("http://cloud-image.example/v1/app.relax/s3/app.relax/icon/apprelax2.jpg/get/200x200.jpg")
                        .centerInside().into(img!!)
                }catch(e: Exception){}

            val text = helpView?.findViewById<TextView>(R.id.text)
            // Fetches help HTML for the current language. If the request fails, the text view
            // keeps its layout default.
            _ApiHttpMethods.genericGet(this,"http://cdn-data.example/_DataLake_/natural_remedies_info/relaxArea_${Language.getInstance(this).getLanguage()}.html"
            ) { success, html ->
                if (success) {
                    // From Android N onward, the flag-taking fromHtml is used; older versions only
                    // have the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        text?.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        text?.text = Html.fromHtml(html)
                    }
                }
            }

            //onClick Listener if needed
            val background = helpView?.findViewById<View>(R.id.mainBgHelp)
            background?.setOnClickListener {
                SetHelpView()
            }

            //Add close click listener
            val close = helpView?.findViewById<View?>(R.id.close)
            close?.let {
                close.contentDescription = "Close"
                close.setOnClickListener {
                    SetHelpView()
                }
            }
        } catch (e : Exception) {}
    }

    /**
     * Turns gallery mode off. It logs the event, clears keep-screen-on, removes the 20-second loop
     * and resets the flag, then restores the button label and blurred backdrop. It runs from
     * BgAct, onPause and onDestroy, so the gallery never survives a paused screen.
     */
    fun InterruptThread() {
        _ApiV2.LogEvent(this, "relaxMusic/gallery/InterruptThread", "relaxContent")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mHandlerBg.removeCallbacks(runnableCodeBg)
        mHandlerBg.removeCallbacksAndMessages(null)
        keepScreenOn = false
        try {
            findViewById<TextView>(R.id.action_background)!!
                .setText(R.string.action_dynamic_background)
            gallerySwitcher!!.visibility = View.GONE
            findViewById<View>(R.id.blurred)!!.visibility = View.VISIBLE

        } catch (_: Exception) {
        }
        //Rimuovi il contenuto della gallery
        try {
            // nextView is the switcher's hidden child. Removing it leaves the currently shown
            // image in place; a child that is not an ImageView fails the cast and is skipped by
            // the catch.
            gallerySwitcher!!.clearAnimation()
            val ogg: ImageView = gallerySwitcher!!.nextView as ImageView
            gallerySwitcher!!.removeView(ogg)
        } catch (_: Exception) {
        }
    }

    /**
     * Creates a new ImageView, loads a random name from dataBlock.background into it, and flips
     * the switcher to it. If the background list is empty, the index access throws and the
     * switcher stays as it is.
     */
    fun LoadNextImage() {
        try {
            val inChild: ImageView = ImageView(this)
            inChild.scaleType = ImageView.ScaleType.CENTER_CROP

        if (keepScreenOn) {
            val images = dataBlock.background
            val imageUrl = "http://static-images.example/relaxApp/images/" + images[AudioRelaxApi.getRandom(images.size)]
                try {
                    Glide.with(inChild.context).load(imageUrl).centerCrop().into(inChild)
                } catch (_: Exception) {
                }
                //Rimuovo la vecchia
                try {
                    // A ViewSwitcher accepts at most two children, so the hidden one is dropped
                    // before adding the new view; otherwise addView would throw on the third
                    // child.
                    val ogg: ImageView? = gallerySwitcher!!.nextView as? ImageView
                    if (ogg != null) {
                        gallerySwitcher!!.removeView(ogg)
                    }
                } catch (_: Exception) {
                }
                //Aggiungo la nuova
                gallerySwitcher!!.addView(inChild)
                gallerySwitcher!!.showNext()
            }
        }catch (e : Exception){}
    }

    /**
     * When this callback runs, only the inside-activity ad is reloaded, so it fits the new
     * configuration.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
         super.onConfigurationChanged(newConfig)
        try {
            mAdManager_InsideActivity?.adManager?.reloadAd()
        } catch (e : Exception){}
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the instance arrives later and asynchronously
     * in mConnection.
     */
    fun BindService() {
        val intent = Intent(this, AudioRelaxService::class.java)
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * unbindService throws for a connection that is not bound, such as when the bind never
     * succeeded, so the error is swallowed.
     */
    fun UnBindService() {
        try {
            unbindService(mConnection)
        } catch (e : Exception){}
    }

    /**
     * Registering on EventBus before posting means this activity itself receives "loadingHide", as
     * well as the events that onServiceConnected posts later.
     */
    override fun onStart() {
        super.onStart()

        // Bind the service
        BindService()

        EventBus.getDefault().register(this)
        EventBus.getDefault().post(ActionsStruct("loadingHide"))
    }

    /**
     * Unregistering here means events posted while the screen is stopped, including the delayed
     * ones from onServiceConnected, reach no handler in this activity. The countdown tick is also
     * stopped.
     */
    override fun onStop() {
        super.onStop()

        // Unbind the service
        UnBindService()

        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacks(runnableCode)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Stops the service when nothing is playing, when audio plays but the service is not in the
     * foreground, or when the "audioRelaxService" notification channel is disabled. The gallery is
     * then switched off before super.onPause.
     */
    override fun onPause() {
        try {
            audioRelaxService?.let {
                if (!audioRelaxService!!.player.atLeastOnePlaying()) audioRelaxService!!.StopServiceNow()

                if (audioRelaxService!!.player.atLeastOnePlaying() && !isServiceRunningInForeground(this,
                        AudioRelaxService::class.java)) {
                    audioRelaxService!!.StopServiceNow()
                }

                //Check sulle notifiche
                if (audioRelaxService!!.player.atLeastOnePlaying() && !_ApiV2.isNotificationChannelEnabled(this, "audioRelaxService")) {
                    audioRelaxService!!.StopServiceNow()
                }
            }
        }catch (e : Exception){}

        try{
            InterruptThread()
        }catch (e : Exception){}

        super.onPause()
    }

    /**
     * Stops the service whether or not anything is playing, then ends the gallery loop.
     */
    override fun onDestroy() {
        try {
            audioRelaxService?.StopServiceNow()
        }catch (e : Exception){}
        try{
            InterruptThread()
        }catch (e : Exception){}
        super.onDestroy()

    }

    /**
     * Shows the loader and starts two independent requests: the language-specific track list and
     * the news list. On list success, "dataReady" is posted and dataBlock is replaced; on failure,
     * "dataIssue" brings up the retry panel.
     */
    fun GetData(){
        EventBus.getDefault().post(ActionsStruct("loadingShow"))
        //Live data
        GetData.get("https://relax-list.example/api/v1/list/${Language.getInstance(this).getLanguage()}"){ fse, details ->
            EventBus.getDefault().post(ActionsStruct("loadingHide"))
            if (fse) {
                EventBus.getDefault().post(ActionsStruct("dataReady"))
                dataBlock = Gson().fromJson(details, DataStruct::class.java)
            } else {
                EventBus.getDefault().post(ActionsStruct("dataIssue"))
            }
        }

        //News system
        GetData.get("https://cdn-news.example/v8/s3-data/app.relax/news.json"){ fse, details ->
            if (fse) {
                val newsList = Gson().fromJson( details, Array<String>::class.java)
                try {
                    // Gson returns null for an empty body, so the loop throws and the catch leaves
                    // newsMap as it was; entries added earlier are kept.
                    for (str in newsList) newsMap.put(str, true)
                }catch(e : Exception){}
            }
        }

    }

    companion object {

        /**
         * Returns the foreground flag of the first running service whose class name matches, or
         * false when none does; on recent Android versions, getRunningServices lists only the
         * caller's own services.
         */
        fun isServiceRunningInForeground(context: Context, serviceClass: Class<*>): Boolean {
            val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return service.foreground
                }
            }
            return false
        }
    }

}
