/*
 * Exercises public entry points directly, mostly outside the app's own screens: a subject fragment
 * hosted in a bare FragmentActivity, the grade spinner adapter, the byte-count formatter, the
 * ExoPlayer extensions for sources and full screen, and a lesson row holder. Network-backed tests
 * read host.server.requested, the URLs the Host rule's server saw, and host.crashes, the
 * exceptions no code caught. waitUntil polls while running the main looper, and row() lays the
 * RecyclerView out at full height before fetching a row.
 */
package lk.databoxtech.dpeducation

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.lanmelor.exofullscreen.preparePlayer
import com.lanmelor.exofullscreen.setSource
import lk.databoxtech.dpeducation.extensions.humanReadableByteCountSI
import lk.databoxtech.dpeducation.firstrun.adapters.GradeAdapter
import lk.databoxtech.dpeducation.home.lessonview.LessonsAdapter
import lk.databoxtech.dpeducation.home.subjectview.SubjetViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class PublicCallsTest {
    @get:Rule
    val host = Host()

    @Test
    fun subjectViewFragmentListsLessonsBySortAndHighlightsTheSelected() {
        // A plain FragmentActivity, so the fragment is added straight to android.R.id.content with
        // none of the app's activities around it.
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val fragment = SubjetViewFragment.newInstance("2", "Mathematics")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.lesson_list)
        // The test treats the adapter being set as the lessons for subject 2 having loaded.
        waitUntil { list.adapter != null }
        assertEquals("Mathematics", fragment.requireView().findViewById<TextView>(R.id.subject_name).text.toString())
        // Lessons 4, 5 and 6 sort 3, 2 and 1, so ordering by sort gives ids 6, 5, 4.
        assertEquals(listOf(6, 5, 4), (list.adapter as LessonsAdapter).lessons.map { it.id })

        list.row(1).performClick()
        // Each row() call lays the list out again; after clicking row 1 it must be the only row
        // whose indicator is VISIBLE.
        assertEquals(listOf(1), (0 until 3).filter { list.row(it).findViewById<View>(R.id.btn_lesson_indicator).visibility == View.VISIBLE })
    }

    @Test
    fun leavingTheSubjectViewBeforeItsLessonsArriveIsNoCrash() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val fragment = SubjetViewFragment.newInstance("2", "Mathematics")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // idle = false keeps the main looper still, so nothing the response posts to it can run
        // before the fragment is removed.
        waitUntil(idle = false) { "lessons.example/api/subjects/2" in host.server.requested }
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The sleep lets the request finish; idling then runs whatever it posted against the
        // removed fragment, and any uncaught throw lands in host.crashes.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Throwable>(), host.crashes)
    }

    @Test
    fun gradeAdapterLeadsWithAPlaceholderRow() {
        // Three grades give four rows: row 0 is a disabled null placeholder and each grade moves
        // down one, so position 2 holds 7.
        val adapter = GradeAdapter(RuntimeEnvironment.getApplication(), arrayListOf(6, 7, 8))
        assertEquals(4, adapter.count)
        assertNull(adapter.getItem(0))
        assertFalse(adapter.isEnabled(0))
        assertTrue(adapter.isEnabled(1))
        assertEquals(7, adapter.getItem(2))
        // A null convertView makes getView inflate a new row; its label reads "Grade " plus the
        // number.
        val row = adapter.getView(2, null, FrameLayout(RuntimeEnvironment.getApplication()))
        assertEquals("Grade 7", row.findViewById<TextView>(R.id.tvGrade).text.toString())
    }

    @Test
    fun byteCountsReadAsSiUnits() {
        // 0 prints as 0MB, unlike every other value here; below 1000 bytes the count prints whole
        // with B, and negatives keep their sign.
        assertEquals("0MB", 0L.humanReadableByteCountSI())
        assertEquals("999 B", 999L.humanReadableByteCountSI())
        assertEquals("-999 B", (-999L).humanReadableByteCountSI())
        assertEquals("1.0 kB", 1000L.humanReadableByteCountSI())
        assertEquals("1.5 MB", 1_500_000L.humanReadableByteCountSI())
        assertEquals("-1.5 MB", (-1_500_000L).humanReadableByteCountSI())
        // 999 950 bytes is 999.95 kB, which at one decimal would read 1000.0 kB; the expected text
        // moves up to 1.0 MB instead.
        assertEquals("1.0 MB", 999_950L.humanReadableByteCountSI())
    }

    @Test
    fun setSourcePlaysHlsPlaylistsAndAnythingElseProgressively() {
        val context = RuntimeEnvironment.getApplication()
        // A URL ending in .m3u8 is played as HLS, so the player goes on to fetch index-0.ts, a
        // segment from the playlist.
        SimpleExoPlayer.Builder(context).build().setSource(context, "https://cdn.example/hls/index.m3u8")
        waitUntil { "cdn.example/hls/index-0.ts" in host.server.requested }
        // With a query after .m3u8 the file is read progressively; after a pause the single
        // request for it must be the only /file/ URL seen.
        SimpleExoPlayer.Builder(context).build().setSource(context, "https://cdn.example/file/index.m3u8?t=1")
        waitUntil { "cdn.example/file/index.m3u8?t=1" in host.server.requested }
        Thread.sleep(1000)
        assertEquals(listOf("cdn.example/file/index.m3u8?t=1"), host.server.requested.filter { it.contains("/file/") })
    }

    @Test
    fun theFullscreenIconMovesPlaybackToAWindowSizedViewAndBack() {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        // A Toolbar is set as support action bar because the test reads supportActionBar!! after
        // each toggle.
        activity.setSupportActionBar(Toolbar(activity))
        val playerView = PlayerView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(playerView) })
        val player = SimpleExoPlayer.Builder(activity).build()
        player.preparePlayer(playerView, forceLandscape = true)
        assertSame(player, playerView.player)

        val root = playerView.rootView as ViewGroup
        // After preparePlayer, the window-sized PlayerView is the last child of the window's root
        // view.
        val fullScreenView = root.getChildAt(root.childCount - 1) as PlayerView
        // Entering full screen, with forceLandscape true, requests landscape, hides the action bar
        // and the inline view, and moves the same player to the window-wide view.
        playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals(View.GONE, playerView.visibility)
        assertEquals(View.VISIBLE, fullScreenView.visibility)
        assertSame(player, fullScreenView.player)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullScreenView.layoutParams.width)

        // The second click reverses each step: portrait, action bar shown, and the player back on
        // the inline view.
        fullScreenView.findViewById<ImageView>(R.id.exo_fullscreen_icon).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals(View.VISIBLE, playerView.visibility)
        assertEquals(View.GONE, fullScreenView.visibility)
        assertSame(player, playerView.player)
    }

    @Test
    fun lessonRowDownloadProgressSwapsButtons() {
        // A holder built from a bare parent, with no adapter or list around it.
        val holder = LessonsAdapter.LessonViewHolder.from(FrameLayout(RuntimeEnvironment.getApplication()))
        val row = holder.itemView
        // Below 100 only the progress bar shows; at 100 only the delete button shows.
        holder.updateProgress(40)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_lesson_download).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_lesson_delete).visibility)
        holder.updateProgress(100)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_lesson_download).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_lesson_delete).visibility)
    }
}
