/*
 * Lists the subjects for the stored grade and language and opens LessonsActivity for the one the
 * user picks. onViewCreated reads preferences, shows the heading, installs the spinner's filter
 * listener and starts updateSubjects in a background coroutine. updateSubjects fetches the
 * subjects from the API, builds the SubjectsAdapter, then on the main thread picks a grid or list
 * layout, attaches the adapter and switches between the shimmer placeholder, the list and the
 * empty view. The spinner only becomes visible after updateSubjects has assigned subAdapter, which
 * the lateinit field needs before the listener can filter.
 */
package lk.databoxtech.dpeducation.home.subjects

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import lk.databoxtech.dpeducation.core.models.Subject
import lk.databoxtech.dpeducation.core.services.ImageLoadr
import lk.databoxtech.dpeducation.databinding.FragmentSubjectBinding
import lk.databoxtech.dpeducation.home.subjectview.LessonsActivity

class SubjectFragment : Fragment(), SubjectsAdapter.SubjectSelected {

    private var _binding: FragmentSubjectBinding? = null
    private val BACK_STACK_ROOT_TAG = "root_fragment"
    /**
     * Replaced from preferences in onViewCreated; also sent with the analytics event and passed to
     * LessonsActivity.
     */
    private var lang: String = "en"

    private lateinit var subAdapter: SubjectsAdapter

    /**
     * Valid only between onCreateView and the view's destruction; outside that window the non-null
     * assertion throws.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubjectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val preferencesManager = PreferencesManager(requireContext())

        lang = preferencesManager.getLang() ?: "en"

        val grade = preferencesManager.getGrade().toString()

        // Starting state: heading shown, spinner hidden; updateSubjects swaps them only for grades
        // 12 and 13.
        binding.headingText.visibility= View.VISIBLE
        binding.subjectSpinner.visibility= View.GONE

        binding.subjectSpinner.setOnSpinnerItemSelectedListener<String> { oldIndex, oldItem, newIndex, newItem ->

            if(oldIndex!=newIndex){
                val folder= when(newIndex){
                    0->"comaths"
                    1->"physics"
                    2->"chemistry"
                    3->"biology"
                    else->""
                }
                subAdapter.filter(folder)

                // After filtering, an empty result puts the empty view in place of the scroll
                // view, and a non-empty one restores the list.
                if(subAdapter.itemCount==0){
                   binding.empty.visibility=View.VISIBLE
                    binding.scrollView.visibility=View.GONE
                }else{
                    binding.scrollView.visibility=View.VISIBLE
                    binding.empty.visibility=View.GONE
                }

            }
        }


        // The API call runs off the main thread; updateSubjects posts the view changes back to the
        // main dispatcher.
        GlobalScope.launch {
            updateSubjects(lang, grade)
        }
    }

    suspend fun updateSubjects(lang: String, grade: String) {
        val api = API.getInstance(requireContext())

        val subjects = api.getSubjects(grade, lang)

        // Returns when the fragment is no longer attached after the suspended call, leaving the
        // adapter unassigned and the views untouched.
        context ?: return

        val imageLoader = ImageLoadr.getInstance(requireContext()).imageLoader

        // Passing this as the SubjectSelected handler routes taps on a subject to
        // onSubjectSelected.
        subAdapter = SubjectsAdapter(subjects, this, imageLoader)

        GlobalScope.launch(Dispatchers.Main) {
            // The fragment may have been detached since the check above.
            context ?: return@launch
            // The isTablet resource chooses a two-column grid; otherwise the list has one column.
            if (resources.getBoolean(R.bool.isTablet)) {
                binding.subjectList.layoutManager =
                    GridLayoutManager(requireContext(), 2)
            } else {
                binding.subjectList.layoutManager =
                    LinearLayoutManager(requireContext())
            }
            binding.subjectList.adapter = subAdapter

            // With at least one subject, the shimmer placeholder is hidden and the list shown;
            // grades 12 and 13 also swap the heading for the spinner.
            if (subjects.size > 0) {
                if(grade == "13" || grade == "12") {
                    binding.headingText.visibility= View.GONE
                    binding.subjectSpinner.visibility= View.VISIBLE
                }
                binding.shimmerViewContainer.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            } else {
                binding.empty.visibility = View.VISIBLE
            }
        }
    }

    override fun onSubjectSelected(subject: Subject) {

        // Logs a SELECT_ITEM event carrying the subject's id, name, parent and the current
        // language; it expects subject.parent to be non-null.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
            param(FirebaseAnalytics.Param.ITEM_ID, subject.id.toString())
            param(FirebaseAnalytics.Param.ITEM_NAME, subject.name)
            param(FirebaseAnalytics.Param.ITEM_CATEGORY2, lang)
            param(FirebaseAnalytics.Param.ITEM_CATEGORY, subject.parent!!)
            param(FirebaseAnalytics.Param.CONTENT_TYPE, "COURSE")
        }

        val intent = Intent(activity, LessonsActivity::class.java)

        // The id is passed as a string, along with the name and language, as extras for
        // LessonsActivity.
        intent.putExtra("subjectId", subject.id.toString())
        intent.putExtra("subjectName", subject.name)
        intent.putExtra("lang", lang)

        startActivity(intent)
    }

}
