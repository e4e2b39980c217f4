/*
 * Holds one navigation request: a target fragment class, parameters, a rif value, an optional
 * shared image with its transition name, and a title. Chainable setters fill it, and each returns
 * the same instance.
 */
package com.taldario.natural_remedies

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

class NavigationData {
    var fragment: Class<out Fragment>? = null
    var params: MutableMap<String, Any?> = mutableMapOf()
    var rif: String? = null
    var sharebleImage: View? = null
    var transitionName: String = ""
    var title: String = ""

    /**
     * Accepts only non-null values, although the map itself can hold null.
     */
    fun setParam(key: String, value: Any): NavigationData {
        this.params[key] = value
        return this
    }

    /**
     * Sets the view and its transition name in one call, so both are always set together.
     */
    fun setSharableImage(image: ImageView, transitionName: String): NavigationData {
        this.sharebleImage = image
        this.transitionName = transitionName
        return this
    }

    fun setFragment(fragment: Class<out Fragment>?): NavigationData {
        this.fragment = fragment
        return this
    }

    fun setRif(rif: String?): NavigationData {
        this.rif = rif
        return this
    }

    fun setTitle(title: String): NavigationData {
        this.title = title
        return this
    }
}
