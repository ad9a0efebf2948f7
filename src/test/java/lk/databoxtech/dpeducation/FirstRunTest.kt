package lk.databoxtech.dpeducation

import android.os.Looper
import lk.databoxtech.dpeducation.firstrun.SelectLangFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @Before
    fun setUp() = Host.start()

    @Test
    fun freshInstallShowsTheLanguageScreen() {
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = splash.supportFragmentManager.findFragmentById(R.id.fragment_container_view)
        assertTrue(fragment is SelectLangFragment)
        assertTrue(!splash.isFinishing)
        val view = fragment!!.requireView()
        assertEquals("English", view.findViewById<android.widget.TextView>(R.id.btn_english).text.toString())
        assertEquals("සිංහල", view.findViewById<android.widget.TextView>(R.id.btn_sinhala).text.toString())
        assertEquals("தமிழ்", view.findViewById<android.widget.TextView>(R.id.btn_tamil).text.toString())
    }
}
