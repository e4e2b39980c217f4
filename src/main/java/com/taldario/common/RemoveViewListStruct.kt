/*
 * Pairs a view identifier string with an ad id as a value key, where equality and hashing depend
 * on both fields together.
 */
package com.taldario.common

class RemoveViewListStruct(
    val viewId : String,
    val adId : Long
) {
    /**
     * The viewId hash is multiplied by 31, then the adId hash is added.
     */
    override fun hashCode(): Int {
        var result = viewId.hashCode()
        result = 31 * result + adId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveViewListStruct) return false
        if (viewId != other.viewId) return false
        if (adId != other.adId) return false

        return true
    }

    override fun toString(): String {
        return "RemoveViewListStruct(viewId=$viewId, adId=$adId)"
    }

}
