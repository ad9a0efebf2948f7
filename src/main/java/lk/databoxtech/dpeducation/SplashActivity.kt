/*
 * A launch screen. It forces light mode, shows its layout and starts a background device
 * registration. It opens MainActivity at once unless the stored first-run flag is still true. On a
 * first run it stays open, and langSelected moves on to grade selection.
 */
package lk.databoxtech.dpeducation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.core.api.API
import lk.databoxtech.dpeducation.databinding.ActivitySplashBinding
import lk.databoxtech.dpeducation.extensions.gotoFragment
import lk.databoxtech.dpeducation.firstrun.SelectGradeFragment
import lk.databoxtech.dpeducation.home.MainActivity

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the activity is created in light mode
        // from the start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val pm = PreferencesManager(this)

        // --- Register the device
        GlobalScope.launch {
            val api = API.getInstance(applicationContext)
            api.registerDevice()
        }


        // isFirstRun defaults to true, so a fresh install stays on this screen until something
        // calls setFirstRun.
        if (!pm.isFirstRun()) {
            goToMain()
        }
    }

    fun goToMain() {
        Intent(this, MainActivity::class.java).let {
            startActivity(it)
        }
        // Finishing removes the splash screen from the back stack, so Back in MainActivity does
        // not return here.
        finish()
    }

    fun langSelected() {
        // This hands a new SelectGradeFragment and the tag "SG" to the gotoFragment extension.
        gotoFragment(SelectGradeFragment(), "SG")
    }
}
