/*
 * Hosts the garden screen as a Compose activity and sends share requests to social apps. On
 * creation it reports the view, runs the sharer check and logs an event, then renders
 * GardenContainer inside the theme and ad container, with callbacks for closing, showing an
 * interstitial and sharing. Sharing builds a localized message from the item's title and web link.
 * ShareNowReq then tries an intent aimed at the requested app and falls back to the system chooser
 * when no matching app resolves or an exception occurs.
 */
package com.taldario.sections.garden

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies._AppShared
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.Interstitial
import java.net.URLEncoder

class MainView : ComponentActivity() {

    /**
     * viewModels scopes the model to this activity, so it survives configuration changes and is
     * passed to GardenContainer as is.
     */
    private val viewModelData by viewModels<DataViewModel>()

    /**
     * type picks the target app: "facebook", "whatsapp" or "pinterest". The targeted branches send
     * title and link, while shareBody is used only by the generic chooser at the end.
     */
    fun ShareNowReq(shareBody:String,title:String,image:String,link:String, type:String){

        try {
            if (type == "facebook"){
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, "$title $link")
                shareIntent.type = "text/plain"
                shareIntent.setPackage("com.facebook.katana")
                val packageManager: PackageManager = packageManager
                // resolveActivity returns null when the Facebook app is not installed; the later
                // type checks then do not match, so control reaches the generic chooser.
                if (shareIntent.resolveActivity(packageManager) != null){
                    startActivity(shareIntent)
                    return
                }
            }
            if (type == "whatsapp"){
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, "$title $link")
                shareIntent.type = "text/plain"
                shareIntent.setPackage("com.whatsapp")
                val packageManager: PackageManager = packageManager
                if (shareIntent.resolveActivity(packageManager) != null){
                    startActivity(shareIntent)
                    return
                }
            }

            // Pinterest gets a VIEW intent on its pin-creation URL rather than a SEND intent, so
            // the image URL and description travel as query parameters.
            if (type == "pinterest"){
                // Construct the Pinterest sharing URL
                val description = title + " " + Language.getInstance(this).get_("hashtag")
                // Each parameter is encoded on its own, so a link such as a?b=c becomes a%3Fb%3Dc
                // and cannot split the pin URL's query string.
                val pinterestUrl = "https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s".format(
                    URLEncoder.encode(link, "UTF-8"),
                    URLEncoder.encode(image, "UTF-8"),
                    URLEncoder.encode(description, "UTF-8")
                )

                // Open it in the Pinterest app if installed, otherwise fall back to the generic share chooser
                val shareIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl))
                shareIntent.setPackage("com.pinterest")
                val packageManager: PackageManager = packageManager
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                    return
                }
            }

        }catch (e : Exception){}


        // Reached for an unknown type, for a target app that does not resolve, or after an
        // exception is swallowed above; the chooser title comes from the localized
        // "suggest_choose" string.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(
            Intent.createChooser(
                shareIntent,
                Language.getInstance(this).get_("suggest_choose")
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls run on every onCreate, including recreation after a configuration change,
        // and all of them finish before any UI is set.
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this,"view","natural-remedies://view/orto")
        _AppShared.getInstance().sharerChecker(this)
        _ApiV2.LogEvent(this, "garden", "appView")

        setContent {
            AppCompatTheme {

                AdViewComposableContainer {
                        // shareItem fills the localized "reading_" template by replacing %title%,
                        // %app% and %link% with the item title, the localized "home" text and the
                        // web link; triggerInt calls next only from the interstitial's completion
                        // callback.
                        GardenContainer(
                            viewModelData = viewModelData,
                            onClose = { finish() },
                            triggerInt = { next ->
                                Interstitial.getInstance().TriggerNewView(this, true, false){ next() }
                            },
                            shareItem = { obj, type ->

                                val link  = obj.webLink
                                val image = obj.image.url()

                                ShareNowReq(
                                    Language.getInstance(this@MainView)
                                        .get_("reading_")
                                        .replace("%title%", obj.title)
                                        .replace("%app%", Language.getInstance(this@MainView).get_("home"))
                                        .replace("%link%", link),
                                    obj.title,
                                    image,
                                    link,
                                    type
                                )
                            }
                        )
                    }
            }
        }
    }
}
