/*
 * Holds the shop list and detail as Compose state and fills them from ShopV2Api.Shared inside
 * viewModelScope. Screens that read this state recompose when a load completes.
 */
package com.taldario.natural_remedies.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ShopV2ViewModel: ViewModel() {

    // Data list
    var dataList: MutableState<List<ShopV2Struct>?> = mutableStateOf<List<ShopV2Struct>?>(null)

    // Data detail
    var dataDetail: MutableState<ShopV2Struct?> = mutableStateOf<ShopV2Struct?>(null)

    // Get data detail
    fun getDetail(context: Context, value: String) {

        viewModelScope.launch {

            // Return value
            ShopV2Api.Shared.getDetail(context, value)?.let {
                // A null result is ignored, which leaves the previous detail (initially null) in
                // place.
                dataDetail.value = it
            }

        }

    }

    // Get data list
    fun getList(context: Context) {

        viewModelScope.launch {

            // Return value
            ShopV2Api.Shared.getList(context)?.let {
                // A null result is ignored, so dataList keeps its previous value and the list view
                // keeps showing it.
                dataList.value = it
            }

        }

    }

}
