/*
 * A typed span with start, end, index and text value.
 */
package com.taldario.data_structs

class GenericDetailTextFormattedDataExtra {

    var type: String = ""
    var start: Int = 0
    var end: Int = 0
    var index: Int = 0
    var value: String = ""

}
