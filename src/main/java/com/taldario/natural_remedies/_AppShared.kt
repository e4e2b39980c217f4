/*
 * Holds process-wide app state behind a lazily created singleton: sharing availability flags, a
 * click debounce timestamp, downloaded feature data and the global config. Callers must go through
 * getInstance to reach the shared copy, because a directly constructed object keeps its own
 * fields. The sharer checks probe installed apps by intent resolution and announce completion on
 * the default EventBus. CheckFeatureData fills featuresData from memory, then from stored
 * preferences, then from a form POST whose response also refreshes the stored copy. getImageAsBest
 * builds an image URL from a preference and the display density.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.relax.structs.FeaturesData
import com.taldario.structs.HandlerCB
import com.taldario.structs._SharedDataStructMsg
import java.net.URLEncoder
import kotlin.math.ceil
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus

/**
 class with all info shared
 */
class _AppShared {
    /**
     * Sharer flags for whatsapp, facebook, messenger and pinterest. 0 means not yet checked, 1
     * means a matching app resolved, and -1 means it did not or the probe is disabled. A probe
     * that throws leaves its flag at 0.
     */
    @JvmField var whatsapp:Int = 0
    @JvmField var facebook:Int = 0
    var messenger:Int = 0
    @JvmField var pinterest:Int = 0
    @JvmField var shopFrom:String = ""

    /**
     * Elapsed-realtime value of the last accepted click. canClickButton and canClick share it, so
     * a click accepted by one also starts the other's window.
     */
    var mLastClick: Long = 0

    var appId:String = "rimedi_naturali"

    /**
     * Null until CheckFeatureData loads it from preferences or from the server.
     */
    var featuresData: FeaturesData? = null

    @JvmField var globalConfig:_AppSharedGlobalConfigStruct? = null

    private val channel_id = "natural_remedies"

    private var tokenAlreadyStored = false
    private var cacheAlreaduEmtied = false
    private val server = "https://settings.example/"

    /**
     * create the default global config
     * if it is not set yet
     */
    fun getGlobalConfig() {
        try {
            // An existing config is left untouched. Only a missing one is replaced by a default
            // with all five Android sharer flags switched on.
            if (globalConfig == null){
                globalConfig = _AppSharedGlobalConfigStruct()
                globalConfig!!.detailSharer_android = true
                globalConfig!!.detailSharer_android_whatsapp = true
                globalConfig!!.detailSharer_android_messenger = true
                globalConfig!!.detailSharer_android_facebook = true
                globalConfig!!.detailSharer_android_pinterest = true
            }
        }catch (e:Exception){}
    }

    private var initDone = false
    /**
     * initialize all
     */
    fun init(){
        // Only makes sure a global config exists; it neither runs the sharer checks nor loads
        // feature data.
        getGlobalConfig()
    }

    /**
     * return the image to dwnload
     * based on user bandwidth config
     * @param fname is the name of the image without suffix
     */
    fun getImageAsBest(mContext:Context, fname:String, width:Float, height:Float):String{
        var mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
        // An unset image_bandwidth reads as 0, which selects the resized big image. Any other
        // stored value keeps the fixed small JPEG URL.
        var bandwidth = mPreferences.getInt("image_bandwidth", 0)
        var tr = "https://s3-eu-west-1.amazonaws.com/app.natural.remedies/${fname}_small.jpg"

        if (bandwidth==0){
            val scale = mContext.resources.displayMetrics.density
            // width and height are treated as dp and converted to pixels with the display density,
            // rounding up. For example, 180 by 120 at density 2.75 gives 495 by 330.
            val widthPx = ceil(width * scale)
            val heightPx = ceil(height * scale)


            var newWidth = widthPx.toInt()
            var newHeight = heightPx.toInt()

            // Each side is capped at 1000 on its own, so the ratio can change. For example, 400 by
            // 300 at density 3 gives 1200 by 900, which is requested as 1000x900.
            if (heightPx > 1000){
                newHeight = 1000
            }
            if (widthPx > 1000){
                newWidth = 1000
            }

            tr = "https://images.example/v1/natural_remedies/s3/app.natural.remedies/${fname}_big.jpg/get/${newWidth}x${newHeight}.webp"
        }

        return tr

    }

