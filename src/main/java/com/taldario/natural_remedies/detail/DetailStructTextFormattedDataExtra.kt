/*
 * Serializable record of a start/end range with type, index and value; numbers default to -1 and
 * strings to empty when missing.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

@Serializable
data class DetailStructTextFormattedDataExtra(
    var start: Int = -1,
    var end: Int = -1,
    var type: String = "",
    var index: Int = -1,
    var value: String = ""
)
