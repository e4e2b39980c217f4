package com.taldario.common

import kotlinx.serialization.Serializable

/**
 * When decoding, fields the response omits take these defaults, so only status and lastUpdated are
 * required.
 */
@Serializable
data class GDPRStatusValidator(
    val status: Boolean,
    val lastUpdated: Long,
    val lastUpdateRefreshAfterDays: Int = 360,
    val responseStatus: Boolean = true, // if status = false and responseStatus = true API was good, there is a gdpr issue, else false, there is no answer
    val infernalLoop: InfernalLoop = InfernalLoop()
)
