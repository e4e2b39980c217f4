/*
 * Parses a problem-list response delivered through EventBus into display rows, with a header row
 * before each new initial letter, and swaps the rows into Fragmet_Problem. workerThread builds the
 * rows off the main thread and returns them in a map. uiThread then refills the fragment's lists
 * in place and refreshes both adapters. Unlike RefreshDataDelegate, it inserts no ad rows.
 */
package com.taldario.natural_remedies

import androidx.collection.ArrayMap
import com.taldario.structs.DoInBackgroundDelegate
import com.taldario.structs.ProblemiStruct
import com.taldario.utilities.DataRequest
import org.json.JSONArray
import org.json.JSONObject

class OnReceiveDataDelegate(private val req: DataRequest, private val problem: Fragmet_Problem) : DoInBackgroundDelegate {

    @Suppress("UNCHECKED_CAST")
    override fun uiThread(obj: Any) {
        problem.hideLoadingElement()
        if(obj is ArrayMap<*, *>) {
            obj as ArrayMap<String, Any>
            // The lists are cleared and refilled rather than replaced, because the adapters keep
            // references to them. A result of any other type keeps the old rows but still hides
            // the spinner.
            problem.list.clear()
            problem.letter_list.clear()
            problem.list.addAll(obj["list"] as List<ProblemiStruct>)
            problem.letter_list.addAll(obj["letter_list"] as List<String>)
            problem.adapter!!.notifyDataSetChanged()
            if (problem.side_adapter != null)
                problem.side_adapter!!.notifyDataSetChanged()
        }
    }

    override fun workerThread(): Any {
        val data = ArrayMap<String, Any>()
        val temp_list = ArrayList<ProblemiStruct>()
        val temp_letter_list = ArrayList<String>()
        temp_list.clear()
        temp_letter_list.clear()
        var letter_bak = ""

        try {
            val jdata = JSONObject(req.data)
            if (jdata.has("data")) {
                val ar = JSONArray(jdata.getString("data"))
                for (a in 0 until ar.length()) {
                    // A header is added whenever the trimmed first character differs from the
                    // previous row's, so only consecutive titles share one. For example, Acne,
                    // Asthma, Burns give [A, Acne, Asthma, B, Burns] and letter_list [A, B]. Rows
                    // with blank titles are dropped.
                    val struct = ProblemiStruct(ar.getString(a))

                    // create letters spacers
                    if (struct.title.trim { it <= ' ' } != "") {
                        // letter header
                        val letter = struct.title.substring(0, 1).trim { it <= ' ' }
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

        // A parse failure stops the loop, and the rows built up to that point are returned,
        // possibly none.
        data["list"] = temp_list
        data["letter_list"] = temp_letter_list
        return data
    }
}
