package com.taldario.water.structs

import kotlinx.serialization.Serializable

/**
 * Serializable user configuration settings.
 *
 * @property unit Measurement unit preference
 * @property notification Notification settings
 * @property timezone Timezone identifier
 * @property timezoneOffset Raw offset in milliseconds from UTC
 * @property language Language code
 * @property os Operating system identifier
 * @property targetWater Daily water intake target
 */
@Serializable
data class DataStructConfiguration(
    var unit: String = "",
    var notification: String = "",
    var timezone: String = "",
    var timezoneOffset: Int = 0,
    var language: String = "",
    var os: String = "",
    var targetWater: Float = 0f,

)
