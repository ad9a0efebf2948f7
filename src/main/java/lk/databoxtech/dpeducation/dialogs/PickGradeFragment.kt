/*
 * Shows a dialog of grade buttons. Picking one stores the grade, logs it to analytics, moves the
 * messaging topic subscriptions from the old grade to the new one and restarts the host activity.
 * The language read in onCreateView picks the kids image and is reused in the topic names.
 */
package lk.databoxtech.dpeducation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.databinding.FragmentPickGradeBinding

class PickGradeFragment : DialogFragment() {

    private var _binding: FragmentPickGradeBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Replaced from preferences in onCreateView, before any button can call selectGrade, so the
     * topic names use the stored language.
     */
    var lang = "en"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPickGradeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val pref = PreferencesManager(requireContext())
        lang = pref.getLang() ?: "en"

        // Any other stored code matches no branch and leaves the layout's own image in place.
        when (lang) {
            "en" -> binding.kids.setImageDrawable(resources.getDrawable(R.mipmap.kids_en))
            "si" -> binding.kids.setImageDrawable(resources.getDrawable(R.mipmap.kids_si))
            "ti" -> binding.kids.setImageDrawable(resources.getDrawable(R.mipmap.kids_ti))
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The kids button maps to grade 1 and the foundation button to grade 0, and no button here
        // maps to grade 2.
        binding.kids.setOnClickListener { selectGrade(1) }
        binding.grade3.setOnClickListener { selectGrade(3) }
        binding.grade4.setOnClickListener { selectGrade(4) }
        binding.grade5.setOnClickListener { selectGrade(5) }
        binding.grade6.setOnClickListener { selectGrade(6) }
        binding.grade7.setOnClickListener { selectGrade(7) }
        binding.grade8.setOnClickListener { selectGrade(8) }
        binding.grade9.setOnClickListener { selectGrade(9) }
        binding.grade10.setOnClickListener { selectGrade(10) }
        binding.grade11.setOnClickListener { selectGrade(11) }
        binding.grade12.setOnClickListener { selectGrade(12) }
        binding.grade13.setOnClickListener { selectGrade(13) }
        binding.gradeFnd.setOnClickListener { selectGrade(0) }

    }

    fun selectGrade(grade: Int) {
        val pref = PreferencesManager(requireContext())
        // Read before setGrade, or the old grade's topics could not be left.
        val oldGrade = pref.getGrade()
        pref.setGrade(grade)

        Firebase.analytics.logEvent("SELECT_GRADE") {
            param("grade", grade.toString())
        }

        // For example, grade 7 with lang "si" subscribes to "grade_7" and "lang_si_grade_7", after
        // leaving the old grade's topics.
        Firebase.messaging.unsubscribeFromTopic("grade_${oldGrade}")
        Firebase.messaging.unsubscribeFromTopic("lang_${lang}_grade_${oldGrade}")
        Firebase.messaging.subscribeToTopic("grade_${grade}")
        Firebase.messaging.subscribeToTopic("lang_${lang}_grade_${grade}")

        // Finishing and relaunching with the same intent rebuilds the activity for the new grade;
        // if no activity is attached, only dismiss runs.
        activity?.let {
            it.finish()
            it.startActivity(
                it.intent
            )
        }
        dismiss()
    }
}
