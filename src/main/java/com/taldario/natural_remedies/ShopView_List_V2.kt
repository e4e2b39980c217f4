package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies.shop.ShopV2ViewList

/**
 * Compose variant of the shop list; the whole screen comes from ShopV2ViewList.
 */
class ShopView_List_V2 : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ShopV2ViewList()
        }
    }
}
