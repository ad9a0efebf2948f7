package lk.databoxtech.dpeducation.home.subjectview

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lk.databoxtech.dpeducation.core.api.API
import lk.databoxtech.dpeducation.core.models.Lesson
import lk.databoxtech.dpeducation.databinding.FragmentSubjetViewBinding
import lk.databoxtech.dpeducation.home.lessonview.LessonsAdapter

private const val ARG_SUBJECT_ID = "subjectId"
private const val ARG_SUBJECT_NAME = "subjectName"

/**
 * A simple [Fragment] subclass.
 * Use the [SubjetViewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SubjetViewFragment : Fragment(), LessonsAdapter.LessonSelected, YouTubePlayer.OnInitializedListener {
    private lateinit var lessonAdapter: LessonsAdapter
    private var player: YouTubePlayer? = null
    private var subjectId: String? = null
    private var subjectName: String? = null
    private var youTubePlayerFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subjectId = it.getString(ARG_SUBJECT_ID)
            subjectName = it.getString(ARG_SUBJECT_NAME)
        }
    }

    private var _binding: FragmentSubjetViewBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubjetViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subjectName.text = subjectName
        // GlobalScope.launch uses Dispatchers.Default, so the lesson fetch runs off the main
        // thread and is not cancelled with this fragment.
        GlobalScope.launch() {
            updateLessons()
        }

        initPlayer()


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param subjectId Id of the subject whose lessons are shown.
         * @param subjectName Name of the subject shown as the title.
         * @return A new instance of fragment SubjetViewFragment.
         */
        @JvmStatic
        fun newInstance(subjectId: String, subjectName: String) =
            SubjetViewFragment().apply {
                // Keys must match those read back in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_SUBJECT_ID, subjectId)
                    putString(ARG_SUBJECT_NAME, subjectName)
                }
            }
    }

    override fun onDetach() {
        super.onDetach()
    }


    private fun hideSystemUi() {
    }

    fun initPlayer() {
    }

    suspend fun updateLessons() {
        // Without a subjectId argument no lessons load, and lessonAdapter is never set.
        if (subjectId != null) {
            // Lessons are shown in ascending order of their sort field.
            val lessons =
                API.getInstance(requireContext())
                    .getLessons(subjectId!!).sortedBy { lesson ->
                        lesson.sort
                    }
            // If the fragment was detached while lessons loaded, stop here.
            context ?: return
            // lessonAdapter is set only here, so onLessonSelected throws
            // UninitializedPropertyAccessException until this fetch has finished.
            lessonAdapter = LessonsAdapter(lessons, this@SubjetViewFragment, requireContext())


            // Views may only be touched on the main thread, so the adapter is attached from a
            // Main-dispatched coroutine, unless the fragment has been detached since.
            GlobalScope.launch(Dispatchers.Main) {
                context ?: return@launch
                binding.lessonList.layoutManager = LinearLayoutManager(requireContext())
                binding.lessonList.adapter = lessonAdapter
            }
        }
    }

    override fun onLessonSelected(lesson: Lesson) {
        lessonAdapter.setPlaying(lesson)
        // player stays null until onInitializationSuccess, so a selection made before then only
        // updates the adapter and cues nothing.
        this.player?.cueVideo(lesson.reference)
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {
        // Handle initialization success
        Log.d("YT", "onInitializationSuccess")
        // Kept so that later lesson selections can cue their videos on this player.
        this.player = player

    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        result: YouTubeInitializationResult
    ) {
        // Handle initialization failure
        Log.d("YT", "onInitializationFailure")
    }


}
