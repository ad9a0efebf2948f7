/*
 * Grade picker, shown either during first run or from the main screen. onCreateView reads the
 * saved language, builds a locale-adjusted context through LocaleHelper and fills every label from
 * it. onViewCreated wires each button to selectGrade. selectGrade stores the grade, logs an
 * analytics event and subscribes to grade and language-grade messaging topics. It then hands
 * control to whichever host activity shows the fragment.
 */
package lk.databoxtech.dpeducation.firstrun

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater

import com.github.paolorotolo.appintro.ISlidePolicy
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.SplashActivity
import lk.databoxtech.dpeducation.core.LocaleHelper
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.databinding.FragmentSelectGradeBinding
import lk.databoxtech.dpeducation.home.MainActivity

/**
 * A simple [Fragment] subclass.
 * Use the [SelectGradeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectGradeFragment : Fragment(), ISlidePolicy {
    /**
     * Set in onCreateView and null until then.
     */
    private var _binding: FragmentSelectGradeBinding? = null


    /**
     * Non-null access to the binding; it throws if read before onCreateView has inflated the
     * layout.
     */
    private val binding get() = _binding!!

    /**
     * Language code used in the topic names built by selectGrade. It stays "en" until onCreateView
     * reloads it from preferences, and also whenever no language is stored.
     */
    var lang = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides this screen in using the transition resource when the fragment is shown.
        setEnterTransition(
            TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.slide_right)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectGradeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Preferences can return null, in which case English is used.
        lang = PreferencesManager(requireContext()).getLang() ?: "en"

        // Labels are read from this locale-adjusted context rather than from the fragment's own
        // resources, so the text follows the saved language code.
        val context = LocaleHelper.setLocale(requireContext(), lang);

        binding.grade3.text = context.getText(R.string.grade_3)
        binding.grade4.text = context.getText(R.string.grade_4)
        binding.grade5.text = context.getText(R.string.grade_5)
        binding.grade6.text = context.getText(R.string.grade_6)
        binding.grade7.text = context.getText(R.string.grade_7)
        binding.grade8.text = context.getText(R.string.grade_8)
        binding.grade9.text = context.getText(R.string.grade_9)
        binding.grade10.text = context.getText(R.string.grade_10)
        binding.grade11.text = context.getText(R.string.grade_11)
        binding.grade12.text = context.getText(R.string.grade_12)
        binding.grade13.text = context.getText(R.string.grade_13)
        binding.gradeFnd.text = context.getText(R.string.foundation)
        binding.title.text = context.getText(R.string.app_name_cap)
        binding.tag.text = context.getText(R.string.tag_line)
        binding.selectGrade.text = context.getText(R.string.kids)
        // Only "en", "si" and "ti" set a kids image; any other code leaves the image as it is. The
        // drawable is picked by resource name, not through the localized context.
        when (lang) {
            "en" -> {
                binding.kids.setImageDrawable(resources.getDrawable(R.mipmap.kids_en))
            }
            "si" -> {
                binding.kids.setImageDrawable(resources.getDrawable(R.mipmap.kids_si))
            }
            "ti" -> {
                binding.kids.setImageDrawable(resources.getDrawable(R.mipmap.kids_ti))
            }

        }
        binding.selectGrade.text = context.getText(R.string.select_grade)

        return root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    /**
     * Tells the ISlidePolicy host that this slide's policy is not met. Leaving the screen happens
     * through selectGrade, which calls the host activity directly.
     */
    override fun isPolicyRespected(): Boolean {
        return false
    }

    override fun onUserIllegallyRequestedNextPage() {
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle; no parameters are passed in.
         */
        @JvmStatic
        fun newInstance() =
            SelectGradeFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * Each view maps to a fixed number passed to selectGrade: the kids image to 1, each grade
     * button to its own grade, and the foundation button to 0. That number is stored and also goes
     * into the topic names.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.kids.setOnClickListener(
            View.OnClickListener {
                selectGrade(1)
            }
        )
        binding.grade3.setOnClickListener(
            View.OnClickListener {
                selectGrade(3)
            }
        )

        binding.grade4.setOnClickListener(
            View.OnClickListener {
                selectGrade(4)
            }
        )
        binding.grade5.setOnClickListener(
            View.OnClickListener {
                selectGrade(5)
            }
        )
        binding.grade6.setOnClickListener(
            View.OnClickListener {
                selectGrade(6)
            }
        )


        binding.grade7.setOnClickListener(
            View.OnClickListener {
                selectGrade(7)
            }
        )

        binding.grade8.setOnClickListener(
            View.OnClickListener {
                selectGrade(8)
            }
        )

        binding.grade9.setOnClickListener(
            View.OnClickListener {
                selectGrade(9)
            }
        )
        binding.grade10.setOnClickListener(
            View.OnClickListener {

                selectGrade(10)
            }
        )
        binding.grade11.setOnClickListener(
            View.OnClickListener {

                selectGrade(11)
            }
        )
        binding.grade12.setOnClickListener(
            View.OnClickListener {

                selectGrade(12)
            }
        )
        binding.grade13.setOnClickListener(
            View.OnClickListener {

                selectGrade(13)
            }
        )
        binding.gradeFnd.setOnClickListener(
            View.OnClickListener {
                selectGrade(0)
            }
        )
    }

    /**
     * Requires the fragment to be attached, because requireContext throws otherwise. The grade is
     * written to preferences before the host activity is left or restarted below.
     */
    fun selectGrade(grade: Int) {


        PreferencesManager(requireContext()).setGrade(grade)

        Firebase.analytics.logEvent("SELECT_GRADE")
        {
            param("grade", grade.toString())
        }
        // Topic names combine grade and language. For example, grade 7 with lang "si" subscribes
        // to grade_7 and lang_si_grade_7. Earlier subscriptions are not removed here, so changing
        // grade adds topics.
        Firebase.messaging.subscribeToTopic("grade_${grade}")
        Firebase.messaging.subscribeToTopic("lang_${lang}_grade_${grade}")
        // What happens next depends on the type of the host activity: the main activity restarts
        // with the same intent to show the new grade.
        if (activity is SplashActivity) {
            (activity!! as SplashActivity).goToMain()
        }
        if (activity is MainActivity) {
            // Finishes the main activity and starts it again with its current intent, so it is
            // created anew after the grade has been stored.
            activity!!.let { it.finish(); it.startActivity(it.intent) }
        }
    }


}
