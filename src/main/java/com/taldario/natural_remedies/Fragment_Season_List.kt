/*
 * Shows one month's seasonal produce, fetched as JSON from an API and filtered by three buttons
 * (all, fruit, vegetable). onCreateView inflates the layout and wires the RecyclerView and buttons
 * through LoadView. onViewCreated then builds the ad manager and the activity-scoped view model,
 * and InitializeView reads the month from data_obj and requests the data. onDataLoaded parses the
 * reply into list, and FilterList copies matching entries into listFiltered, which the adapter
 * reads by reference. Tapping a row that has a link runs an interstitial trigger whose callback
 * opens a detail view.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.SeasonStruct
import java.util.ArrayList
import java.util.Locale

class Fragment_Season_List : _MainTemplate() {
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null
    private var listview: RecyclerView? = null
    private var adapter: ContentAdapter? = null
    private var allButton: Button? = null
    private var fruitButton: Button? = null
    private var vegetableButton: Button? = null

    /**
     * list keeps the full parsed result. listFiltered is the same instance handed to
     * ContentAdapter in LoadView, so it must be changed in place, never reassigned, or the adapter
     * would keep showing the old object.
     */
    private val list = ArrayList<SeasonStruct>()
    private val listFiltered = ArrayList<SeasonStruct>()
    var mViewModelMain: MainActivity_VideoModel? = null


    /**
     * Matching is exact after trimming spaces and control characters on both sides: " frutta "
     * matches an item of type "frutta" but not "Frutta". The adapter!! calls need LoadView to have
     * run first.
     */
    fun FilterList(type: String){
        listFiltered.clear()
        adapter!!.notifyDataSetChanged()

        if ("all" == type.trim { it <= ' ' }){
            listFiltered.addAll(this.list)
        } else {
            list.indices.forEach { i ->
                run {
                    val s = list[i].type.trim { it <= ' ' }
                    val s1 = type.trim { it <= ' ' }
                    if(s == s1){
                        listFiltered.add(list[i])
                    }
                }
            }
        }

        adapter!!.notifyDataSetChanged()


    }

    /**
     * The loading element is shown before the request and only hidden from onDataLoaded.
     */
    fun GetData(month: String?){
        showLoadingElement()
        try {
            // A month such as "3" becomes 3 and is turned into a localized month-name key for the
            // title. A non-numeric or null month, or a null view model, throws here and is
            // swallowed, so the title stays unchanged but the request below is still sent.
            mViewModelMain!!.mainTitle.postValue(Language.getInstance(context).get_(Fragment_Season_Common.Shared.GetLocaleMonthNameFor(month!!.toInt(), Language.getInstance(requireContext()).getLanguage())))
        }catch (_: Exception){

        }
        _ApiV2.getSesonList(requireContext(), month) { success, s -> onDataLoaded(success, s) }
    }
    /**
     * When success is false nothing happens, so list, listFiltered and the loading element keep
     * their current state.
     */
    fun onDataLoaded(
        success: Boolean,
        s: String
    ) {
        if (success) {
            try {
                val gson = Gson()
                val countriesFromJSON: Array<SeasonStruct>? = gson.fromJson<Array<SeasonStruct>>(s, Array<SeasonStruct>::class.java)
                // If Gson returns null, the previous list is kept, and the filter below rebuilds
                // from it.
                if(countriesFromJSON!=null){
                    list.clear()
                    list.addAll(countriesFromJSON.toList())

                }

                // Rebuilds listFiltered from the new data with every entry shown.
                FilterList("all")
                // This runs after a successful parse. A parse exception hides it in the catch
                // below. On failure the loading element stays shown.
                hideLoadingElement()
            } catch (e: Exception) {
                e.localizedMessage
                hideLoadingElement()
            }
        }
    }

    /**
     * The month comes from the "currentMonth" key. If the key is missing, nothing is requested. If
     * data_obj is null, the exception is swallowed and the list stays empty.
     */
    fun InitializeView() {
        try {
            val pos = data_obj!!.data_map.get("currentMonth")

            pos?.let {
                GetData(it)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Order matters: view must be assigned before LoadView, because LoadView looks up its widgets
     * from it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        on_create_view()
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_season_list, container, false)

        LoadView()

        _ApiV2.LogEvent(requireContext(), "season list", "appView")
        initialize()

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than in onCreateView because viewLifecycleOwner is only available
        // once the view exists.
        mAdManager_InsideActivity = AdManager_InsideActivity(mActivity,viewLifecycleOwner,view, "season")
        // Scoped to the activity, so mainTitle set in GetData is shared with the host activity. It
        // must be set before InitializeView, which leads to GetData.
        mViewModelMain = ViewModelProvider(requireActivity())[MainActivity_VideoModel::class.java]
        InitializeView()
    }


    fun LoadView() {
        listview = view.findViewById(R.id.listview)
        adapter = ContentAdapter(requireContext(), listFiltered)

        listview?.setHasFixedSize(true)
        listview?.setAdapter(adapter)
        listview?.setLayoutManager(LinearLayoutManager(context))


        allButton = view.findViewById(R.id.b1)
        fruitButton = view.findViewById(R.id.b2)
        vegetableButton = view.findViewById(R.id.b3)

        allButton?.text = Language.getInstance(context).get_("season_all")
        fruitButton?.text = Language.getInstance(context).get_("season_frutta")
        vegetableButton?.text = Language.getInstance(context).get_("season_verdura")

        allButton?.setOnClickListener { onAllClick(it) }

        fruitButton?.setOnClickListener { onFruitClick(it) }

        vegetableButton?.setOnClickListener { onVegetableClick(it) }


    }

    /**
     * Each click handler highlights its own button, resets the other two, and filters by a type
     * string ("all", "frutta", "verdura") that must equal the data's type values after trimming.
     */
    fun onAllClick(v: View?) {
        allButton?.setBackgroundResource(R.drawable.topbutton_season_selected)
        fruitButton?.setBackgroundResource(R.drawable.topbutton_season)
        vegetableButton?.setBackgroundResource(R.drawable.topbutton_season)
        FilterList("all")

    }

    fun onFruitClick(v: View?) {
        fruitButton?.setBackgroundResource(R.drawable.topbutton_season_selected)
        allButton?.setBackgroundResource(R.drawable.topbutton_season)
        vegetableButton?.setBackgroundResource(R.drawable.topbutton_season)
        FilterList("frutta")

    }

    fun onVegetableClick(v: View?) {
        vegetableButton?.setBackgroundResource(R.drawable.topbutton_season_selected)
        allButton?.setBackgroundResource(R.drawable.topbutton_season)
        fruitButton?.setBackgroundResource(R.drawable.topbutton_season)
        FilterList("verdura")

    }

    /**
     * Reloads the ad after a configuration change. Any failure, including a missing ad manager, is
     * ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            mAdManager_InsideActivity?.adManager?.reloadAd()
        } catch (_: Exception) {
        }
    }

    /**
     * Holder for rows whose type is "letter_header" (view type 2).
     */
    class ViewHolderLetter(inflater: LayoutInflater, parent: ViewGroup?, adapter: ContentAdapter?) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.item_singola_cella_letter, parent, false)
        ) {


        var title: TextView = this@ViewHolderLetter.itemView.findViewById(R.id.title)




    }

    /**
     * Holder for rows whose type is "spacer" (view type 1). It carries no fields.
     */
    class ViewHolderSpacer(inflater: LayoutInflater, parent: ViewGroup?, adapter: ContentAdapter?) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false)
        ) {


    }

    /**
     * Holder for every other row (view type 0), with title, image, subtitle and arrow.
     */
    class ViewHolderNormal(inflater: LayoutInflater, parent: ViewGroup?, adapter: ContentAdapter?) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.item_season_singola_cella, parent, false)
        ) {


        var title: TextView = this@ViewHolderNormal.itemView.findViewById(R.id.title)
        var image: ImageView = this@ViewHolderNormal.itemView.findViewById(R.id.image)
        var sub_title: TextView = this@ViewHolderNormal.itemView.findViewById(R.id.sub_title)
        var nextImage: AppCompatImageView = this@ViewHolderNormal.itemView.findViewById(R.id.nextImage)

    }

    /**
     * Builds a one-entry list holding the item's link, "rimedi" and the current language, plus
     * flags in message.data_map. The detail view opens only when Interstitial invokes the
     * callback.
     */
    fun showDetailOnClick(item: SeasonStruct, v: View){
        val list_urls_data = ArrayList<DataMessageStructList>()
        list_urls_data.add(
            DataMessageStructList(
                item.link, "rimedi",
                Language.getInstance(context).language,
                ""
            )
        )

        val message = DataMessageStruct()
        message.data_map["back"] = "true"
        message.data_map["open"] = "0"
        message.data_map["type"] = "detailview"
        message.data_map["hide_bg"] = "true"


        val callback = _AppInterface { openDetailActivity(list_urls_data, message) }

        Interstitial.getInstance().TriggerNewView(mActivity, false, false, callback)
    }
    /**
     * Exceptions from open_activity are swallowed, so a failed open does nothing visible.
     */
    fun openDetailActivity(list_urls_data: ArrayList<DataMessageStructList>, message: DataMessageStruct){
        try {
            open_activity(list_urls_data, message)
        }catch (_: Exception){

        }
    }
    /**
     * This list parameter shadows the fragment's list. LoadView passes listFiltered.
     */
    inner class ContentAdapter(
        var context: Context,
        private val list: ArrayList<SeasonStruct>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * The mapping is "spacer" to 1, "letter_header" to 2, otherwise 0. It compares without
         * trimming, unlike FilterList. A position out of range also yields 0.
         */
        override fun getItemViewType(position: Int): Int {
            try {
                val item = list[position]
                if(item.type == "spacer"){
                    return 1
                }
                if(item.type == "letter_header"){
                    return 2
                }

            } catch (e: Exception) {
            }
            return 0
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val layoutInflater = LayoutInflater.from(parent.context)

            if(viewType == 1){
                return ViewHolderSpacer(layoutInflater, parent, this)
            }
            if(viewType == 2){
                return ViewHolderLetter(layoutInflater, parent, this)
            }
            return ViewHolderNormal(layoutInflater, parent, this)
        }

        /**
         * Only view type 0 is bound, so spacer and letter rows show their layout's contents
         * unchanged.
         */
        override fun onBindViewHolder(holder_: RecyclerView.ViewHolder, position: Int) {
            try {
                val item = list[position]

                if(getItemViewType(position) == 0){
                    var holder = holder_ as ViewHolderNormal

                    // capitalize
                    var first = item.title
                    try {
                        // Upper-cases the first character: "mela" becomes "Mela". A null or empty
                        // title throws, and the raw title is kept.
                        first = item.title!!.substring(0, 1).uppercase(Locale.getDefault()) + item.title!!.substring(1)
                    } catch (e: Exception) {
                    }

                    holder.title.text = first


                    try {

                        // The image path segment comes from item.image and is cropped into the
                        // holder's ImageView.
                        Glide.with(holder.image.context)
                            .load("https://cloudimage.example/v1/natural_remedies/s3/app.natural.remedies/various/season/images/" + item.image + "/big.jpg/get/400x300.jpg")
                            .centerCrop()
                            .into(holder.image)
                    }
                    catch (e: Exception){

                    }

                    // Holders are recycled, so the subtitle, arrow and click listener are cleared
                    // first. Otherwise a row could keep a previous item's link.
                    holder.sub_title.text = ""
                    holder.nextImage.visibility = View.GONE
                    holder.itemView.setOnClickListener(null)

                    // A null link throws, and the outer catch leaves the row in the cleared state
                    // above. Only a non-blank link makes the row clickable.
                    if(item.link!!.trim{it <= ' '} != ""){
                        holder.sub_title.text = Language.getInstance(this@Fragment_Season_List.context).get_("read_more_")
                        holder.nextImage.visibility = View.VISIBLE
                        holder.itemView.setOnClickListener { v -> showDetailOnClick(item, v) }
                    }



                }
            } catch (e: Exception) {
            }
        }


    }

}
