/*
 * Describes one formatted block of detail content: a type and text value, margins, colors, an
 * action, optional bold and extra spans, and a list of array entries.
 */
package com.taldario.data_structs

class GenericDetailTextFormattedData {

    //Generic data
    var type: String = ""
    var value: String = ""

    //Text data
    var typeFor: String = ""
    var topMargin: Double = 0.0
    var bottomMargin: Double = 0.0
    var bold: List<GenericDetailTextFormattedDataBold>? = null
    var extra: List<GenericDetailTextFormattedDataExtra>? = null

    var bgColor: String = ""
    var foregroundColor: String = ""

    var id: Int = -1
    var action: String = ""
    var arrayValue: List<GenericDetailTextFormattedDataArrayValue> = listOf<GenericDetailTextFormattedDataArrayValue>()

    var rowTyoe: String = ""
    var title: String = ""
    var icon: String = ""

    //Step
    var stepCounter: String = ""

}
