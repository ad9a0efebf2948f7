package lk.databoxtech.dpeducation

import lk.databoxtech.dpeducation.firstrun.SelectLangFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule
    val host = Host()

    @Test
    fun freshInstallShowsTheLanguageScreenAndRegistersTheDevice() {
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        val fragment = splash.supportFragmentManager.findFragmentById(R.id.fragment_container_view)
        assertTrue(fragment is SelectLangFragment)
        assertEquals(listOf("English", "සිංහල", "தமிழ்"), texts(fragment!!.requireView()))

        waitUntil { host.server.tracked.isNotEmpty() }
        val register = host.server.tracked.single()
        assertEquals("tracking/register", register.path)
        assertEquals(Host.DEVICE_ID, register.device)
        assertEquals("{\"device\":\"${Host.DEVICE_ID}\",\"platform\":\"android\"}", register.body)
    }
}
