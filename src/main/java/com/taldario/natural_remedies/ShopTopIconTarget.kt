/*
 * Coil target that puts a loaded drawable on the given menu item and makes it visible; start and
 * error change nothing.
 */
package com.taldario.natural_remedies

import android.graphics.drawable.Drawable
import android.view.MenuItem

import coil.target.Target

class ShopTopIconTarget(private val shopTopIconItem: MenuItem) :
    Target {
    override fun onStart(placeholder: Drawable?) {

    }

    override fun onSuccess(result: Drawable) {
        shopTopIconItem.setIcon(result)
        shopTopIconItem.isVisible = true
    }

    override fun onError(error: Drawable?) {

    }
}
