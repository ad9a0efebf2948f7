package lk.databoxtech.dpeducation.home

import android.os.Looper
import android.view.View
import kotlinx.coroutines.runBlocking
import lk.databoxtech.dpeducation.Host
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.home.subjects.SubjectFragment
import lk.databoxtech.dpeducation.home.subjectview.LessonsActivity
import lk.databoxtech.dpeducation.layOut
import lk.databoxtech.dpeducation.row
import lk.databoxtech.dpeducation.texts
import lk.databoxtech.dpeducation.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubjectsTest {
    @get:Rule
    val host = Host()

    private fun open(grade: Int, lang: String): SubjectFragment {
        PreferencesManager(RuntimeEnvironment.getApplication()).apply { setGrade(grade); setLang(lang) }
        val main = Robolectric.setupActivity(MainActivity::class.java)
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as SubjectFragment
        // The adapter is set only once the subjects have loaded, so reading the list earlier would
        // find nothing.
        waitUntil { fragment.binding.subjectList.adapter != null }
        return fragment
    }

    private fun listed(fragment: SubjectFragment): List<String> {
        val list = fragment.binding.subjectList
        // Rows exist only after layout, so the list is laid out before its texts are read.
        list.layOut()
        return if (fragment.binding.scrollView.visibility == View.VISIBLE) texts(list) else emptyList()
    }

    @Test
    fun listsTheStoredGradesSubjectsInTheStoredLanguage() {
        val fragment = open(6, "si")
        assertEquals(listOf("ගණිතය", "විද්‍යාව", "ඉංග්‍රීසි"), listed(fragment))
        // Grade 6 has no streams, so the spinner stays hidden.
        assertEquals(View.GONE, fragment.binding.subjectSpinner.visibility)
        assertEquals(View.GONE, fragment.binding.empty.visibility)
    }

    @Test
    fun aGradeWithNoSubjectsShowsTheEmptyView() {
        val fragment = open(9, "en")
        assertEquals(View.VISIBLE, fragment.binding.empty.visibility)
        assertEquals(emptyList<String>(), listed(fragment))
    }

    @Test
    fun theStreamSpinnerFiltersByParent() {
        val fragment = open(12, "en")
        assertEquals(listOf("Combined Maths", "Physics", "Chemistry"), listed(fragment))
        assertEquals(View.VISIBLE, fragment.binding.subjectSpinner.visibility)

        // Index 1 keeps only the subjects whose parent matches that stream, here Physics alone.
        // Index 3 matches none and shows the empty view. Index 2 brings back Chemistry and hides
        // the empty view again.
        fragment.binding.subjectSpinner.selectItemByIndex(1)
        assertEquals(listOf("Physics"), listed(fragment))
        fragment.binding.subjectSpinner.selectItemByIndex(3)
        assertEquals(View.VISIBLE, fragment.binding.empty.visibility)
        assertEquals(emptyList<String>(), listed(fragment))
        fragment.binding.subjectSpinner.selectItemByIndex(2)
        assertEquals(View.GONE, fragment.binding.empty.visibility)
        assertEquals(listOf("Chemistry"), listed(fragment))
    }

    @Test
    fun withTheServerDownTheListIsEmptyAndAToastTells() {
        // Stopping the server before the fragment opens makes the subject request fail, so the
        // fragment shows the internet_error toast and the empty view.
        host.server.stop()
        val fragment = open(6, "en")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, fragment.binding.empty.visibility)
        assertEquals(emptyList<String>(), listed(fragment))
    }

    @Test
    fun leavingBeforeTheListIsShownIsNoCrash() {
        val fragment = open(6, "en")
        // Starts another update and then removes the fragment at once; idling the looper runs the
        // pending work after the fragment is gone, and any crash would appear in host.crashes.
        runBlocking { fragment.updateSubjects("en", "6") }
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Throwable>(), host.crashes)
    }

    @Test
    fun tappingASubjectOpensItsLessons() {
        val fragment = open(7, "ti")
        // Row 1 is the second subject; its intent carries that subject's id, its name and the
        // stored language to LessonsActivity.
        fragment.binding.subjectList.row(1).performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(LessonsActivity::class.java.name, intent.component!!.className)
        assertEquals("28", intent.getStringExtra("subjectId"))
        assertEquals("சிங்களம்", intent.getStringExtra("subjectName"))
        assertEquals("ti", intent.getStringExtra("lang"))
    }
}
