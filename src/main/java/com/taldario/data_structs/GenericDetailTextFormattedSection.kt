/*
 * A text section with an id that defaults to -1.
 */
package com.taldario.data_structs

class GenericDetailTextFormattedSection {

    var value: String = ""
    var id: Int = -1

}
