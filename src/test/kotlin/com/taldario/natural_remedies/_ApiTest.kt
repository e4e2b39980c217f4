/*
 * Checks that _Api.sendFeedback posts the message to StubServer under the id from
 * Utility.getUserId, with "en" as its language field. The send completes asynchronously, so the
 * test polls Store until a feedback entry for that user appears. It then requires exactly one
 * entry through single().
 */
package com.taldario.natural_remedies

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.taldario.natural_remedies.common.Utility
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.server.Store

@RunWith(RobolectricTestRunner::class)
class _ApiTest {
    @Test
    fun feedbackIsPostedWithLanguageAndUser() {
        StubServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val user = Utility.getUserId(app)

        _Api.sendFeedback(app, "The search could find seeds too")

        assertTrue(BrowseTools.waitUntil { Store.list("feedback", user).isNotEmpty() })
        val sent = Store.list("feedback", user).single().jsonObject
        assertEquals("The search could find seeds too", sent["msg"]!!.jsonPrimitive.content)
        assertEquals("en", sent["language"]!!.jsonPrimitive.content)
    }
}
