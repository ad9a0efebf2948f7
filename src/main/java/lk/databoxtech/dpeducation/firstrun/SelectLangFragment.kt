/*
 * Language picker. Three buttons each pass a fixed code, "en", "si" or "ti", to setLang. setLang
 * saves the code, tells the splash host when it is the host, applies the locale and subscribes to
 * a language messaging topic. SelectGradeFragment reads the saved code back to localize its labels
 * and build its topic names.
 */
package lk.databoxtech.dpeducation.firstrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.SplashActivity
import lk.databoxtech.dpeducation.core.LocaleHelper
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.databinding.FragmentSelectLangBinding

/**
 * A simple [Fragment] subclass.
 * Use the [SelectLangFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectLangFragment : Fragment() {
    /**
     * Set in onCreateView; binding throws if read before then.
     */
    private var _binding: FragmentSelectLangBinding? = null


    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fades this screen out when another fragment replaces it.
        setExitTransition(
            TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.fade)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectLangBinding.inflate(inflater, container, false)
        val root: View = binding.root


        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnEnglish.setOnClickListener(
            View.OnClickListener {
                setLang("en")
            }
        )
        binding.btnSinhala.setOnClickListener(
            View.OnClickListener {
                setLang("si")
            }
        )
        binding.btnTamil.setOnClickListener(
            View.OnClickListener {
                setLang("ti")
            }
        )
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            SelectLangFragment()
    }

    /**
     * The preference is written before the splash host is told, so anything langSelected does sees
     * the new code. The context returned by setLocale is discarded here. The topic name is "lang_"
     * plus the code, for example lang_ti.
     */
    fun setLang(lang: String) {
        PreferencesManager(requireContext())
            .setLang(lang)

        if (activity is SplashActivity) {
            (activity!! as SplashActivity).langSelected()
        }
        LocaleHelper.setLocale(requireContext(), lang);
        Firebase.messaging.subscribeToTopic("lang_${lang}")
    }
}
