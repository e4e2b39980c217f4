package com.taldario.natural_remedies.common

import android.content.Context
import android.net.Uri
import com.taldario.natural_remedies.ViewRouteHandler

/**
 * Opens the screen a deep link names, e.g. natural-remedies://view/water. Links that
 * ViewRouteHandler does not know go to RouteHandler (shop, premium, calendars...).
 */
object RouteView {
    @JvmStatic
    fun open(context: Context, uri: Uri) {
        val link = uri.toString()
        if (!ViewRouteHandler.Shared.open(link, context, true)) {
            RouteHandler.open(context, link, "")
        }
    }
}