    /**
     * know if the click on a button is allowed
     * or not
     */
    fun canClickButton():Boolean{
        // Preventing multiple clicks, using threshold of 1 second
        try {
            // Accepts at most one click per 1000 ms, measured on the elapsed clock so wall clock
            // changes have no effect. A rejected click does not move the window.
            if (SystemClock.elapsedRealtime() - mLastClick < 1000) {
                return false
            }
            mLastClick = SystemClock.elapsedRealtime()
        }catch (e:Exception){}
        return true
    }

    /**
     * know if the click is allowed
     * or not
     */
    fun canClick() : Boolean{
        // Preventing multiple clicks, using threshold of 350 milliseconds
        try {
            // Same rule with a 350 ms window. Because mLastClick is shared, canClick returns false
            // for 350 ms after an accepted canClickButton.
            if (SystemClock.elapsedRealtime() - mLastClick < 350) {
                return false
            }
            mLastClick = SystemClock.elapsedRealtime()
        }catch (e:Exception){}
        return true
    }

    /**
     * Use the features already in memory or the stored copy if available,
     * then download the features from the server again
     */
    fun CheckFeatureData(mContext:Context, cb: HandlerCB? = null){
        // Feature data already in memory short-circuits the method: the callback fires at once and
        // no request is sent.
        if (featuresData != null){
            if (cb != null) {
                try {
                    cb!!.cb(true, "")
                }catch (e:Exception){}
            }
            return
        }
        // notify turns false only after cached data parses, and it gates the network callback. So
        // this method calls cb at most once per call.
        var notify = true

        val mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
        val string = mPreferences.getString("_FeaturesData_2", "")
        try {
            // A blank stored string skips parsing. Malformed JSON throws into the catch below with
            // notify still true, so the server response notifies instead.
            if (!string!!.trim().isNullOrEmpty()){
                featuresData = Gson().fromJson(string, FeaturesData::class.java)
                notify = false
                if (cb != null) {
                    cb!!.cb(true, "")
                }
            }
        }catch (e:Exception){}
        // The request is sent even when the stored copy was used, so both the stored copy and
        // featuresData are refreshed for later calls.
        val builder = FormBody.Builder()
        builder.add("os","android")
        builder.add("language", Language.getInstance(mContext).getLanguage())
        builder.add("brand", Build.BRAND)
        builder.add("device", Build.DEVICE)
        builder.add("display", Build.DISPLAY)
        builder.add("hardware", Build.HARDWARE)
        builder.add("manufacturer", Build.MANUFACTURER)
        builder.add("cpu_abi", Build.CPU_ABI)
        builder.add("cpu_abi2", Build.CPU_ABI2)
        builder.add("id", Build.ID)
        builder.add("model", Build.MODEL)
        builder.add("product", Build.PRODUCT)
        builder.add("android_sdk_version", Build.VERSION.SDK_INT.toString())
        builder.add("code", "521")
        _ApiHttpMethods.genericPost(mContext,builder,"https://features.example/api/feature_checker/rimedi/execute") { type, data ->
            try{
                // On success the raw response is stored before it is parsed. An unparsable
                // response therefore still replaces the stored copy, while featuresData keeps its
                // previous value.
                if (type){
                    val mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
                    var editor = mPreferences.edit()
                    editor.putString("_FeaturesData_2", data)
                    editor.apply()
                    featuresData = try { Gson().fromJson(data, FeaturesData::class.java) } catch (e: Exception) { featuresData }
                    if (cb != null && notify) {
                        cb!!.cb(true, "")
                    }
                }else{
                    // A failed request also calls back with true and an empty message, so the
                    // caller proceeds exactly as on success.
                    if (cb != null && notify) {
                        cb!!.cb(true, "")
                    }
                }
            }catch (e:Exception){}
        }
    }

    /**
     * check all sharers
     */
    fun sharerChecker(fragment: Fragment) {
        // Once every flag is nonzero, the probes are skipped and only the event is posted. The
        // probes therefore repeat on each call until each one has finished without throwing.
        if (facebook != 0 && messenger != 0 && whatsapp != 0 && pinterest != 0){
            EventBus.getDefault().post(_SharedDataStructMsg("sharedRefreshed"))
            return
        }
        /**
         * FACEBOOK
         */
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
            sendIntent.type = "text/plain"
            sendIntent.setPackage("com.facebook.katana")

            // requireActivity throws when the fragment is not attached. The catch then leaves the
            // flag unchanged, possibly still 0, so a later call probes again.
            if (sendIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                facebook = 1
            } else {
                facebook = -1
            }
        }catch (e:Exception){
            //do nothing
        }

