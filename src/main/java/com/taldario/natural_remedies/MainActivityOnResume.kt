/*
 * After a short pause, hands a cart request to the disk I/O executor. The callback decodes the
 * cart with Gson, then adds or removes the shopping_bag menu entry and its link on MainActivity.
 * Failed scheduling, failed requests and unparsable JSON are swallowed, so the menu stays as it
 * was.
 */
package com.taldario.natural_remedies

import com.google.gson.Gson
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.natural_remedies.shop.Struct_Shop_Cart

import kotlinx.coroutines.delay

/**
 * Refreshes the shopping bag menu entry shortly after MainActivity resumes.
 */

internal suspend fun MainActivity.refreshCartAfterResume() {
    // Waits 100 ms before scheduling the request.
    delay(100)
    try {
        val ad = application as SubApp
        ad.executors.diskIO()
            .execute(
                loadCartItems(this)
            )
    } catch (e: Exception) {

    }
}

private fun loadCartItems(ma: MainActivity) = Runnable {
    ShopApi.getCartItems(ma.applicationContext
    ) { success, json ->
        onCartResponse(ma, success, json)
    }
}

private fun onCartResponse(activity: MainActivity, success: Boolean, json: String?) {
    if (success) {
        try {
            val cart = Gson().fromJson(json, Struct_Shop_Cart::class.java)

            // A zero count removes the entry and clears its link; a null count throws at cart!!
            // below and the catch swallows it.
            if (cart.cart == 0) {
                if (activity.hasMenuItem("shopping_bag")) {
                    activity.menuMap.remove("shopping_bag")
                    activity.shopping_bag_link = ""
                }
                activity.invalidateMenuIfNeeded()
            }

            // Shown only for a non-empty cart whose flag matches the open section, e.g. cart=2,
            // shop=true, open="shop".
            if(cart.cart!! > 0 && cart.shop && activity.open == "shop") {
                activity.menuMap["shopping_bag"] = true
                activity.shopping_bag_link = cart.link
                activity.invalidateMenuIfNeeded()
            }
            if(cart.cart!! > 0 && cart.home && activity.open == "home") {
                activity.menuMap["shopping_bag"] = true
                activity.shopping_bag_link = cart.link
                activity.invalidateMenuIfNeeded()
            }
        } catch (ex: java.lang.Exception) {
        }
    }
}
