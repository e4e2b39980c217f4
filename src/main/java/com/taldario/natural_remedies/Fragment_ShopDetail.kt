package com.taldario.natural_remedies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.taldario.natural_remedies.shop.ShopV2ViewDetail

/**
 * A shop product inside MainActivity ("shopDetail"): the product named by "rif" in data_obj,
 * shown by the shop's detail composable.
 */
class Fragment_ShopDetail : _MainTemplate() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        on_create_view()
        val rif = data_obj?.data_map?.get("rif") ?: ""
        return ComposeView(requireContext()).apply {
            setContent { ShopV2ViewDetail(rif) }
        }
    }
}
