/*
 * Shows a dialog for choosing English, Sinhala or Tamil, where cancel only dismisses. setLang
 * stores the code, applies it to the locale, logs it, swaps the language topics while keeping the
 * saved grade and restarts the host activity.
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
import lk.databoxtech.dpeducation.core.LocaleHelper
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.databinding.FragmentPickLangBinding

class PickLangFragment : DialogFragment() {

    private var _binding: FragmentPickLangBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPickLangBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener { dismiss() }

        binding.btnEnglish.setOnClickListener { setLang("en") }
        binding.btnSinhala.setOnClickListener { setLang("si") }
        // "ti" is the code used for Tamil, the same one PickGradeFragment matches when it picks
        // the kids image.
        binding.btnTamil.setOnClickListener { setLang("ti") }
    }

    /**
     * The language is stored and applied to the locale before the activity restarts. Topics follow
     * the "lang_<code>" and "lang_<code>_grade_<n>" forms, e.g. "lang_si" and "lang_si_grade_7";
     * those of the old language are unsubscribed.
     */
    fun setLang(lang: String) {
        val pref = PreferencesManager(requireContext())
        // A missing preference falls back to "en", the same default PickGradeFragment uses, so the
        // topics dropped are the ones subscribed under that default.
        val oldLang = pref.getLang() ?: "en"
        // The grade is unchanged, and only its language-qualified topic moves to the new language.
        val grade = pref.getGrade()
        pref.setLang(lang)
        LocaleHelper.setLocale(requireContext(), lang)
        Firebase.analytics.logEvent("SELECT_LANG") {
            param("lang", lang)
        }
        Firebase.messaging.unsubscribeFromTopic("lang_${oldLang}")
        Firebase.messaging.unsubscribeFromTopic("lang_${oldLang}_grade_${grade}")
        Firebase.messaging.subscribeToTopic("lang_${lang}")
        Firebase.messaging.subscribeToTopic("lang_${lang}_grade_${grade}")

        // Relaunching from the activity's own intent rebuilds it under the locale just set;
        // without an attached activity, only dismiss runs.
        activity?.let {
            it.finish()
            it.startActivity(
                it.intent
            )
        }
        dismiss()
    }
}
