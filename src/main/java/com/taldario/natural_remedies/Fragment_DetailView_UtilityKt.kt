/*
 * Extension functions on Fragment_DetailView open the YouTube video named by VideoToWatch and size
 * the detail screen's text views. OpenVideoReq decides from a stored preference, Remote Config
 * values and a random draw whether to first show a subscribe dialog; otherwise it calls
 * OpenVideoNow. OpenVideoNow logs the event and then starts a view intent for the video URL.
 * SetTextSize applies fixed size presets and, for "v2" posts, adds remotely configured extras to
 * the title. Two generic helpers read Parcelable lists from a Bundle or Intent across API levels.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault

import kotlin.math.ceil

fun Fragment_DetailView.OpenVideoNow() {
    try
    {
        // A blank or whitespace-only id returns before anything is logged or launched.
        if (VideoToWatch.trim() == "")
            return

        _ApiV2.LogEvent(
            requireContext(),
            "openVideo/$VideoToWatch",
            "video" )


        // If featuresData is null, the !! throws and the empty catch falls through to the intent
        // below, so a missing features object is handled the same as videoPlayerMode being true.
        try {
            val dataFeat = _AppShared.getInstance().featuresData!!
            if (!dataFeat.videoPlayerMode) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$VideoToWatch")))
                return
            }
        }
        catch (ex:Exception){ /* Do nothing! */ }

        var intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.youtube.com/watch?v=$VideoToWatch")
        )

        // The force_fullscreen extra is added only when the Remote Config flag
        // youtubeForceFullScreen is true.
        if(
            FirebaseRemoteConfig.getInstance().getBoolean("youtubeForceFullScreen")
        ) {
            intent.putExtra("force_fullscreen",true)
        }

        startActivity(intent)
    }catch (_:Exception){}
}

fun Fragment_DetailView.OpenVideoReq() {
    try {
        if (VideoToWatch.trim() == "")
            return

        // activity!! throws when the fragment is detached; the outer catch swallows that, so
        // nothing is opened.
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        var haveSubOnYoutube = preferences.getBoolean("youtubeSubscriber", false)

        if (!FirebaseRemoteConfig.getInstance().getBoolean("nr_a_youtube_channel_ask")) {
            OpenVideoNow()
            return
        }
        if (haveSubOnYoutube) {
            OpenVideoNow()
            return
        }

        // Math.random() is in [0,1), so this yields 0 to 100, with 0 only for an exact zero draw.
        // Example: a percentage of 30 passes for draws 0 to 29, roughly 30 in 101 calls.
        val randomPerc = ceil(Math.random() * 100).toInt()

        if (randomPerc < FirebaseRemoteConfig.getInstance().getLong("nr_a_youtube_channel_ask_perc")) {

            // The flag is stored before showing the dialog, so the user is asked only once
            var edit = preferences.edit()
            edit.putBoolean("youtubeSubscriber", true)
            edit.apply()


            // The positive button opens the channel page but does not start the video; the
            // negative button plays the video and closes the dialog.
            val builder =
                AlertDialog.Builder(mContext)
                    .setMessage(Language.getInstance(mContext).get_("subscibe_youtube_ask"))
                    .setPositiveButton(Language.getInstance(mContext).get_("subscibe_youtube_ask_yes"))
                    { di, i ->
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/CHANNEL_ID?sub_confirmation=1"))
                        )
                    }
                    .setNegativeButton(Language.getInstance(mContext).get_("subscibe_youtube_ask_no"))
                    { di, i ->
                        OpenVideoNow()
                        di.cancel()
                    }
                    .setCancelable(true)
                    .setTitle(Language.getInstance(mContext).get_("home"))
                    .setIcon(R.mipmap.ic_launcher)
            val alert = builder.create()
            alert.show()
            return
        }
        // Draws at or above the configured percentage skip the dialog.
        OpenVideoNow()
    }catch (_:Exception){}
}

fun Fragment_DetailView.SetTextSize(
    postType: String,
    textSize: Int,
    title:TextView?,
    medio: TextView?,
    sub_title_1:TextView?,
    sub_title_2: TextView?,
    subtitle_3: TextView?,
    subtitle_desc: TextView?
) {
    // Zero or negative sizes skip these presets; 2 selects the large set and any other positive
    // value the standard set. Example: textSize 1 gives a 20sp title, 16sp body and 10dp extra
    // line spacing.
    if (textSize > 0) {
        val titleSize = if (textSize == 2) 24 else 20
        val textSizeVal = if (textSize == 2) 20 else 16
        val textHint = if (textSize == 2) 12 else 10
        val SubtitleTextDimen = if (textSize == 2) 24 else 18
        title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat())
        // The 8dp added spacing is converted to pixels for this display, with the multiplier kept
        // at 1.
        title?.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F,
                getResources().getDisplayMetrics()
            ), 1F
        )
        medio?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeVal.toFloat())
        medio?.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                textHint.toFloat(),
                getResources().getDisplayMetrics()
            ), 1F
        )
        sub_title_1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, SubtitleTextDimen.toFloat())
        sub_title_2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, SubtitleTextDimen.toFloat())
        subtitle_3?.setTextSize(TypedValue.COMPLEX_UNIT_SP, SubtitleTextDimen.toFloat())
        subtitle_desc?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeVal.toFloat())
        subtitle_desc?.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                textHint.toFloat(),
                getResources().getDisplayMetrics()
            ), 1F
        )
    }
    // For "v2" posts the title size and spacing set above are overridden. A non-numeric or missing
    // config value counts as 0. Example: textSize 2 with "detail/mainTitleSize" set to "2" gives a
    // 22sp title; textSize 0 gives 17sp and 15dp spacing.
    if (postType == "v2") {
        var titleSize = if (textSize == 1) 16 else if (textSize == 2) 20 else 17
        var textHint = if (textSize == 1) 10 else if (textSize == 2) 12 else 15
        var titleExtra = getGlobalConfigOrDefault("detail/mainTitleSize", "0")?.toFloatOrNull() ?: 0F
        getGlobalConfigOrDefault("detail/mainTitleSize", "0")?.toFloatOrNull()
        var textExtra = getGlobalConfigOrDefault("detail/MainTitleLineSize", "0")?.toFloatOrNull() ?: 0F
        title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize + titleExtra )
        title?.setLineSpacing(
            TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, textHint+textExtra,
                getResources().getDisplayMetrics()
            ), 1F
        )
    }
}

/**
 * API 33 and later use the class-typed overload; older versions call the deprecated untyped one.
 */
inline fun <reified T: Parcelable> Bundle.parcelableArrayList(key: String): java.util.ArrayList<T>? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableArrayList(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayList(key)
}

/**
 * Same version split as the Bundle helper, for Intent extras.
 */
inline fun <reified T: Parcelable> Intent.parcelableArrayList(key: String): java.util.ArrayList<T>? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableArrayListExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayListExtra(key)
}
