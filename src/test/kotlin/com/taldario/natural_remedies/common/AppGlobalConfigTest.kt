/*
 * Decodes AppGlobalConfigDataEdge from JSON with unknown keys ignored, and checks its defaults and
 * how conditions override data.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppGlobalConfigTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun globalConfigDecodesWithMissingKeysAsEmpty() {
        val data = json.decodeFromString<AppGlobalConfigDataEdge>(
            """{"config":{"detailOnBackCount":"3"},"conditions":[{"enabled":true,"type":"minTarget","key":"showAd","value":"false","minVersion":500}],"extra":1}"""
        )
        assertEquals("3", data.config["detailOnBackCount"])
        assertEquals(500, data.conditions.single().minVersion)
        assertEquals("android", data.conditions.single().os)
        assertTrue(data.content.isEmpty())
    }

    @Test
    fun theFirstEnabledConditionForThisVersionDecidesBeforeTheData() {
        // The assertions hold only if the running version matches targetVersion 521 and is below
        // minVersion 530. Traced: the menu minTarget 530 condition does not apply, the disabled
        // target 521 one is skipped, and the enabled one sets showAd to true over data's "false".
        // Menu falls back to data's "true". With no data at all, showAd reads true and menu false.
        val data = json.decodeFromString<AppGlobalConfigDataEdge>(
            """{"data":{"showAd":"false","menu":"true"},"conditions":[""" +
                """{"enabled":true,"type":"minTarget","key":"menu","value":"false","minVersion":530},""" +
                """{"enabled":false,"type":"target","key":"menu","value":"false","targetVersion":521},""" +
                """{"enabled":true,"type":"target","key":"showAd","value":"true","targetVersion":521}]}"""
        )
        assertTrue(data.getBoolean("showAd"))
        assertTrue(data.getBoolean("menu"))
        assertTrue(AppGlobalConfigDataEdge().getBoolean("showAd"))
        assertFalse(AppGlobalConfigDataEdge().getBoolean("menu"))
    }
}
