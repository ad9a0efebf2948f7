/*
 * Checks MainActivity's toolbar, drawer and grade and language pickers under Robolectric. Each
 * test stores a grade and, if given, a language in PreferencesManager before the activity is
 * built, because the activity reads them when it is created. Drawer and menu actions post their
 * fragment work to the main looper, so the looper is idled before the result is read. A pick in
 * either dialog stores the value and finishes the activity, and the test rebuilds the activity
 * from the started intent to check the new state.
 */
package lk.databoxtech.dpeducation.home

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import lk.databoxtech.dpeducation.Host
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.databinding.FragmentPickGradeBinding
import lk.databoxtech.dpeducation.databinding.FragmentPickLangBinding
import lk.databoxtech.dpeducation.dialogs.PickGradeFragment
import lk.databoxtech.dpeducation.dialogs.PickLangFragment
import lk.databoxtech.dpeducation.home.subjects.SubjectFragment
import lk.databoxtech.dpeducation.topics
import lk.databoxtech.dpeducation.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class MainScreenTest {
    @get:Rule
    val host = Host()

    /**
     * A getter, so every use builds a new PreferencesManager over the current test's application
     * and reads what the activity stored.
     */
    private val prefs get() = PreferencesManager(RuntimeEnvironment.getApplication())

    /**
     * When lang is null no language is stored, so the activity's default applies;
     * theDrawersGradeItemOpensThePicker relies on this and expects the kids_en image.
     */
    private fun open(grade: Int, lang: String?, intent: Intent? = null): MainActivity {
        prefs.setGrade(grade)
        lang?.let { prefs.setLang(it) }
        // setup() takes the activity through its creation lifecycle, so its menus, drawer and
        // first fragment exist on return.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun toolbar(main: MainActivity) = main.findViewById<Toolbar>(R.id.toolbar)
    private fun gradeTitle(main: MainActivity) = toolbar(main).menu.findItem(R.id.change_grade_menu).title.toString()
    private fun drawer(main: MainActivity, item: Int) {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        // The menu action only posts its fragment transaction or dialog; idling the main looper
        // runs it before the caller asserts.
        shadowOf(main.mainLooper).idle()
    }

    @Test
    fun showsToolbarDrawerAndGradeInTheStoredLanguage() {
        val main = open(7, "si")
        assertEquals("School Lessons", toolbar(main).title.toString())
        assertEquals("7 ශ්‍රේණිය", gradeTitle(main))
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals(listOf("මුල් පිටුව", "ශ්‍රේණිය", "දෝෂ පරීක්ෂාව", "භාෂාව", "අප ගැන"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Opening the activity is expected to clear the first-run flag.
        assertFalse(prefs.isFirstRun())

        drawer(main, R.id.nav_diagnose)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is DiagnoseFragment)
        drawer(main, R.id.nav_home)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is SubjectFragment)
    }

    @Test
    fun theGradeTitleCoversFoundationAndUnknownGrades() {
        assertEquals("Foundation", gradeTitle(open(0, "en")))
        // Grade 0 gets its own title, and a grade with no title of its own, such as 42, falls back
        // to the plain "Change grade" label.
        assertEquals("Change grade", gradeTitle(open(42, "en")))
    }

    @Test
    fun pickingAGradeStoresItAndRestartsWithIt() {
        val main = open(6, "ti")
        shadowOf(main).clickMenuItem(R.id.change_grade_menu)
        shadowOf(main.mainLooper).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("grade") as PickGradeFragment
        val pick = FragmentPickGradeBinding.bind(dialog.requireView())
        // The picker's image follows the stored language: "ti" gives kids_ti here.
        assertEquals(R.mipmap.kids_ti, shadowOf(pick.kids.drawable).createdFromResId)
        pick.grade12.performClick()
        assertEquals(12, prefs.getGrade())
        waitUntil { topics().contains("S!grade_12,S!lang_ti_grade_12,") }
        assertTrue(main.isFinishing)
        val restart = shadowOf(main).nextStartedActivity
        // The restart reuses the activity's own intent object, so the rebuilt activity starts with
        // the same extras and reads the new grade from preferences.
        assertSame(main.intent, restart)

        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("தரம் 12", gradeTitle(again))
        val subjects = again.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as SubjectFragment
        // The subject list fills later, so the test waits for grade 12's three subjects.
        waitUntil { subjects.binding.subjectList.adapter?.itemCount == 3 }
    }

    @Test
    fun theDrawersGradeItemOpensThePicker() {
        val main = open(6, null)
        drawer(main, R.id.nav_grade)
        val dialog = main.supportFragmentManager.findFragmentByTag("grade") as PickGradeFragment
        assertEquals(R.mipmap.kids_en, shadowOf(FragmentPickGradeBinding.bind(dialog.requireView()).kids.drawable).createdFromResId)
    }

    @Test
    fun pickingALanguageStoresItAndRestartsInIt() {
        val main = open(7, "en")
        drawer(main, R.id.nav_lang)
        var pick = FragmentPickLangBinding.bind((main.supportFragmentManager.findFragmentByTag("lang") as PickLangFragment).requireView())
        // Cancel closes the dialog and leaves the language and the activity unchanged.
        pick.btnCancel.performClick()
        shadowOf(main.mainLooper).idle()
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("lang"))
        assertEquals("en", prefs.getLang())
        assertFalse(main.isFinishing)

        drawer(main, R.id.nav_lang)
        pick = FragmentPickLangBinding.bind((main.supportFragmentManager.findFragmentByTag("lang") as PickLangFragment).requireView())
        pick.btnTamil.performClick()
        assertEquals("ti", prefs.getLang())
        // Both the old and the new language entries for grade 7 must appear in topics(), in this
        // order.
        waitUntil { topics().contains("U!lang_en,U!lang_en_grade_7,S!lang_ti,S!lang_ti_grade_7,") }
        assertTrue(main.isFinishing)
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("தரம் 7", gradeTitle(again))
    }

    @Test
    fun aboutOpensTheAboutPage() {
        val main = open(7, "en")
        drawer(main, R.id.nav_about)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://www.learning-portal.example/about-us/"), intent.data)
    }
}
