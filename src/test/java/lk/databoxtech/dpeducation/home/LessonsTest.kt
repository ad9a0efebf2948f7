/*
 * Drives LessonsActivity with an intent for subject 2 in English and checks which lesson it
 * resumes, which row is highlighted, how a tap changes both, and what gets reported. The video id
 * the player was given is read from youtubePlayerView.text, and tests wait on it because lessons
 * arrive in the background. The last lesson of a subject is kept through PreferencesManager under
 * the subject id.
 */
package lk.databoxtech.dpeducation.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.android.youtube.player.YouTubeInitializationResult
import lk.databoxtech.dpeducation.Host
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.home.subjectview.LessonsActivity
import lk.databoxtech.dpeducation.row
import lk.databoxtech.dpeducation.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Subject 2 (grade 6, English) has lessons 4, 5 and 6, sorted 3, 2, 1. */
@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    @get:Rule
    val host = Host()

    /**
     * A getter, so each use builds a new Intent carrying subjectId, subjectName and lang extras.
     */
    private val intent get() = Intent(RuntimeEnvironment.getApplication(), LessonsActivity::class.java)
        .putExtra("subjectId", "2").putExtra("subjectName", "Mathematics").putExtra("lang", "en")

    private fun open(): LessonsActivity {
        val activity = Robolectric.buildActivity(LessonsActivity::class.java, intent).setup().get()
        // Waits for both a current lesson in the adapter and a video id on the player, as the
        // lessons load in the background.
        waitUntil { activity.lessonAdapter?.currentLesson != null && activity.binding.youtubePlayerView.text.isNotEmpty() }
        return activity
    }

    private fun row(activity: LessonsActivity, position: Int) = activity.binding.lessonList.row(position)

    /**
     * Positions among the three rows whose indicator is VISIBLE; each test expects exactly one.
     */
    private fun highlighted(activity: LessonsActivity) = (0 until 3).filter {
        row(activity, it).findViewById<View>(R.id.btn_lesson_indicator).visibility == View.VISIBLE
    }

    @Test
    fun listsLessonsBySortAndResumesTheFirst() {
        val activity = open()
        assertEquals("Mathematics", activity.binding.subjectName.text.toString())
        assertEquals(listOf(6, 5, 4), activity.lessonAdapter!!.lessons.map { it.id })
        // With no stored last lesson, the first by sort, lesson 6, plays as video6.
        assertEquals("video6", activity.binding.youtubePlayerView.text.toString())
        assertEquals(listOf(0), highlighted(activity))
    }

    @Test
    fun resumesTheLastLessonAndATapSelectsAnother() {
        // Storing lesson 5 for subject "2" makes it the one resumed, at position 1.
        PreferencesManager(RuntimeEnvironment.getApplication()).setLastLessonId("2", 5)
        val activity = open()
        assertEquals("video5", activity.binding.youtubePlayerView.text.toString())
        assertEquals(listOf(1), highlighted(activity))

        // Tapping position 2 switches to lesson 4 and stores 4 as the subject's last lesson.
        row(activity, 2).performClick()
        waitUntil { activity.binding.youtubePlayerView.text.toString() == "video4" }
        assertEquals(listOf(2), highlighted(activity))
        assertEquals(4, PreferencesManager(RuntimeEnvironment.getApplication()).getLastLessonId("2"))
    }

    @Test
    fun afterARecreateTheRestoredPlayerResumesAndCuesATappedLesson() {
        val controller = Robolectric.buildActivity(LessonsActivity::class.java, intent).setup()
        // recreate rebuilds the activity; the new one must load video6 again and still switch on a
        // tap.
        controller.recreate()
        val activity = controller.get()
        waitUntil { activity.binding.youtubePlayerView.text.toString() == "video6" }
        row(activity, 2).performClick()
        waitUntil { activity.binding.youtubePlayerView.text.toString() == "video4" }
    }

    @Test
    fun aPlayerFailureShowsAToast() {
        val activity = open()
        // The failure callback is called directly, with a null provider.
        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING)
        assertEquals(activity.getString(R.string.youtube_error), ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun thirtySecondsOfPlayingReportsAViewAndANewSelectionCancelsIt() {
        val activity = open()
        // A click on the player while lesson 6 is selected, then a switch to lesson 5 and another
        // click.
        activity.binding.youtubePlayerView.performClick()
        row(activity, 1).performClick()
        activity.binding.youtubePlayerView.performClick()
        // 25 s is short of the 30 s a view needs, so nothing may be reported yet.
        Thread.sleep(25_000)
        assertEquals(emptyList<String>(), host.server.tracked.map { it.path }.filter { it.startsWith("tracking/view") })
        waitUntil(15) { host.server.tracked.any { it.path.startsWith("tracking/view") } }
        Thread.sleep(500)
        // Exactly one view, for lesson 5: had the new selection not cancelled the timer started
        // under lesson 6, tracking/view/6 would appear too.
        assertEquals(listOf("tracking/view/5"), host.server.tracked.map { it.path }.filter { it.startsWith("tracking/view") })
        // The view report carries the ANDROID_ID the Host rule set.
        assertEquals(Host.DEVICE_ID, host.server.tracked.last().device)
    }
}
