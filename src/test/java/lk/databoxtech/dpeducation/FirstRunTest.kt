/*
 * Drives the first-run flow under Robolectric: SplashActivity shows the language screen, then the
 * grade screen, then starts MainActivity and finishes. Tests read results back through
 * PreferencesManager, the fragment in fragment_container_view, the requests the Host rule's server
 * recorded, and the Firebase topic queue that topics() returns. Work done in the background is
 * awaited with waitUntil, which runs the main looper between checks. The last two tests cover a
 * grade picked from MainActivity and a splash launch after MainActivity has already run.
 */
package lk.databoxtech.dpeducation

import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.databinding.FragmentSelectGradeBinding
import lk.databoxtech.dpeducation.extensions.gotoFragment
import lk.databoxtech.dpeducation.firstrun.SelectGradeFragment
import lk.databoxtech.dpeducation.firstrun.SelectLangFragment
import lk.databoxtech.dpeducation.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule
    val host = Host()

    /**
     * A getter, so each use builds a new PreferencesManager over the application's stored values.
     */
    private val prefs get() = PreferencesManager(RuntimeEnvironment.getApplication())

    /**
     * The fragment now in the splash container; !! fails the test at once if none is shown.
     */
    private fun shown(splash: SplashActivity) = splash.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!

    @Test
    fun freshInstallShowsTheLanguageScreenAndRegistersTheDevice() {
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        assertTrue(shown(splash) is SelectLangFragment)
        // texts skips views that are not VISIBLE, so the list holds exactly the shown labels, in
        // layout order.
        assertEquals(listOf("English", "සිංහල", "தமிழ்"), texts(shown(splash).requireView()))

        // Registration is sent in the background, so wait until the server has recorded something
        // before taking single().
        waitUntil { host.server.tracked.isNotEmpty() }
        val register = host.server.tracked.single()
        assertEquals("tracking/register", register.path)
        assertEquals(Host.DEVICE_ID, register.device)
        assertEquals("{\"device\":\"${Host.DEVICE_ID}\",\"platform\":\"android\"}", register.body)
    }

    @Test
    fun choosingALanguageStoresItAndShowsTheGradeScreenInIt() {
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        shown(splash).requireView().findViewById<android.view.View>(R.id.btn_sinhala).performClick()
        // Waits for both the grade fragment and the lang_si entry in the topic queue, since the
        // queue is written asynchronously.
        waitUntil { shown(splash) is SelectGradeFragment && topics().contains("S!lang_si,") }
        assertEquals("si", prefs.getLang())

        val grade = FragmentSelectGradeBinding.bind(shown(splash).requireView())
        assertEquals("පාසල් පාඩම්", grade.title.text.toString())
        assertEquals("7 ශ්‍රේණිය", grade.grade7.text.toString())
        assertEquals("පදනම", grade.gradeFnd.text.toString())
        // createdFromResId names the resource the image came from, here the si variant of the kids
        // mipmap.
        assertEquals(R.mipmap.kids_si, shadowOf(grade.kids.drawable).createdFromResId)
    }

    @Test
    fun choosingAGradeStoresItAndOpensTheMainScreen() {
        // Stores ti before the splash starts; langSelected is then called directly instead of
        // clicking a language button.
        prefs.setLang("ti")
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        splash.langSelected()
        waitUntil { shown(splash) is SelectGradeFragment }
        val grade = FragmentSelectGradeBinding.bind(shown(splash).requireView())
        assertEquals(R.mipmap.kids_ti, shadowOf(grade.kids.drawable).createdFromResId)

        // Each click stores its grade at once: kids as 1, foundation as 0, grade 12 as 12; the
        // start of MainActivity is checked only after the last.
        grade.kids.performClick()
        assertEquals(1, prefs.getGrade())
        grade.gradeFnd.performClick()
        assertEquals(0, prefs.getGrade())
        grade.grade12.performClick()
        assertEquals(12, prefs.getGrade())
        // Waits for both the grade_12 and the lang_ti_grade_12 entries in the topic queue.
        waitUntil { topics().contains("S!grade_12,S!lang_ti_grade_12,") }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aGradePickedOnTheMainScreenRestartsItWithThatGrade() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        main.gotoFragment(SelectGradeFragment(), "SG")
        // The fragment transaction runs on the main looper, so idle it before looking the fragment
        // up.
        shadowOf(main.mainLooper).idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as SelectGradeFragment
        FragmentSelectGradeBinding.bind(fragment.requireView()).grade9.performClick()
        assertEquals(9, prefs.getGrade())
        assertTrue(main.isFinishing)
        // assertSame shows the restart reuses the very Intent MainActivity was started with.
        assertSame(main.intent, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun laterStartsGoStraightToTheMainScreen() {
        // MainActivity runs first; after that the splash is expected to start MainActivity and
        // finish.
        Robolectric.setupActivity(MainActivity::class.java)
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
