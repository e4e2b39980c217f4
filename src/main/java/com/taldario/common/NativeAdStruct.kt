/*
 * Wraps a loaded NativeAd with an id, a type label and mutable usage bookkeeping: first-use time,
 * global and per-instance use counters, and expired, used and ready flags. Equality, hashing and
 * toString are written by hand over all ten properties, so two wrappers match only when the ad and
 * every counter and flag agree.
 */
package com.taldario.common

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdStruct(
    val ad: NativeAd,
    val id: Long = 0L,
    val type: String = "",
    var firstUsedAt: Long = 0L,
    var usedGlobalCounter: Int = 0,
    var globalExpired: Boolean = false,
    var usedCount: Int = 0,
    var used: Boolean = false,
    var ready: Boolean = true,
    val impression: Boolean = false
) {
    /**
     * Standard 31-multiplier fold: Int counters are added directly, other fields through their
     * hashCode. Because the mutable fields are included, the result changes after any counter or
     * flag update.
     */
    override fun hashCode(): Int {
        var result = ad.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + firstUsedAt.hashCode()
        result = 31 * result + usedGlobalCounter
        result = 31 * result + globalExpired.hashCode()
        result = 31 * result + usedCount
        result = 31 * result + used.hashCode()
        result = 31 * result + ready.hashCode()
        result = 31 * result + impression.hashCode()
        return result
    }

    /**
     * Identity short-circuits first, then the same ten fields that hashCode folds are compared,
     * which keeps equal instances' hashes equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeAdStruct) return false
        if (ad != other.ad) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (firstUsedAt != other.firstUsedAt) return false
        if (usedGlobalCounter != other.usedGlobalCounter) return false
        if (globalExpired != other.globalExpired) return false
        if (usedCount != other.usedCount) return false
        if (used != other.used) return false
        if (ready != other.ready) return false
        if (impression != other.impression) return false
        return true
    }

    override fun toString(): String {
        return "NativeAdStruct(ad=$ad, id=$id, type=$type, firstUsedAt=$firstUsedAt, usedGlobalCounter=$usedGlobalCounter, globalExpired=$globalExpired, usedCount=$usedCount, used=$used, ready=$ready, impression=$impression)"
    }

}
