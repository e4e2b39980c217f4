/*
 * Shows a round month dial made of a remote plate image and a hand that the user drags to one of
 * twelve 30-degree positions; on confirm it opens a season list for the chosen month. onCreateView
 * inflates the layout and LoadView measures the screen and sizes the dial. initialize then runs
 * InitializeView once, which adds the plate and the hand, points the hand at the current month and
 * wires the confirm button. Touches take effect only after the plate has loaded and the hand is
 * visible. getMonth both names a dial position and stores it as the zero-based currentMonth that
 * the confirm message sends.
 */
package com.taldario.natural_remedies

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.structs.DataMessageStruct
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class Fragment_Season : _MainTemplate() {
    private var ClockView: RelativeLayout? = null
    private var MonthName: TextView? = null
    private var ConfirmButton: RelativeLayout? = null
    /**
     * The hand view; it is created hidden in AddIndicator and made visible only after the plate
     * image loads.
     */
    @JvmField var ClockIndicator: View? = null
    var pxHeight = 0f
    var pxWidth = 0f
    var density = 0f
    var minSize = 0f
    /**
     * Dial diameter in dp; the 100 default is replaced in LoadView.
     */
    var CircleSize = 100f
    /**
     * Zero-based month last stored by getMonth; sent as currentMonth+1 on confirm.
     */
    private var currentMonth = 1
    var mAdManager_InsideActivity: AdManager_InsideActivity? = null
    /**
     * Adds a 3 dp wide hand whose length is 30% of the dial, with a top margin of one radius so it
     * starts at the dial's centre; its top-left pivot makes it rotate about that point. Example:
     * CircleSize 252 gives a 75 dp hand that starts 126 dp down. ClockView must already be set by
     * LoadView.
     */
    fun AddIndicator() {
        val ll = RelativeLayout(context)
        ClockView!!.addView(ll)
        val indicatorHeight = floor(CircleSize * 30 / 100f).toInt()
        val radius = CircleSize / 2.0f
        val newSize = floor(3 * density).toInt().toLong()
        val newSize2 = floor(indicatorHeight * density).toInt().toLong()

        (ll.layoutParams as RelativeLayout.LayoutParams).let {
            it.width = newSize.toInt()
            it.height = newSize2.toInt()
            it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // radius - indicatorHeight + indicatorHeight reduces to the radius, converted here to
            // pixels.
            it.setMargins(0, floor((radius - indicatorHeight + indicatorHeight) * density).toInt(), 0, 0)

            ll.layoutParams = it
        }
        ll.setBackgroundResource(R.drawable.lancetta)
        ll.pivotY = 0f
        ll.pivotX = 0f
        ll.rotation = 0f
        ClockIndicator = ll
        ClockView!!.setOnTouchListener(handleTouch)
        // Stays hidden until the plate loads, which also keeps handleTouch inert.
        ClockIndicator?.visibility = View.GONE
    }

    /**
     * Adds a square image of CircleSize dp centred in ClockView and loads the plate through Glide.
     * On success the hand is shown and the loading element hidden 200 ms later on the main thread.
     * On failure only the loading element is hidden, so the hand and touches stay off. Returning
     * false from both callbacks lets Glide go on with its normal handling of the target.
     */
    fun AddPlateImage() {
        val img = ImageView(context)
        ClockView!!.addView(img)
        (img.layoutParams as RelativeLayout.LayoutParams).let{
            it.width = floor(CircleSize * density).toInt()
            it.height = floor(CircleSize * density).toInt()
            it.addRule(RelativeLayout.CENTER_IN_PARENT)

            img.layoutParams = it
        }
        try {
            Glide.with(requireContext()).load("http://images.example/v1/natural_remedies_icons/s3/assets.example/natural_remedies_icon/season.png/get/400x400.webp").fitCenter().centerCrop().listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    hideLoadingElement()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed({
                            ClockIndicator!!.visibility = View.VISIBLE
                            hideLoadingElement()
                        }, 200)
                    }
                    catch (_:Exception){}
                    return false
                }
            }).transition(DrawableTransitionOptions.withCrossFade())
                .into(img)

        } catch (ignored: Exception) {
        }
    }

    /*Touches are ignored until the plate image has loaded and the indicator is shown*/
    private val handleTouch = View.OnTouchListener { v, event ->
        v.performClick()
        if (ClockIndicator == null)
            return@OnTouchListener true
        if (ClockIndicator?.visibility != View.VISIBLE)
            return@OnTouchListener true

        // Coordinates are relative to ClockView. The centre is taken as half the screen width
        // across and half the dial diameter down.
        val x = event.x
        val y = event.y
        val yCentroid = CircleSize / 2 * density
        val xCentroid = pxWidth / 2

        // atan2 of the horizontal offset and the upward offset measures the angle clockwise from
        // straight up, in -180..180 degrees.
        val angle = StrictMath.atan2((x - xCentroid).toDouble(), (yCentroid - y).toDouble())
        var degree = Math.toDegrees(angle)
        // Normalises to 0..360: -90 becomes -90 + 360 * ceil(0.25) = 270, while 45 stays 45.
        degree += 360 * ceil(-degree / 360)

        // Snaps to the nearest 30-degree step, 0..12. For example, 45 degrees gives round(1.5) =
        // 2, so the rotation is 30*2-180 = -120 and getMonth(2) names month 2. Steps 0 and 12,
        // both at the top of the dial, map to month 12.
        val newValue = Math.round(degree / 30.0).toDouble()
        // At rotation 0 the hand points down from its top pivot, so subtracting 180 makes step 0
        // point up.
        ClockIndicator!!.rotation = ((30.0 * newValue).toFloat() - 180)
        MonthName!!.text = getMonth(newValue.toInt())
        return@OnTouchListener true
    }

    /**
     * Needs LoadView to have run first, since it dereferences ClockView, MonthName and
     * ConfirmButton. It starts the hand at the current month: in March, MONTH is 2, so the step is
     * 3, the rotation is 90 - 180 = -90 (three o'clock) and currentMonth becomes 2.
     */
    fun InitializeView() {
        showLoadingElement()
        AddPlateImage()
        AddIndicator()

        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        val newValue2 = (calendar[Calendar.MONTH] + 1).toLong()
        val newValue = newValue2 * 30
        ClockIndicator!!.rotation = (newValue.toFloat() - 180)
        MonthName!!.text = getMonth(newValue2.toInt())
        // Confirm sends back, the one-based month and type season_list to open_activity; the month
        // is whichever one getMonth stored last.
        ConfirmButton!!.setOnClickListener { _ ->
            val message = DataMessageStruct().also {
                it.data_map.put("back", "true")
                it.data_map.put("currentMonth", "${currentMonth+1}")
                it.data_map.put("type", "season_list")
            }

            open_activity(message)
        }
    }

    /**
     * The diameter is 70% of the smaller screen side in dp, or 45% in landscape, capped at 600 dp
     * either way. A 360x640 dp portrait screen gives 252 dp; the same screen in landscape gives
     * 162 dp. Landscape also gives ConfirmButton 5 dp padding and 10 dp side and bottom margins,
     * which requires its parent to be a LinearLayout.
     */
    fun LoadView() {
        ClockView = view.findViewById<RelativeLayout>(R.id.ClockView)
        MonthName = view.findViewById<TextView>(R.id.MonthName)
        ConfirmButton = view.findViewById<RelativeLayout>(R.id.ConfirmButton)
        val display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        density = resources.displayMetrics.density
        pxWidth = outMetrics.widthPixels.toFloat()
        pxHeight = outMetrics.heightPixels.toFloat()
        val dpWidth = pxWidth / density
        val dpHeight = pxHeight / density
        minSize = min(dpWidth, dpHeight)
        CircleSize = floor(minSize * 70 / 100.0f).toInt().toFloat()

        if (CircleSize > 600) {
            CircleSize = 600f
        }

        if (dpWidth > dpHeight) {
            CircleSize = floor(minSize * 45 / 100.0f).toInt().toFloat()

            if (CircleSize > 600)
                CircleSize = 600f

            val margin = (10 * density).toInt()
            val padding = (5 * density).toInt()

            val layoutParams = ConfirmButton!!.layoutParams as LinearLayout.LayoutParams
            ConfirmButton!!.setPadding(padding, padding, padding, padding)
            layoutParams.setMargins(margin, 0, margin, margin)
            ConfirmButton!!.layoutParams = layoutParams
        }
    }

    /**
     * Converts a dial step to a zero-based month: 0 becomes 11, 1..12 become 0..11, and negatives
     * pass through unchanged. It stores the result in currentMonth as a side effect and returns
     * the localized name of the one-based month, or the number itself if the lookup throws.
     */
    fun getMonth(month: Int): String {
        var newMonth = month
        when (newMonth) {
            0 -> newMonth = 11
            else -> {
                if (newMonth >= 1) {
                    newMonth -= 1
                }
            }
        }
        currentMonth = newMonth
        return try {
            Fragment_Season_Common.GetLocaleMonthNameFor(newMonth + 1, Language.getInstance(requireContext()).language)
        } catch (exception: Exception) {
            (newMonth + 1).toString()
        }
    }

    /**
     * Runs InitializeView at most once, and only after the base class has flagged both itself and
     * the view as initialized.
     */
    override fun initialize() {
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true
            InitializeView()
        }
    }

    /**
     * Only reloads the ad, ignoring any error; the dial is not resized here.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            mAdManager_InsideActivity?.adManager?.reloadAd()
        } catch (_: Exception) {
        }
    }

    /**
     * Order matters here. The view must be inflated before LoadView finds its children, and
     * LoadView must size the dial before initialize builds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        on_create_view()
        view = inflater.inflate(R.layout.fragment_season, container, false)
        LoadView()
        _ApiV2.LogEvent(requireContext(), "season", "appView")
        initialize()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad manager is created once the view exists, with the view's lifecycle owner and the
        // key season.
        mAdManager_InsideActivity = AdManager_InsideActivity(mActivity,viewLifecycleOwner,view,"season")
    }
}
