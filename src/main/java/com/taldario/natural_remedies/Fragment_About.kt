/*
 * Builds the About screen: it shows a header and a logo image, a text from the global config, two
 * person cards filled from a remote JSON map, a set of contact and social buttons, and a
 * disclaimer. onViewCreated measures the screen and starts loading the images. It also launches
 * one main-thread coroutine that first syncs the global config and then calls getData on the IO
 * dispatcher. After that it fills the cards through fillPersonData and the buttons through
 * fillButtonItem. A scroll listener moves the header at a slower rate than the content, and
 * onDestroy cancels the coroutine scope.
 */
package com.taldario.natural_remedies

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfig
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.natural_remedies.common.getString
import com.taldario.utilities.TrackingScrollView
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Fragment_About : _MainTemplate() {
    /**
     * Screen density and the full screen size in pixels, all set in onViewCreated; they stay 0
     * until then.
     */
    var density: Float = 0f
    var realHeight: Float = 0f
    var realWidth: Float = 0f
    /**
     * The scope runs on the main dispatcher, so the view updates inside its launch are on the UI
     * thread. Its Job is the parent of every launched child, so one cancel stops them all.
     */
    val scope = CoroutineScope(
        Job() + Dispatchers.Main + CoroutineName("Fragment_About"))
    /**
     * Order matters here: the base hook runs first, then the layout is inflated and stored in
     * view, and only then does initialize run.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Initialize first super
        on_create_view()
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_about, container, false)
        initialize()
        return view
    }
    override fun onDestroy() {
        // Cancelling stops a config sync or JSON fetch that is still pending, so nothing writes to
        // the views after destroy.
        scope.cancel() // cancel the coroutine in this scope
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception thrown during this synchronous setup ends the rest of it and is ignored.
        try {
            val display = mActivity.getWindowManager().getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            density = resources.displayMetrics.density
            // Converts pixels to dp by dividing by density, for example 1080 px / 2.625 = about
            // 411.4 dp.
            dpWidth = outMetrics.widthPixels / density
            dpHeight = outMetrics.heightPixels / density
            realWidth = outMetrics.widthPixels.toFloat()
            realHeight = outMetrics.heightPixels.toFloat()
            // Half the screen height in pixels, for example 2400 → 1200. It bounds the header's
            // scroll offset below.
            val topCardHeight = (realHeight * 50 / 100).toInt()
            val header_image = view.findViewById<ImageView>(R.id.header_image)
            val image = view.findViewById<ImageView>(R.id.image)
            val title = view.findViewById<TextView>(R.id.title)
            // The config is synced before anything reads it, so the title and the disclaimer get
            // the updated values. The buttons are filled only after getData returns, whether it
            // returned data or null.
            scope.launch {
                //Update global configuration
                AppGlobalConfig.Shared.sync(requireContext())
                title.text = (AppGlobalConfig.Shared.globalConfigData.value.getString("aboutInfo"))
                // Null means the request or the parsing failed, and the person cards then keep
                // their layout contents.
                val data = getData()
                if(data != null) {
                    // Each key is a lowercase base name. fillPersonData adds the language suffix
                    // and also builds the picture path from it.
                    fillPersonData(data, "alice",view.findViewById(R.id.about_person_1))
                    fillPersonData(data, "bruno", view.findViewById(R.id.about_person_2))
                }
                this@Fragment_About.fillButtonItem(
                                "contact@mail.example",
                                R.drawable.ic_local_post_office_black_24dp,
                                view.findViewById(R.id.email)
                            ) {
                                val i = Intent(Intent.ACTION_SENDTO)
                                i.data = Uri.parse("mailto:contact@mail.example")
                                // Without a mail app, ActivityNotFoundException is caught and the
                                // tap does nothing.
                                try {
                                    startActivity(i)
                                } catch (ex: ActivityNotFoundException) {
                                }
                            }
                this@Fragment_About.fillButtonItem(
                                "blog.example",
                                R.drawable.ic_web_icon,
                                view.findViewById(R.id.web)
                            ) {
                                val i = Intent(Intent.ACTION_VIEW)
                                // The host is prefixed with the current language code, so each
                                // language opens its own subdomain.
                                i.data = Uri.parse("https://" + Language.getInstance(context).language + ".blog.example/")
                                startActivity(i)
                            }
                this@Fragment_About.fillButtonItem(
                                "Facebook",
                                R.drawable.ic_facebook_icon,
                                view.findViewById(R.id.facebook)
                            ) {
                                val i = Intent(Intent.ACTION_VIEW)
                                i.data = Uri.parse("https://www.facebook.com/examplepage/")
                                startActivity(i)
                            }
                this@Fragment_About.fillButtonItem(
                                "Instagram",
                                R.drawable.ic_instagram,
                                view.findViewById(R.id.instagram)
                            ) {
                                val i = Intent(Intent.ACTION_VIEW)
                                i.data = Uri.parse("https://www.instagram.com/examplepage/")
                                startActivity(i)
                            }
                this@Fragment_About.fillButtonItem(
                                "Twitter",
                                R.drawable.ic_twitter,
                                view.findViewById(R.id.twitter)
                            ) {
                                val i = Intent(Intent.ACTION_VIEW)
                                i.data = Uri.parse("https://twitter.com/examplepage")
                                startActivity(i)
                            }
                this@Fragment_About.fillButtonItem(
                                "Youtube",
                                R.drawable.ic_youtube,
                                view.findViewById(R.id.youtube)
                            ) {
                                val i = Intent(Intent.ACTION_VIEW)
                                i.data = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
                                startActivity(i)
                            }
                // The link key is "whatsappChannel/<language>" and the title key is
                // "whatsappChannel/title/<language>". The button is filled only when both values
                // are non-empty.
                getGlobalContent("whatsappChannel" + "/" + Language.getInstance(context).getLanguage()).let {
                    val title = getGlobalContent("whatsappChannel" + "/" + "title" + "/" + Language.getInstance(context).getLanguage())
                    if(it != "" && title != "") this@Fragment_About.fillButtonItem(
                        title,
                        R.drawable.whatsapp,
                        view.findViewById(R.id.youtube)
                    ) {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(it)
                        try {
                            startActivity(i)
                        } catch (ex: ActivityNotFoundException) {
                        }
                    }
                }
                val disclaimer = view.findViewById<TextView>(R.id.disclaimer)
                val disclaimer_text = view.findViewById<TextView>(R.id.disclaimer_text)
                // The heading is a literal, while the body text comes from the synced config and
                // the contact title from Language.
                disclaimer.setText("Disclaimer")
                disclaimer_text.setText(AppGlobalConfig.Shared.globalConfigData.value.getString("disclaimer"))
                view.findViewById<TextView>(R.id.title_2).setText(Language.getInstance(context).get_("our_contact"))
            }
            // Image load failures are swallowed, so the views keep whatever they already showed.
            try {
                Glide.with(requireContext())
                    .load("https://resources.app.example/naturalremedies/about_bg.jpg" + "_" + "medium" + ".jpg")
                    .centerCrop()
                    .into(header_image);
                Glide.with(requireContext())
                    .load(
                        "https://resources.app.example/naturalremedies/natural_remedies.png"
                    ).centerCrop()
                    .into(image);
            } catch (exception: Exception){}
            val scroller = view.findViewById<TrackingScrollView>(R.id.scroller)
            // Moves the header up by 30% of the scroll offset, capped at the header height
            scroller.setOnScrollChangedListener { scrollView, l, t, oldl, oldt ->
                val offset = -(topCardHeight.coerceAtMost(0.coerceAtLeast(t)) * 0.3).toInt()
                val lp = header_image.getLayoutParams() as ViewGroup.MarginLayoutParams
                // Once t passes topCardHeight the offset stays the same, and this check skips the
                // redundant layout request.
                if (offset != lp.topMargin) {
                    lp.topMargin = offset
                    header_image.setLayoutParams(lp)
                }
            }
        } catch (exception: java.lang.Exception) {
        }
    }
    /**
     * Text comes from the key "<name>_<language>" and is set to empty when that key is missing.
     * The title is the name with its first character title-cased, for example "sample" → "Sample",
     * and an empty name stays empty. The picture loads from a path built from the name, with a
     * placeholder drawable shown until it arrives.
     */
    fun fillPersonData(data: Map<String, String>, name: String, layout: View) {
        val nameData = name + "_" + Language.getInstance(mContext).getLanguage();
        val tv = layout.findViewById<TextView>(R.id.person_text)
        if(data.get(nameData) != null) tv.setText(data.get(nameData))
        else tv.setText("")
        val title = layout.findViewById<TextView>(R.id.person_title)
        val nameTitle = if(name.length < 1) {
            name
        } else {
            name[0].titlecase() + name.substring(1)
        }
        title.setText(nameTitle)
        val pictureImageView = layout.findViewById<ImageView>(R.id.person_picture)
        try {
            Glide.with(requireContext())
                .load("https://resources.app.example/naturalremedies/" + name + ".png")
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(pictureImageView);
        } catch (exception: Exception){}
    }
    /**
     * The layout must contain views with the ids icon and title. Calling this again on the same
     * layout replaces its icon, text and click action, so the last call wins.
     */
    fun fillButtonItem(title: String, iconResouce: Int, layout: View, onClickSegue: () -> Unit) {
        val icon = layout.findViewById<AppCompatImageView>(R.id.icon)
        icon.setImageResource(iconResouce)
        val t = layout.findViewById<TextView>(R.id.title)
        t.setText(title)
        layout.setOnClickListener { onClickSegue() }
    }
    /**
     * Runs the request on the IO dispatcher with the shared client and decodes the body into a
     * string map. Any exception, whether from a missing context, the network or the parsing, gives
     * null.
     */
    suspend fun getData(): Map<String, String>? {
        return withContext(Dispatchers.IO) {
            try {
                val client = AppCommon.Shared.get(requireContext())
                val resource = client.get("https://resources.app.example/naturalremedies/about.json")
                val data: Map<String, String> = resource.body()
                return@withContext data
            } catch (exception: Exception) {
            }
            return@withContext null
        }
    }

}
