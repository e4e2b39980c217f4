/*
 * One positioned array entry of a formatted block, with optional bold and extra spans.
 */
package com.taldario.data_structs

class GenericDetailTextFormattedDataArrayValue {

    //Generic data
    var position: Int = 0
    var value: String = ""

    //Text data
    var bold: List<GenericDetailTextFormattedDataBold>? = null
    var extra: List<GenericDetailTextFormattedDataExtra>? = null

}
