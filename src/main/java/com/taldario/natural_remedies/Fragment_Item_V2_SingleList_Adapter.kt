/*
 * Binds a fast-scrolling RecyclerView list whose rows are ordinary entries, spacers, letter
 * headers, help and topics banners, or native ad slots, picking the row kind from each entry's
 * type and rif strings. getItemViewType decides the kind, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it, showing an ad for native rows and cleaning it up again in
 * onViewDetachedFromWindow. Tapping an ordinary row builds a list of the plain entries around it
 * and, after the interstitial step, opens MainActivity in detail view at that entry.
 */
package com.taldario.natural_remedies

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.taldario.common.NativeAdManager
import com.taldario.common.ViewHolderNative
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.DataMessageStruct_Map
import com.taldario.structs._SharedDataStruct
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class Fragment_Item_V2_SingleList_Adapter(var main: Fragment_Item_V2_SingleList, private val mActivity: Activity, private val context: Context,
                                          var list: ArrayList<DataMessageStructList>, var type : String,
                                          val parentId:String
                                          ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * Subtitle lookup keyed by an entry's rif, read lazily from shared data on first bind; if the
     * stored value is not a map it stays null and the lookup is retried on every bind.
     */
    var WhatRif: DataMessageStruct_Map? = null

    /**
     * The try returns 0 rather than throwing if counting the list fails.
     */
    override fun getItemCount(): Int {
        return try{
            list.size
        } catch (E:Exception){
            0
        }
    }
    /**
     * Values 1 to 4 need type "ListItem" plus a special rif; "native" entries give 5; anything
     * else, including a "ListItem" with another rif, gives 0 and is drawn as a normal row. Values
     * are compared after trimming control characters and spaces.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].rif.trim { it <= ' ' } == "_spacer_" && list[position].type.trim { it <= ' ' } == "ListItem"){
            1
        } else if (list[position].rif.trim { it <= ' ' } == "_letter_header_" && list[position].type.trim { it <= ' ' } == "ListItem"){
            2
        } else if (list[position].rif.trim { it <= ' ' } == "_help_info_" && list[position].type.trim { it <= ' ' } == "ListItem"){
            3
        } else if (list[position].rif.trim { it <= ' ' } == "_topics_viewer_" && list[position].type.trim { it <= ' ' } == "ListItem"){
            4
        } else if (list[position].type.trim { it <= ' ' } == "native" ){
            5
        } else {
            0
        }
    }
    /**
     * Supplies the fast-scroll bubble text.
     */
    @SuppressLint("DefaultLocale")
    override fun getSectionName(position: Int): String {
        return if (getItemViewType(position) == 0){
            try{
                // The first character of the title, e.g. "Garlic" gives "G"; a null or empty title
                // throws and falls back to "".
                list[position].title!!.substring(0,1)
            } catch (e:Exception){
                ""
            }
        } else {
            ""
        }
    }
    override fun onBindViewHolder(holder_: RecyclerView.ViewHolder, position: Int) {
        // Ad rows get a view id for this parent and position, then the id of the ad placed into
        // the template, both kept on the holder for release on detach.
        if (getItemViewType(position) == 5){
            (holder_ as ViewHolderNative).viewId = NativeAdManager.Shared.getViewId(parentId, position)
            holder_.adId = NativeAdManager.Shared.showAd(holder_.template, holder_.viewId)
        }
        if (getItemViewType(position) == 2 && holder_ is ViewHolderLetter){
            holder_.title.text = list[position].title
        }
        if (getItemViewType(position) == 3 && holder_ is ViewHolderHelpInfo){
            holder_.title.text = Language.getInstance(context).get_("rimedio_more")
        }
        if (getItemViewType(position) == 4 && holder_ is ViewHolderTopicsViewer){
            holder_.title.text = Language.getInstance(context).get_("rimedio_more_topics")
            holder_.itemView.setOnClickListener {
                val intent = Intent(mActivity, View_Topics_List::class.java)
                mActivity.startActivity(intent)
            }
        }

        if (getItemViewType(position) == 0){
            if (holder_ is ViewHolderNormal){
                holder_.title.text = list[position].title
                try{
                    // Builds a thumbnail address from the entry's image name; Glide loads it in
                    // RGB_565 to use less memory, and any failure leaves the image unset.
                    val ImageStr = "http://cloudimage.images.example/v1/natural-remedies/s3/app.natural.remedies/" + list[position].image + "_big.jpg/get/100x100.webp"
                    Glide.with(holder_.image.context).load(ImageStr).format(DecodeFormat.PREFER_RGB_565).centerCrop().into(holder_.image)
                } catch (ex:Exception) {
                }
                try{
                    if (WhatRif == null){
                        val WhatRifTmp = _SharedDataStruct.getInstance().get("@Fragment_Item_V2/what/" + type)
                        if(WhatRifTmp is DataMessageStruct_Map){
                            WhatRif = WhatRifTmp
                        }
                    }
                } catch (E:Exception){
                }
                try{
                    // A null lookup or missing rif throws and is ignored, leaving the subtitle as
                    // it was.
                    holder_.sub_title.text = WhatRif!![list[position].rif]
                } catch (E:Exception){}

                try{
                    holder_.itemView.setOnClickListener {
                        try {
                            // Collects copies of every entry that is neither "ListItem" nor
                            // "native", i.e. only real content, remembering where the tapped entry
                            // lands in that filtered list.
                            val ar_ns = ArrayList<DataMessageStructList>()
                            var primo_elemento = 0
                            var elemento_meta = 0

                            val size = list.size
                            for (i in 0..<size) {
                                if (list[i].type.trim { it <= ' ' } != "ListItem") {
                                    if (list[i].type.trim { it <= ' ' } != "native") {
                                        val item_list_single = DataMessageStructList(
                                            list[i].rif, list[i].type,
                                            list[i].language, list[i].title
                                        )
                                        // The tapped row is read through getBindingAdapterPosition
                                        // at click time; if several entries share the rif, the
                                        // last match wins.
                                        if (item_list_single.rif.trim { it <= ' ' } == list[holder_.getBindingAdapterPosition()].rif.trim { it <= ' ' }) {
                                            elemento_meta = ar_ns.size
                                        }
                                        ar_ns.add(item_list_single)
                                    }
                                }
                            }

                            // Keep at most listLimit items on each side of the tapped one
                            val list_limit = getGlobalConfigOrDefault("listLimit", "100").toIntOrNull() ?: 100

                            // elemento_meta becomes an exclusive end index. With a limit of 100,
                            // the tapped entry at 250 and 300 entries: start 150, end 351 clamped
                            // to 300, giving 150 entries.
                            primo_elemento = elemento_meta - list_limit
                            elemento_meta = elemento_meta + 1 + list_limit
                            if (primo_elemento < 0) {
                                primo_elemento = 0
                            }
                            if (elemento_meta >= ar_ns.size) {
                                elemento_meta = ar_ns.size
                            }

                            val final_primo_elemento = primo_elemento
                            val final_elemento_meta = elemento_meta
                            // The ArrayList constructor copies the subList view into a standalone
                            // list, and putParcelableArrayListExtra needs an ArrayList.
                            val sub_ar_ns = ArrayList(
                                    ar_ns.subList(final_primo_elemento, final_elemento_meta))

                            // Finds the tapped entry's position inside the window; in the example
                            // above that is 100. If nothing matches it stays 0.
                            var index_intent = 0
                            for (i in sub_ar_ns.indices) {
                                if (sub_ar_ns[i].rif.trim { it <= ' ' } == list[holder_.getBindingAdapterPosition()].rif.trim { it <= ' ' }) {
                                    index_intent = i
                                }
                            }

                            // Carries the options for MainActivity, with "open" holding the index
                            // into data_as_list.
                            val struct = DataMessageStruct()
                            struct.data_map.put("back", "true")
                            struct.data_map.put("open", index_intent.toString())
                            struct.data_map.put("type", "detailview")
                            struct.data_map.put("hide_bg", "true")
                            // Open the detail view once the interstitial step is done
                            Interstitial.getInstance()
                                .TriggerNewView(mActivity, false, false) {
                                    // Errors while starting the activity are swallowed, so the tap
                                    // then does nothing.
                                    try{
                                        val intent = Intent(main.activity,MainActivity::class.java)
                                        intent.putExtra("data_obj",struct)
                                        intent.putParcelableArrayListExtra("data_as_list",sub_ar_ns)
                                        main.startActivity(intent)
                                    }
                                    catch (e:Exception){}
                                }
                        } catch (e: Exception) {}
                    }
                } catch (E:Exception){}
            }
        }
    }
    /**
     * View types 1 to 5 map to their holders; 0 or any unknown value gets the normal row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1){
            ViewHolderSpacer(
                LayoutInflater.from(parent.context), parent
            )
        } else if (viewType == 2){
            ViewHolderLetter(
                LayoutInflater.from(parent.context), parent
            )
        } else if (viewType == 3){
            ViewHolderHelpInfo(
                LayoutInflater.from(parent.context), parent
            )
        } else if (viewType == 4){
            ViewHolderTopicsViewer(
                LayoutInflater.from(parent.context), parent
            )
        } else if(viewType == 5){
            ViewHolderNative(
                LayoutInflater.from(parent.context), parent
            )
        } else {
            ViewHolderNormal(
                LayoutInflater.from(parent.context), parent
            )
        }
    }
    /**
     * Releases the ad held by a native holder and clears its ids, so a recycled holder starts with
     * no ad and the next bind assigns fresh ids.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
            if (holder is ViewHolderNative){
                NativeAdManager.Shared.removeFromView(holder.adId, holder.viewId)
                holder.adId = 0L
                holder.viewId = ""
            }
    }
}
