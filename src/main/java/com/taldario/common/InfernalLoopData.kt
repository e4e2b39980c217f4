/*
 * Serializable holder of three same-typed content entries, each defaulting to a new instance when
 * absent.
 */
package com.taldario.common

import kotlinx.serialization.Serializable

@Serializable
data class InfernalLoopData(
    val it: InfernalLoopDataContent = InfernalLoopDataContent(),
    val en: InfernalLoopDataContent = InfernalLoopDataContent(),
    val de: InfernalLoopDataContent = InfernalLoopDataContent(),
)
