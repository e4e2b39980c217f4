/*
 * Turns the problem list downloaded by Fragmet_Problem.RefreshData into display rows. It adds a
 * header row before each new initial letter and, when ads are allowed and one is ready, a native
 * ad row at the configured intervals. workerThread runs off the main thread and returns the rows
 * and letters in a map. uiThread refills the fragment's shared lists in place and notifies both
 * adapters, ignoring any failure.
 */
package com.taldario.natural_remedies

import androidx.collection.ArrayMap
import com.taldario.common.NativeAdManager
import com.taldario.structs.DoInBackgroundDelegate
import com.taldario.structs.ProblemiStruct
import org.json.JSONArray
import org.json.JSONObject

class RefreshDataDelegate(private val data: String, private val nativeLockerChecker: Boolean, private val problem: Fragmet_Problem) : DoInBackgroundDelegate {

    @Suppress("UNCHECKED_CAST")
    override fun uiThread(obj: Any) {
        try {
            problem.hideLoadingElement()
            if(obj is ArrayMap<*, *>) {
                obj as ArrayMap<String, Any>
                // The lists are cleared and refilled rather than replaced, because the adapters
                // hold references to them.
                problem.list.clear()
                problem.letter_list.clear()
                problem.list.addAll(obj["list"] as List<ProblemiStruct>)
                problem.letter_list.addAll(obj["letter_list"] as List<String>)
                problem.adapter!!.notifyDataSetChanged()
                if (problem.side_adapter != null)
                    problem.side_adapter!!.notifyDataSetChanged()
            }
        }  catch (e: Exception) {
        }
    }

    override fun workerThread(): Any {
        val obj = ArrayMap<String, Any>()
        val temp_list = ArrayList<ProblemiStruct>()
        val temp_letter_list = ArrayList<String>()
        temp_list.clear()
        temp_letter_list.clear()
        var letter_bak = ""

        try {
            val jdata = JSONObject(data)
            if (jdata.has("data")) {
                val ar = JSONArray(jdata.getString("data"))
                for (a in 0 until ar.length()) {

                    // insert a native ad placeholder at the configured list positions
                    if (nativeLockerChecker && problem.showNativeRules)
                    {
                        // Ad rows are considered only when the captured lock state and the
                        // fragment's rules both allow them, natives are enabled for the problemi
                        // screen, and the raw index has reached listStartAt.
                        if (NativeAdManager.Shared.showNativeAt("problemi") && a >= NativeAdManager.Shared.configuration.listStartAt) {

                            // With listStartAt 3 and listEvery 5, ads may go before raw items 3,
                            // 8, 13 and so on. A listEvery of 0 throws at the next index, and the
                            // outer catch then ends parsing with the rows built so far.
                            if (a == NativeAdManager.Shared.configuration.listStartAt || (a-NativeAdManager.Shared.configuration.listStartAt)%NativeAdManager.Shared.configuration.listEvery == 0) {
                                // The placeholder is added only if an ad is ready at this moment,
                                // so a skipped slot is not filled later. It lands before this
                                // item's letter header, if a header is added.
                                if (NativeAdManager.Shared.HasAdReady(problem.nativeType))
                                    temp_list.add(ProblemiStruct(true, "native", problem.nativeType))
                            }

                        }
                    }

                    val struct = ProblemiStruct(ar.getString(a))

                    // create letters spacers
                    if (struct.title.trim { it <= ' ' } != "") {
                        // letter header
                        val letter = struct.title.substring(0, 1).trim { it <= ' ' }
                        // Consecutive titles with the same trimmed first character share one
                        // header, and rows with blank titles are dropped. For example, Burns,
                        // Bruises give [B, Burns, Bruises].
                        if (letter != letter_bak)
                        {
                            letter_bak = letter
                            temp_list.add(ProblemiStruct(letter_bak, "letter_header"))
                            temp_letter_list.add(letter_bak)
                        }

                        temp_list.add(struct)
                    }
                }
            }
        } catch (err: Exception) {
        }

        obj["list"] = temp_list
        obj["letter_list"] = temp_letter_list

        return obj
    }
}
