/*
 * Runs the registration flow with its two services called directly, not through the system. A
 * previous token is seeded in the "preferenze" file, the listener's refresh is expected to start
 * RegistrationIntentService, and that service is run synchronously on the captured intent. The
 * stub server's Store must then hold exactly one post, kept under the new token, that carries the
 * old token and the language.
 */
package com.taldario.natural_remedies

import android.app.Application
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.server.Store

/** The legacy instance-ID path: a refresh reruns the registration, which posts old and new token. */
@RunWith(RobolectricTestRunner::class)
class RegistrationIntentServiceTest {
    @Test
    fun aTokenRefreshPostsTheNewTokenWithThePreviousOne() {
        StubServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("preferenze", Context.MODE_PRIVATE)
        // Seeds a previous token, which must come back in the post as "previous_t".
        prefs.edit().putString("current_token", "older-token").commit()

        Robolectric.buildService(MyInstanceIDListenerService::class.java).create().get().onTokenRefresh()
        // nextStartedService takes the next start request recorded by the shadow application;
        // onTokenRefresh is expected to have made one.
        val started = shadowOf(app).nextStartedService
        assertEquals(RegistrationIntentService::class.java.name, started.component!!.className)

        // onHandleIntent is called directly, so the work finishes before the next line reads the
        // preferences.
        Robolectric.buildIntentService(RegistrationIntentService::class.java, started).create().get().onHandleIntent(started)

        // The new token is read back from where the service stored it, so the Store lookup uses
        // the same key.
        val token = prefs.getString("current_token", "")!!
        // single() requires exactly one post under that token.
        val posted = Store.list("instance-id-token", token).single().jsonObject
        assertEquals("older-token", posted["previous_t"]!!.jsonPrimitive.content)
        assertEquals("en", posted["language"]!!.jsonPrimitive.content)
    }
}
