/*
 * Extension functions that connect MainActivity to observed data, rating dialogs, route flags and
 * its options menu. The observer functions register the activity as owner and pass each update to
 * a plain handler function. The menu handler rebuilds the activity's menuMap key set and then
 * calls invalidateMenuIfNeeded, which redraws the options menu only when the concatenated keys
 * differ from menuMapHash. The top image view is inflated from its ViewStub on first use and kept
 * in mainActivitytopImage after that.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.common.GDPRChecker
import com.taldario.natural_remedies.common.RatingDialog

/**
 * Passes the activity as owner of the observation, so each loading change reaches
 * onGdprLoadingChanged.
 */
fun MainActivity.gdprObserver() {
    GDPRChecker.Shared.loading.observe(this) { onGdprLoadingChanged(this, it) }
}

/**
 * GONE takes the container out of the layout instead of only hiding it as INVISIBLE would.
 */
fun onGdprLoadingChanged(activity: MainActivity, loading: Boolean) {
    if (loading) {
        activity.bindingLight.gdprLoadingContainer.visibility = View.VISIBLE
    } else {
        activity.bindingLight.gdprLoadingContainer.visibility = View.GONE
    }
}

/**
 * Sets a session count of 5 and a threshold of 3 on the builder, and takes every label from
 * Language by key; a submitted feedback form goes to onRateMeWithNotNowFeedback.
 */
fun MainActivity.RateMeWithNotNow() {
    RatingDialog.Builder(this)
        .session(5)
        .threshold(3f)
        .title(Language.getInstance(this).get_("rate_esperienza_text"))
        .positiveButtonText(Language.getInstance(this).get_("rate_not_now"))
        .negativeButtonText(Language.getInstance(this).get_("rate_never"))
        .formTitle(Language.getInstance(this).get_("rate_feedback"))
        .formHint(Language.getInstance(this).get_("rate_improve"))
        .formSubmitText(Language.getInstance(this).get_("rate_submit"))
        .formCancelText(Language.getInstance(this).get_("rate_cancel"))
        .onRatingBarFormSumbit { feedback ->
            onRateMeWithNotNowFeedback(this, this, feedback)
        }.build().ShowRatingDialog((application as SubApp))
}

fun MainActivity.getLocale(rif: String): String {
    return Language.getInstance(this).get_(rif)

}

/**
 * Sends the feedback text first and only then shows PopupAlert.
 */
private fun onRateMeWithNotNowFeedback(context: Context, activity: MainActivity, feedback: String) {
    _Api.sendFeedback(context, feedback)
    activity.PopupAlert()
}

/**
 * Same dialog as RateMeWithNotNow except that no session count is set.
 */
fun MainActivity.RateMe() {
    RatingDialog.Builder(this)
        .threshold(3f)
        .title(Language.getInstance(this).get_("rate_esperienza_text"))
        .positiveButtonText(Language.getInstance(this).get_("rate_not_now"))
        .negativeButtonText(Language.getInstance(this).get_("rate_never"))
        .formTitle(Language.getInstance(this).get_("rate_feedback"))
        .formHint(Language.getInstance(this).get_("rate_improve"))
        .formSubmitText(Language.getInstance(this).get_("rate_submit"))
        .formCancelText(Language.getInstance(this).get_("rate_cancel"))
        .onRatingBarFormSumbit { feedback ->
            onRateMeFeedback(this, this, feedback)
        }.build().ShowRatingDialog((application as SubApp))
}

private fun onRateMeFeedback(context: Context, activity: MainActivity, feedback: String) {
    _Api.sendFeedback(context, feedback)
    activity.PopupAlert()
}

/**
 * A null data_obj, a null data_map or a missing or null "back" value all give false.
 */
fun MainActivity.isBackRequired(): Boolean {
    if (data_obj?.data_map?.get("back") != null) {
        return true
    } else {
        return false
    }
}
/**
 * True unless "hide_bg" maps to a non-null value; a null data_obj or data_map also gives true.
 */
fun MainActivity.showBg() : Boolean{
    if (data_obj?.data_map?.get("hide_bg") == null)
        return true
    else
        return false
}
/**
 * If mViewModelMain is null, no observer is registered.
 */
fun MainActivity.titleObserver() {
    mViewModelMain?.getMainTitle()?.observe(this) { onTitleChanged(this, it)}
}

/**
 * A null title leaves the current title as it is, and any exception from the assignment is
 * swallowed.
 */
fun onTitleChanged(activity: MainActivity, title: String?) {
    try {
        title?.let {
            activity.title = it
        }
    }   catch (_: Exception){

    }
}

fun MainActivity.menuItemsObserver() {
    mViewModelMain?.getMenuItems()?.observe(this) { onMenuItemsChanged(this, it)}
}

/**
 * Only keys are tested, because Kotlin's contains on a Map checks keys, so values are ignored.
 * Example: menuMap {shopping_bag} with obj {show_share} becomes {shopping_bag, show_share}, and a
 * null obj leaves only {shopping_bag}.
 */
