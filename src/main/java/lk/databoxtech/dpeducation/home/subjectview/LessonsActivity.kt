/*
 * Shows one subject's lessons in a list above an embedded YouTube player, with the subject id,
 * name and language taken from the launching intent. onCreate loads the lessons on a background
 * coroutine and starts the player at the same time. Each of the two paths checks whether the other
 * is ready, so resumeLesson runs once both the adapter and the player exist. Selecting a lesson
 * cues its video, logs an analytics event and stores it as the subject's last lesson. Playing it
 * for 30 seconds without a break reports a view to the API.
 */
package lk.databoxtech.dpeducation.home.subjectview

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.core.api.API
import lk.databoxtech.dpeducation.core.models.Lesson
import lk.databoxtech.dpeducation.databinding.ActivityLessonsBinding
import lk.databoxtech.dpeducation.extensions.toast
import lk.databoxtech.dpeducation.home.lessonview.LessonsAdapter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class LessonsActivity : YouTubeBaseActivity(),
    LessonsAdapter.LessonSelected,
    YouTubePlayer.OnInitializedListener,
    YouTubePlayer.PlaybackEventListener, YouTubePlayer.OnFullscreenListener {


    /**
     * Stores the last selected lesson id for each subject, which resumeLesson reads back.
     */
    private lateinit var preferencesManager: PreferencesManager

    /**
     * When the intent has no subjectId, updateLessons returns early, so no list is built and no
     * last lesson is saved.
     */
    private var subjectId: String? = null
    private var subjectName: String? = null
    private var lang: String? = null
    lateinit var binding: ActivityLessonsBinding

    var lessonAdapter: LessonsAdapter? = null
    private var player: YouTubePlayer? = null

    /**
     * Set by onFullscreen and read by onBackPressed.
     */
    private var isFullscreen = false
    override fun onBuffering(p0: Boolean) {

    }

    private var youtubeFailed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        subjectId = intent.getStringExtra("subjectId")
        subjectName = intent.getStringExtra("subjectName")
        lang = intent.getStringExtra("lang")
        preferencesManager = PreferencesManager(baseContext)
        FirebaseApp.initializeApp(applicationContext)
        binding = ActivityLessonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.subjectName.text = subjectName
        // The load runs off the main thread while initPlayer starts below, so either one may
        // finish first.
        GlobalScope.launch {
            updateLessons()
        }

        initPlayer()
    }

    suspend fun updateLessons() {
        if (subjectId == null) return

        // Sorted by ascending sort value. For example, sort values 3, 1, 2 give the order 1, 2, 3,
        // and equal values keep the order the API returned them in.
        val lessons = API.getInstance(baseContext).getLessons(subjectId!!).sortedBy { it.sort }

        // The RecyclerView and lessonAdapter must be touched on the main thread, while updateLessons
        // runs on a background coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            lessonAdapter =
                LessonsAdapter(
                    lessons,
                    this@LessonsActivity,
                    baseContext
                )

            binding.lessonList.layoutManager = LinearLayoutManager(baseContext)
            binding.lessonList.adapter = lessonAdapter
            // Resumes here only if the player is already initialized; otherwise
            // onInitializationSuccess does it once the adapter exists.
            player?.let {
                resumeLesson()
            }
        }

    }

    override fun onBackPressed() {

        // In fullscreen, back leaves fullscreen and forces portrait instead of closing the screen.
        // If leaving fullscreen throws, it falls back to the normal back action.
        if (isFullscreen) {
            try {
                player?.setFullscreen(false)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                isFullscreen = false
            } catch (ex: Throwable) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private var started = 0
    private var lastMili = 0
    /**
     * Cancelling the pending report first stops a timer started for the previous lesson from
     * running later and reporting the newly selected lesson, which reads currentLesson only when
     * it fires.
     */
    override fun onLessonSelected(lesson: Lesson) {

        lastMili = 0
        try {
            progressTimer?.cancel()
            lessonAdapter?.setPlaying(lesson)
            player?.cueVideo(lesson.reference)

            Firebase.analytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
                param(FirebaseAnalytics.Param.ITEM_ID, lesson.id.toString())
                param(FirebaseAnalytics.Param.ITEM_NAME, lesson.title)
                param(FirebaseAnalytics.Param.ITEM_CATEGORY, subjectName.toString())
                param("item_category2", lang.toString())
                param(FirebaseAnalytics.Param.CONTENT_TYPE, "LESSON")
            }

            subjectId?.let {
                preferencesManager.setLastLessonId(
                    it,
                    lesson.id
                )
            }
        } catch (ex: IllegalStateException) {
            initPlayer()
        }
    }

    /**
     * The result arrives through onInitializationSuccess or onInitializationFailure on this
     * activity.
     */
    fun initPlayer() {
        binding.youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this)
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        Log.d("YT", "onInitializationSuccess")
        // A restored player keeps its earlier video, so resume here runs only for a fresh one.
        this.player = player
        this.player?.setPlaybackEventListener(this)
        this.player?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
        this.player?.setOnFullscreenListener(this)
        if (!wasRestored) {
            if (lessonAdapter != null) {
                resumeLesson()
            }
        }
    }

    /**
     * A saved id above 0 selects the matching lesson. For example, saved id 12 with lessons 10 and
     * 11 selects nothing, with no fallback. A saved id of 0 or less selects the first item. Any
     * exception is swallowed.
     */
    fun resumeLesson() {
        try {
            subjectId?.let { subId ->
                val lastLessonId = preferencesManager.getLastLessonId(subId)
                if (lastLessonId > 0) {
                    val lessons = lessonAdapter?.lessons
                    lessons?.firstOrNull { it.id == lastLessonId }?.let {
                        onLessonSelected(it)
                    }
                } else {
                    lessonAdapter?.getItem(0)?.let {
                        onLessonSelected(it)
                    }
                }
            }
        } catch (_: Throwable) {

        }
    }

    /**
     * The player stays null after a failure, so later player?. calls do nothing.
     */
    override fun onInitializationFailure(
        p0: YouTubePlayer.Provider?,
        p1: YouTubeInitializationResult?
    ) {
        Log.d("YT", "onInitializationFailure")
        youtubeFailed = true
        toast(getString(R.string.youtube_error), Toast.LENGTH_LONG)
    }

    /**
     * Sends the view report on a background coroutine so the network call stays off the calling
     * thread.
     */
    fun trackView(lesson: Int) {
        Log.d("Progress", "updating...")
        GlobalScope.launch {
            API.getInstance(baseContext).trackView(lesson)
        }
    }

    /**
     * Each play event cancels the earlier timer and starts a new one. For example, playing for 20
     * s, pausing and playing again needs another full 30 s before a view is reported. No timer
     * starts when no lesson is current.
     */
    override fun onPlaying() {
        progressTimer?.cancel()
        if (lessonAdapter?.currentLesson != null) {
            val timer = Timer()
            val delay = TimeUnit.SECONDS.toMillis(30)
            // Reports a view of the current lesson once it has been playing for the delay
            val task = object : TimerTask() {
                override fun run() {
                    lessonAdapter?.currentLesson?.id?.let {
                        GlobalScope.launch { trackView(it) }
                    }
                    // Cancelling after the single run ends the timer's thread.
                    timer.cancel()
                }
            }
            timer.schedule(
                task,
                delay
            )
            // The Timer is kept; cancelling it stops this report and ends its thread.
            progressTimer = timer
        }

    }


    /**
     * Pausing before the delay ends drops the pending view report.
     */
    override fun onPaused() {
        progressTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private var progressTimer: Timer? = null
    private var duration = 0

    override fun onSeekTo(p0: Int) {

    }

    override fun onStopped() {

    }

    /**
     * Keeps the flag in step when the player itself enters or leaves fullscreen.
     */
    override fun onFullscreen(p0: Boolean) {
        isFullscreen = p0
    }

}
