/*
 * Toggles a help popup: if the given view is visible it is hidden, otherwise a view is inflated
 * from the stub or reused, filled with the app icon and with HTML downloaded from htmlDataUrl. The
 * popup is made visible only inside the download callback, and only after a successful download.
 * Tapping the background or the close button hides it again. The view that is returned should be
 * passed back as element on later calls.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

class ShopUtilities {
    companion object Shared {
        fun SetExtraHtmlView(
            context: Context,
            element: android.view.View?,
            stub: android.view.ViewStub?,
            htmlDataUrl: String,
        ): android.view.View? {
            // An empty URL means there is nothing to show, so the element comes back untouched and
            // nothing is toggled.
            if (htmlDataUrl == "") {
                return element
            }
            return try {
                // A visible element turns the call into a hide, and the same element is returned
                // after the if.
                if (element != null && element.visibility == android.view.View.VISIBLE) {
                    element.visibility = android.view.View.GONE
                } else {
                    // Inflazione della view
                    val popup: android.view.View? =
                        if (stub != null) {
                            // A ViewStub can be inflated only once; a second inflate throws, and
                            // the outer catch then returns element, so the returned popup has to
                            // be kept and passed back as element.
                            stub.inflate()
                        } else {
                            element
                        }

                    // Icona dell'applicazione
                    val imageView = popup?.findViewById<ImageView>(R.id.image)
                    // Icon failures, including imageView!! throwing when R.id.image is absent, are
                    // swallowed so the HTML text still loads.
                    try {
                        val packageManager = context.packageManager
                        val icon = packageManager?.getApplicationIcon(context.applicationInfo)
                        Glide.with(context)
                            .load(icon)
                            .circleCrop()
                            .into(imageView!!)
                    } catch (_: Exception) {
                    }

                    // Testo HTML scaricato da htmlDataUrl
                    val text = popup?.findViewById<TextView>(R.id.text)
                    // Callback for genericGet: when the download fails nothing changes; on success
                    // the HTML is rendered through the fromHtml overload that suits the API level,
                    // and then the popup is shown.
                    fun setExtraHtmlText(success: Boolean, htmlTextData: String) {
                        if (success) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                text?.setText(Html.fromHtml(htmlTextData, Html.FROM_HTML_MODE_LEGACY))
                            } else {
                                @Suppress("DEPRECATION")
                                text?.setText(Html.fromHtml(htmlTextData))
                            }
                            popup?.visibility = android.view.View.VISIBLE
                        }
                    }

                    _ApiHttpMethods.genericGet(
                        popup?.context,
                        htmlDataUrl,
                        ::setExtraHtmlText,
                    )

                    // cliccando sul background nascondi questa view creata
                    popup?.findViewById<android.view.View>(R.id.mainBgHelp)?.setOnClickListener {
                        // The popup is hidden rather than removed, so the same inflated view can
                        // be reused on the next call.
                        popup.visibility = android.view.View.GONE
                    }

                    // Click close pulsante
                    val close = popup?.findViewById<android.view.View>(R.id.close)
                    close?.contentDescription = "Close"
                    close?.setOnClickListener {
                        popup?.visibility = android.view.View.GONE
                    }
                    return popup
                }
                element
            } catch (e: Exception) {
                // Any other failure returns the element passed in, which may be null.
                element
            }
        }
    }
}
