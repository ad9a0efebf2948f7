/*
 * Checks that API.updateProgress sends exactly one request to tracking/progress with a JSON body
 * holding its three arguments as lesson, duration and timemark, and that the request carries the
 * ANDROID_ID the Host rule set.
 */
package lk.databoxtech.dpeducation

import kotlinx.coroutines.runBlocking
import lk.databoxtech.dpeducation.core.api.API
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @get:Rule
    val host = Host()

    @Test
    fun updateProgressPostsItsValues() {
        // runBlocking waits for the suspend call to return; single() then fails the test if the
        // server recorded no request or more than one.
        runBlocking { API.getInstance(RuntimeEnvironment.getApplication()).updateProgress(12, 300, 45) }
        val progress = host.server.tracked.single()
        assertEquals("tracking/progress", progress.path)
        assertEquals("{\"lesson\":12,\"duration\":300,\"timemark\":45}", progress.body)
        assertEquals(Host.DEVICE_ID, progress.device)
    }
}
