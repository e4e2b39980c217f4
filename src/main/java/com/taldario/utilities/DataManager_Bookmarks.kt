/*
 * Saves and restores one reading bookmark, kept as a single JSON string under the "@bookmark/item"
 * key of the default SharedPreferences. storeAsk asks the user first, then store serializes a
 * window of list entries around the current position, along with the scroll offset and
 * orientation, and showStoredPopup confirms the save. load asks for confirmation, then loadNow
 * reads and parses the same JSON again and rebuilds the entries as DataMessageStructList. After
 * the Interstitial callback, launchMainWithData starts MainActivity with them. All read paths
 * treat a missing or whitespace-only value as no bookmark, and the load paths show
 * alertNoBoockmark in that case.
 */
package com.taldario.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataManager_Bookmarks_List
import com.taldario.structs.DataManager_Bookmarks_Store
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.DetaiListStruct

object DataManager_Bookmarks {

    /**
     * Starts MainActivity with the options under "data_obj" and the rebuilt entries under
     * "data_as_list". Any exception while building or starting the intent is swallowed, so nothing
     * opens and no error is shown.
     */
    private fun launchMainWithData(
        activity: Activity,
        data: DataMessageStruct,
        dataAsList: ArrayList<DataMessageStructList>
    ) {

        try {
            val mainIntent = Intent(activity, MainActivity::class.java)
            val passedData: DataMessageStruct = data
            mainIntent.putExtra("data_obj", passedData)
            mainIntent.putParcelableArrayListExtra("data_as_list", dataAsList)
            activity.startActivity(mainIntent)
        } catch (_: Exception) {
        }
    }
    @JvmStatic
    fun load (mActivity: Activity, mContext: Context) {

        val Settings: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(mContext)


            // A missing key reads as the empty default, so the non-null assertion holds, and
            // whitespace-only text also counts as no bookmark.
            val value= Settings.getString("@bookmark/item", "")!!
            if(value.trim()==""){
                alertNoBoockmark(mActivity,mContext)
                return
            }

            AlertDialog.Builder(mActivity)
                .setTitle(Language.getInstance(mContext).get_("segnalibroPopupTitle"))
                .setMessage(Language.getInstance(mContext).get_("segnalibroPopupGoTo"))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    _ApiV2.LogEvent(mContext, "bookmark/load", "action")
                    // loadNow reads the preference again, so it opens whatever is stored at the
                    // moment the user confirms.
                    loadNow(mActivity, mContext)
                }

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.drawable.bookmark_small)
                .show()

        }


    /**
     * Information-only dialog with a single dismiss button, used by load and loadNow whenever
     * nothing usable is stored.
     */
    fun alertNoBoockmark(mActivity: Activity, mContext: Context){

        AlertDialog.Builder(mActivity)
            .setTitle(Language.getInstance(mContext).get_("segnalibroPopupTitle"))
            .setMessage(Language.getInstance(mContext).get_("segnalibroPopupEmpty"))
            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(android.R.string.yes, null)
            // A null listener allows the button to dismiss the dialog and take no further action.

            .setIcon(R.drawable.bookmark_small)
            .show()
    }

        fun loadNow (mActivity: Activity, mContext: Context) {

            // Any failure, including Gson throwing on malformed JSON, ends in the empty catch, so
            // the user sees no dialog and nothing opens.
            try {
                val Settings: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(mContext)

                if (Settings.getString("@bookmark/item", "")!!.trim() == "") {
                    alertNoBoockmark(mActivity,mContext)
                    return
                }

                // fromJson may yield null, which the branch below handles.
                val response: DataManager_Bookmarks_Store? =
                    Gson().fromJson(
                        Settings.getString("@bookmark/item", "")!!,
                        DataManager_Bookmarks_Store::class.java
                    )

                val toSend = ArrayList<DataMessageStructList>()

                if (response == null) {
                    alertNoBoockmark(mActivity, mContext)
                    return
                } else {

                    // A store with no entries is treated the same as no bookmark.
                    if (response.list.size == 0) {
                        alertNoBoockmark(mActivity, mContext)
                        return
                    }


                    // Copies each stored entry field by field in saved order, so current still
                    // indexes the same entry in toSend.
                    for (r in 0 until response.list.size) {


                        val structList = DataMessageStructList(
                            response.list[r].rif,
                            response.list[r].type,
                            response.list[r].language,
                            response.list[r].title,
                            response.list[r].token
                        )
                        toSend.add(structList)
                    }
                }

                val dataPassed = DataMessageStruct()
                dataPassed.data_map["back"] = "true"
                // current is an index within the stored window, not within the original list. The
                // null case returned above, so the assertion does not fail here.
                dataPassed.data_map["open"] = response!!.current.toString()
                dataPassed.data_map["type"] = "detailview"
                dataPassed.data_map["hide_bg"] = "true"
                dataPassed.data_map["bookmark"] = "true"
                // Holds "portrait" or "landscape", as written by store; the scroll offset travels
                // as a decimal string.
                dataPassed.data_map["bookmark_orientation"] = response!!.orientation
                dataPassed.data_map["bookmark_scroll"] = response!!.currentScroll.toString()

                // Opens the bookmarked list once the interstitial step is done
                Interstitial.getInstance().TriggerNewView(mActivity, false, false) {
                    launchMainWithData(mActivity, dataPassed, toSend)
                }


            } catch (ee: Exception) {

            }


        }


    fun showStoredPopup(mActivity: Activity, context: Context){
        AlertDialog.Builder(mActivity)
            .setTitle(Language.getInstance(context).get_("segnalibroPopupTitle"))
            .setMessage(Language.getInstance(context).get_("segnalibroPopupStoreDone"))
            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(android.R.string.yes, null)
            // A null listener allows the button to dismiss the dialog and take no further action.

            .setIcon(R.drawable.bookmark_small)
            .show()

    }

        /**
         * Keeps at most 200 entries, from position-100 up to but excluding position+100, clamped
         * to the list bounds. For example, position 150 in a 180-item list saves indices 50 to
         * 179. If rifs are distinct, current becomes 100, the bookmarked entry's index inside that
         * window. When several entries share the trimmed rif, the last one in the window sets
         * current.
         */
        fun store(
            mContext: Context,
            list: ArrayList<DetaiListStruct>,
            position: Int,
            currentScroll: Int,
            orientation: Int
        ) {

        try {

            val realStore = DataManager_Bookmarks_Store()

            var startFrom = position - 100
            var endAt = position + 100

            if (startFrom < 0) startFrom = 0
            if (endAt > list.size) endAt = list.size

            // Portrait is the default. Only orientation value 2,
            // Configuration.ORIENTATION_LANDSCAPE, switches it below.
            realStore.orientation = "portrait"

            realStore.currentScroll = currentScroll

            for (a in startFrom until endAt) {

                // Compares trimmed rif values instead of indices, so current is recorded as the
                // window-relative position.
                if(list[a].rif.trim()==list[position].rif.trim()){
                    realStore.current = realStore.list.size
                }

                realStore.list.add(DataManager_Bookmarks_List(list[a]))

            }

            if (orientation == 2) realStore.orientation = "landscape"

            // The whole store, window list included, becomes one JSON string.
            val json2string = Gson().toJson(realStore)

            val Settings: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mContext)
            val editor: SharedPreferences.Editor

            editor = Settings.edit()

            // Overwrites any earlier bookmark, so only one is kept. apply writes asynchronously.
            editor.putString("@bookmark/item", json2string)
            editor.apply()

            _ApiV2.LogEvent(mContext, "bookmark/store", "action")



        } catch (e: Exception) {
            // The message is read and dropped; the caller is not told about the failure.
            e.localizedMessage
        }
    }

        fun storeAsk(
            mActivity: Activity,
            mContext: Context,
            list: ArrayList<DetaiListStruct>,
            position: Int,
            currentScroll: Int
        ) {

            // -1 means there is no current position, so no dialog appears.
            if(position==-1){
                return
            }

            AlertDialog.Builder(mContext)
                .setTitle(Language.getInstance(mContext).get_("segnalibroPopupTitle"))
                .setMessage(Language.getInstance(mContext).get_("segnalibroPopupaskForStore"))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes) { _, _ ->

                    val orientation = mActivity.resources.configuration.orientation
                    // Orientation is read when the user confirms. The saved-confirmation popup is
                    // shown right after store returns.
                    store(mContext, list, position, currentScroll, orientation)
                    showStoredPopup(mActivity,mContext)

                }

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.drawable.bookmark_small)
                .show()

        }

    /**
     * Applies the same blank test as load and does not parse the stored text.
     */
    fun hasBoockmark( mContext: Context): Boolean {

        val Settings: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(mContext)

        return Settings.getString("@bookmark/item", "")!!.trim() != ""
    }
    }
