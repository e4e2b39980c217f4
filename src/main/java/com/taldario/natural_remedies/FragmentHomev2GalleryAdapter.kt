/*
 * Binds a list of LastNews items into image rows of a RecyclerView and handles taps on them. The
 * caller sets mData, which getItemCount and onBindViewHolder both read. Each bind picks an image
 * URL through getImageAsBest or a per-type override, loads it with Glide, and hides the row's
 * progress bar once loading ends, whether it succeeds or fails. A tap goes to onGalleryItemClick.
 * For items whose id is "shop_news" it opens shop content directly. For any other item it posts a
 * ViewOpenHandler on the default EventBus, carrying the non-shop items and the tapped item's index
 * in that filtered list.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taldario.natural_remedies.common.ChromeTab
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.shop.ShopDetail
import com.taldario.natural_remedies.shop.ShopNews
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.LastNews
import com.taldario.structs.ViewOpenHandler
import org.greenrobot.eventbus.EventBus

class FragmentHomev2GalleryAdapter(app: SubApp, context: Context) : RecyclerView.Adapter<FragmentHomev2GalleryAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater
    private val mContext: Context;
    /**
     * A null value gives zero rows in getItemCount. Binding and clicks index it with !!, so it
     * must be set before rows are bound.
     */
    var mData: List<LastNews>?=null
    /**
     * This is the selector passed to getImageAsBest; the shown code never changes it from 0, which
     * picks the resized webp form.
     */
    private var current_choice=0

    companion object{
        /**
         * Builds an image URL from a base file name. An i of 0 gives the 720x540 webp of fname +
         * "_big.jpg", and any other value gives the plain fname + "_small.jpg" URL; for example,
         * i=1 with fname "mint" ends in "mint_small.jpg".
         */
        fun getImageAsBest(i:Int,fname:String):String{
            var url=""
                    url=when (i){
                        0 -> "http://cdn.example/v1/natural_remedies/s3/app.natural.remedies/"+fname+"_big.jpg/get/720x540.webp"
                        else -> "https://s3-eu-west-1.amazonaws.com/app.natural.remedies/"+fname+"_small.jpg"
                    }
            return url
        }

        /**
         * Handles a tap on row i. Any exception, including a null mData or an out-of-range i, is
         * caught by the outer try, and the tap then does nothing.
         */
        private fun onGalleryItemClick(adapter: FragmentHomev2GalleryAdapter,i:Int,view:View) {
            try {
                if (adapter.mData!![i].id == "shop_news") {
                    try {
                        // Origin tagging and logging sit in their own try, so a failure here still
                        // lets the navigation below run.
                        _AppShared.getInstance().shopFrom = "from:homeNews/"
                        _ApiV2.LogEvent_Shop(adapter.mContext, "shop-detail", adapter.mData!![i].dataNews.data.action_value)
                    } catch (e: Exception) {

                    }
                    try {
                        // The action_type is only consulted when open is "shop". The three checks
                        // are independent ifs, so an unrecognised type opens nothing. Any other
                        // open value shows the ShopNews screen instead.
                        if (adapter.mData!![i].dataNews.data.open.trim() == "shop") {
                            if (adapter.mData!![i].dataNews.data.action_type.trim { it <= ' ' } == "deepLink") {
                                RouteHandler.open(adapter.mContext, adapter.mData!![i].dataNews.data.action_value, "from:homeNews/")
                            }
                            if (adapter.mData!![i].dataNews.data.action_type.trim { it <= ' ' } == "app") {
                                val view_intent = Intent(view.context, ShopDetail::class.java)
                                view_intent.putExtra("value", adapter.mData!![i].dataNews.data.action_value)
                                view_intent.putExtra("item_type", adapter.mData!![i].dataNews.data.action_item_type)
                                adapter.mContext.startActivity(view_intent)
                            }
                            if (adapter.mData!![i].dataNews.data.action_type.trim { it <= ' ' } == "web") {
                                ChromeTab.Open(null, view.context, adapter.mData!![i].dataNews.data.action_value, false, "", "")
                            }
                        } else {
                            val view_intent = Intent(adapter.mContext, ShopNews::class.java)
                            adapter.mContext.startActivity(view_intent)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // final_index is the tapped item's position in temp, not in mData, because
                    // shop_news rows are skipped. For example, ids [a, shop_news, b] with b tapped
                    // give temp [a, b] and final_index 1. Matching is by trimmed rif, so if
                    // several rows share the tapped rif, the last one wins.
                    var final_index: Int = 0

                    val trim_str_1 = adapter.mData!![i].rif.trim { it <= ' ' }
                    val temp = ArrayList<DataMessageStructList>()
                    for (x in 0..(adapter.mData!!.size - 1)) {
                        if (adapter.mData!![x].id.trim() != "shop_news") {
                            val trim_str_2 = adapter.mData!![x].rif.trim { it <= ' ' }
                            if (trim_str_1 == trim_str_2) {
                                final_index = temp.size
                            }
                            temp.add(DataMessageStructList(adapter.mData!![x].rif, adapter.mData!![x].type, adapter.mData!![x].l, adapter.mData!![x].title))
                        }
                    }

                    // The map asks for a detail view opened at final_index, with back enabled and
                    // the background hidden. Whatever subscribes to ViewOpenHandler on the default
                    // EventBus receives this map together with the filtered list.
                    val data_view = DataMessageStruct()
                    data_view.data_map["back"] = "true"
                    data_view.data_map["open"] = final_index.toString()
                    data_view.data_map["type"] = "detailview"
                    data_view.data_map["hide_bg"] = "true"
                    val handler = ViewOpenHandler()
                    handler.type = "goToDetail"
                    handler.data_as_list = temp
                    handler.data_obj = data_view
                    EventBus.getDefault().post(handler)
                }
            }
            catch (e:Exception){

            }
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
        mContext=context;
    }


    /**
     * The row layout must contain both ids, since the !! makes construction throw if either view
     * is absent.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)!!
        var loading_indicator_gallery:ProgressBar= itemView.findViewById(R.id.loading_indicator_gallery)!!
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater?.inflate(R.layout.fragment_home_v2_galleryadapterview, parent, false)!!
        return ViewHolder(view)
    }

    // binds the image of each row and opens the item on click
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // The row is read by bindingAdapterPosition, while the click listener below captures
            // the position argument.
            var each = mData!![holder.bindingAdapterPosition]

            holder?.image?.contentDescription=each.title

            // Image precedence works as follows: a non-empty directImage replaces the
            // getImageAsBest URL, and the post-style types checked below then override both with a
            // post_images URL.
            var img_local = getImageAsBest(current_choice,each.s3_image)
            if(each.directImage.length!=0)
                img_local=each.directImage




            try {
                if (each.type == "generic-post" ||
                    each.type == "route66_2020" ||
                    each.type == "generic-post-v1" ||
                    each.type == "advent-2020"
                ) {
                    img_local = "http://cdn.example/v1/natural_remedies/s3/app.natural.remedies/post_images/"+each.s3_image+"/get/720x540.webp"
                }
            } catch (e: Exception) {

            }
            val viewHolder: ViewHolder = holder
            holder?.image?.isClickable=true
            // The listener is set again on every bind, so a recycled holder always routes taps for
            // its current row.
            holder?.image?.setOnClickListener {
                onGalleryItemClick(this,position, view = it)
            }
            try {
                // On failure, error() shows the offline placeholder. Both listener callbacks
                // return false, so Glide still sets the loaded or error drawable on the image
                // itself.
                Glide.with(viewHolder.image.context)
                    .load(img_local)
                    .centerCrop()
                    .error(R.drawable.placeholder_offline)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                // Hiding the indicator on failure as well keeps the spinner from
                                // staying visible over the placeholder.
                                viewHolder.loading_indicator_gallery.visibility = View.GONE
                            } catch (e: Exception) {
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                viewHolder.loading_indicator_gallery.visibility = View.GONE
                            } catch (e: Exception) {
                            }
                            return false
                        }
                    }).into(viewHolder.image)
            }
            catch (e:Exception){

            }
        }
        catch (e:java.lang.Exception){

        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        // A null mData gives zero rows, so nothing is bound until data is assigned.
        return mData?.size ?: 0
    }

}
