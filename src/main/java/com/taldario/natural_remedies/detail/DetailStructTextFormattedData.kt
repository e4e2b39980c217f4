/*
 * One serializable formatted text entry; absent strings decode as empty and absent extras as null.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

@Serializable
data class DetailStructTextFormattedData (
    var type : String = "",
    var typeFor : String = "",
    var value : String = "",
    var id : String = "",
    var extra : List<DetailStructTextFormattedDataExtra>? = null) {

}
