/*
 * Serializable flags, all false by default, plus nested content; missing fields decode to their
 * defaults.
 */
package com.taldario.common

import kotlinx.serialization.Serializable

@Serializable
data class InfernalLoop(
    val enabled: Boolean = false,
    val showLogo: Boolean = false,
    val purchase: Boolean = false,
    val data: InfernalLoopData = InfernalLoopData()
)