        /**
         * MESSENGER
         */
        messenger = -1

        /**
         * WHATSAPP
         */
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
            sendIntent.type = "text/plain"
            sendIntent.setPackage("com.whatsapp")

            if (sendIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                whatsapp = 1
            } else {
                whatsapp = -1
            }
        }catch (e:Exception){
            //do nothing
        }

        /**
         * PINTEREST
         */
        try {
            // The pin-create URL carries fixed sample parameters and is never opened. Only whether
            // an app in that package can handle the view intent matters.
            val url = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s",
                URLEncoder.encode("https://stackoverflow.com/questions/27388056/", "UTF-8"),
                URLEncoder.encode("http://cdn.sstatic.net/stackexchange/img/logos/so/so-logo.png", "UTF-8"),
                URLEncoder.encode("Pinterest sharing using Android intents", "UTF-8"))
            val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            sendIntent.setPackage("com.pinterest")

            if (sendIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                pinterest = 1
            } else {
                pinterest = -1
            }
        }catch (e:Exception){
            //do nothing
        }

        // Posted even when some probes threw, so listeners can still see 0 flags.
        EventBus.getDefault().post(_SharedDataStructMsg("sharedRefreshed"))
    }

    /**
     * check all sharers
     */
    fun sharerChecker(activity: Activity) {
        // Same flow as the Fragment overload, except that the facebook package comes from the
        // global config and the activity's package manager is used directly, so there is no
        // requireActivity failure path.
        if (facebook != 0 && messenger != 0 && whatsapp != 0 && pinterest != 0) {
            EventBus.getDefault().post(_SharedDataStructMsg("sharedRefreshed"))
            return
        }

        /**
         * FACEBOOK
         */
        try {
            val packageFacebook = getGlobalConfigOrDefault("shareWithFacebookAndroidPackage", "com.facebook.katana")

            // An empty package name or the value no marks facebook unavailable without resolving
            // anything.
            if (packageFacebook != "" && packageFacebook != "no") {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
                sendIntent.type = "text/plain"
                sendIntent.setPackage(packageFacebook)

                if (sendIntent.resolveActivity(activity.packageManager) != null) {
                    facebook = 1
                } else {
                    facebook = -1
                }
            }else{
                facebook = -1
            }
        }catch (e:Exception){
            //do nothing
        }

        /**
         * MESSENGER
         */
        messenger = -1

        /**
         * WHATSAPP
         */
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
            sendIntent.type = "text/plain"
            sendIntent.setPackage("com.whatsapp")

            if (sendIntent.resolveActivity(activity.packageManager) != null) {
                whatsapp = 1
            } else {
                whatsapp = -1
            }
        }catch (e:Exception){
            //do nothing
        }

        /**
         * PINTEREST
         */
        try {
            val url = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s",
                URLEncoder.encode("https://stackoverflow.com/questions/27388056/", "UTF-8"),
                URLEncoder.encode("http://cdn.sstatic.net/stackexchange/img/logos/so/so-logo.png", "UTF-8"),
                URLEncoder.encode("Pinterest sharing using Android intents", "UTF-8"))
            val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            sendIntent.setPackage("com.pinterest")

            if (sendIntent.resolveActivity(activity.packageManager) != null) {
                pinterest = 1
            } else {
                pinterest = -1
            }
        }catch (e:Exception){
            //do nothing
        }

        // The event carries only its fixed text. Listeners read the flags from this instance.
        EventBus.getDefault().post(_SharedDataStructMsg("sharedRefreshed"))
    }
    
    // ================== KOTLIN OBJECT SINGLETON ===================
    companion object {
        private var me:_AppShared? = null
        @JvmStatic
        
        /**
         * return the singleton
         */
        fun getInstance():_AppShared{
            // Created on the first call and returned unchanged afterwards, so every caller of
            // getInstance shares the same flags, timestamp and feature data.
            if (me == null){
                me = _AppShared()
            }
            return me!!
        }
    }

}
