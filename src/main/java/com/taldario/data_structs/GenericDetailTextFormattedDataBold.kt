/*
 * A bold span: start and end positions plus its text.
 */
package com.taldario.data_structs

class GenericDetailTextFormattedDataBold {

    var start: Int = 0
    var end: Int = 0
    var value: String = ""

}