fun onMenuItemsChanged(activity: MainActivity, obj: ArrayMap<String, String>?) {
    try {
        // Read before clear so the shopping bag entry survives the rebuild.
        val cart_required = activity.hasMenuItem("shopping_bag")
        activity.menuMap.clear()
        if (cart_required) {
            activity.menuMap["shopping_bag"] = true
        }

        obj?.let { ids ->
            if (ids.contains("shop_extra")) activity.menuMap["shop_extra"] = true
            if (ids.contains("show_imbuto")) activity.menuMap["show_imbuto"] = true
            if (ids.contains("show_order")) activity.menuMap["show_order"] = true
            if (ids.contains("show_sync")) activity.menuMap["show_sync"] = true
            if (ids.contains("show_book")) activity.menuMap["show_book"] = true
            if (ids.contains("shop_info")) activity.menuMap["shop_info"] = true
            if (ids.contains("show_help")) activity.menuMap["show_help"] = true
            if (ids.contains("show_search")) activity.menuMap["show_search"] = true
            if (ids.contains("show_letters")) activity.menuMap["show_letters"] = true
            if (ids.contains("show_search_extra")) activity.menuMap["show_search_extra"] = true
            if (ids.contains("show_letters")) activity.menuMap["show_letters"] = true
            if (ids.contains("show_bookmarkIcon")) activity.menuMap["show_bookmarkIcon"] = true
            if (ids.contains("show_like")) activity.menuMap["show_like"] = true
            if (ids.contains("show_unlike")) activity.menuMap["show_unlike"] = true
            if (ids.contains("show_share")) activity.menuMap["show_share"] = true
            if (ids.contains("show_back_essential")) activity.menuMap["show_back_essential"] = true
            if (ids.contains("show_essential")) activity.menuMap["show_essential"] = true
            if (ids.contains("show_functionalityIcon")) activity.menuMap["show_functionalityIcon"] =
                true
            if (ids.contains("show_stepCounter")) activity.menuMap["show_stepCounter"] = true
            // The stub is inflated only while mainActivitytopImage is null, because a ViewStub can
            // be inflated only once.
            if (ids.contains("shop_top_image")) {
                try {
                    if (activity.mainActivitytopImage == null) {
                        val stub = activity.findViewById<ViewStub>(R.id.mainactivitytopimage_stub)
                        val inflated = stub!!.inflate()
                        activity.mainActivitytopImage =
                            inflated.findViewById(R.id.MainActivitytopImage)
                    }
                    val url =
                        FirebaseRemoteConfig.getInstance().getString("nr_common_shop_top_image");
                    // The empty-URL return leaves only the let block, so the image keeps its
                    // current visibility and the menu check below still runs.
                    if (url.isEmpty()) {
                        return@let;
                    }
                    Glide.with(activity.mainActivitytopImage!!)
                        .load(url)
                        .centerCrop()
                        .into(activity.mainActivitytopImage!!);
                    activity.mainActivitytopImage!!.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            } else {
                // Without the shop_top_image key, an image that was already inflated has its
                // bitmap cleared and is hidden; if it was never inflated, nothing happens.
                try {
                    activity.mainActivitytopImage?.let {
                        it.setImageBitmap(null)
                        it.visibility = View.GONE
                    }
                } catch (_: Exception) {
                }
            }
        }
    } catch (e: Exception) {

    }


    // Kept in its own try so the menu check runs even when obj is null or the rebuild above threw.
    try {
        activity.invalidateMenuIfNeeded()
    } catch (e: Exception) {

    }

}

fun MainActivity.hasMenuItem(rif: String): Boolean {
    return menuMap.containsKey(rif)
}

/**
 * Example: keys shopping_bag and show_share give "shopping_bagshow_share". If menuMapHash holds
 * the same string, no redraw happens.
 */
fun MainActivity.invalidateMenuIfNeeded() {
    if (menuMapHash != getMenuHash()) {
        invalidateOptionsMenu()
    }
}

fun MainActivity.getMenuHash(): String {
    var str = ""
    // Keys are joined in the map's iteration order with no separator.
    for ((key, _) in menuMap) {
        str += key
    }
    return str
}

/**
 * A null menu or an id that is not found leaves the menu unchanged.
 */
fun MainActivity.setSideMenuItem(menuInflated: Menu?, navitem: Int, title: String) {
    menuInflated?.findItem(navitem)?.title = title
}

fun MainActivity.setSideMenuItemLocale(menuInflated: Menu?, navitem: Int, rif: String) {
    menuInflated?.findItem(navitem)?.title = getLocale(rif)
}

fun MainActivity.setOptionMenuColor(navItem: MenuItem, icon: Int) {
    navItem.setShowAsAction(2) // SHOW_AS_ACTION_ALWAYS
    // The !! throws if the resource gives no drawable.
    val drawable = ResourcesCompat.getDrawable(resources, icon, theme)!!
    // SRC_ATOP tints the drawable's opaque pixels white.
    drawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP)
    navItem.icon = drawable
}
