/*
 * Runs the main screen: a toolbar tied to a navigation drawer, fragment navigation, pickers for
 * grade and language, and upload of the Firebase Messaging token. The saved language is applied to
 * the context before any view is built. A back stack listener switches the toolbar button between
 * drawer icon and back arrow through showBackButton. The options menu shows the saved grade as its
 * title, and drawer items lead to fragments, dialogs or a web page.
 */
package lk.databoxtech.dpeducation.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.PreferencesManager
import lk.databoxtech.dpeducation.core.api.API
import lk.databoxtech.dpeducation.core.helpers.ContextUtils
import lk.databoxtech.dpeducation.databinding.ActivityMainBinding
import lk.databoxtech.dpeducation.dialogs.PickGradeFragment
import lk.databoxtech.dpeducation.dialogs.PickLangFragment
import lk.databoxtech.dpeducation.extensions.gotoFragment
import lk.databoxtech.dpeducation.home.subjects.SubjectFragment

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var mDrawerToggle: ActionBarDrawerToggle
    /**
     * Runs before onCreate, so the locale applied here covers every resource this activity loads;
     * when no language is saved the context passes through unchanged.
     */
    override fun attachBaseContext(context: Context) {
        val preferencesManager = PreferencesManager(context)
        val locale = preferencesManager.getLang()?.let { Locale(it) }
        if (locale != null) {
            super.attachBaseContext(ContextUtils.updateLocale(context, locale))
        } else {
            super.attachBaseContext(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Initialized before pushToken, at the end of onCreate, asks Firebase Messaging for a
        // token.
        FirebaseApp.initializeApp(this)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toggle drives the toolbar's navigation button; registering it as a drawer listener
        // keeps its icon in step with the drawer, and syncState matches the icon to the drawer's
        // current state.
        mDrawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(mDrawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
        mDrawerToggle.syncState()

        //menu
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)


        // Exactly one back stack entry restores the drawer; any other count, zero included, shows
        // the back arrow. Example: adding a second fragment makes the count 2 and shows the arrow,
        // and popping back to 1 brings the drawer icon back.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 1) {
                showBackButton(false)
            } else {
                showBackButton(true)
            }
        }

        val preferencesManager = PreferencesManager(applicationContext)
        preferencesManager.setFirstRun()

        pushToken()
    }

    /**
     * Read fresh from preferences on each access: 0 gives the foundation label, 1 to 13 their
     * grade labels, and any other value, such as 14, the change-grade label.
     */
    private val gradeText: String
        get() {
            val preferencesManager = PreferencesManager(baseContext)
            return when (preferencesManager.getGrade()) {
                0 -> getString(R.string.foundation)
                1 -> getString(R.string.grade_1)
                2 -> getString(R.string.grade_2)
                3 -> getString(R.string.grade_3)
                4 -> getString(R.string.grade_4)
                5 -> getString(R.string.grade_5)
                6 -> getString(R.string.grade_6)
                7 -> getString(R.string.grade_7)
                8 -> getString(R.string.grade_8)
                9 -> getString(R.string.grade_9)
                10 -> getString(R.string.grade_10)
                11 -> getString(R.string.grade_11)
                12 -> getString(R.string.grade_12)
                13 -> getString(R.string.grade_13)
                else -> getString(R.string.change_grade)
            }
        }

    /**
     * True locks the drawer closed so a swipe cannot open it and sends navigation taps to
     * onBackPressed; false unlocks it and clears that listener so the toggle opens the drawer
     * again. Both branches end with syncState so the shown icon matches the new mode.
     */
    private fun showBackButton(isShown: Boolean) {
        if (isShown) {
            mDrawerToggle.setDrawerIndicatorEnabled(false)
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mDrawerToggle.setToolbarNavigationClickListener { onBackPressed() }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            mDrawerToggle.syncState()
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            mDrawerToggle.setDrawerIndicatorEnabled(true)
            mDrawerToggle.setToolbarNavigationClickListener(null)
            mDrawerToggle.syncState()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_app_bar, menu)
        val gradeMenu = menu.findItem(R.id.change_grade_menu)
        // The title is taken when the menu is built, so a grade change shows only after the menu
        // is created again.
        gradeMenu.title = gradeText
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id is not checked: any options item opens the grade picker, shown under the tag
        // "grade".
        val dialogFragment = PickGradeFragment()
        dialogFragment.show(supportFragmentManager, "grade")
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_home -> gotoFragment(SubjectFragment(), null)
            R.id.nav_grade -> {
                val dialogFragment = PickGradeFragment()
                dialogFragment.show(supportFragmentManager, "grade")
            }
            R.id.nav_diagnose -> {
                gotoFragment(DiagnoseFragment(), "DG")
            }
            R.id.nav_lang -> {
                val dialogFragment = PickLangFragment()
                dialogFragment.show(supportFragmentManager, "lang")
            }
            R.id.nav_about -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.learning-portal.example/about-us/")
                )
                startActivity(intent)
            }
        }
        // Runs for every item, unknown ids included, and returning true marks the item as handled.
        binding.drawerLayout.closeDrawers()
        return true
    }

    fun pushToken() {
        // The request completes asynchronously; a failed or null result is dropped without retry,
        // and a token is sent from GlobalScope, so the upload runs off the main thread and is not
        // cancelled with the activity.
        Firebase.messaging.token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }

            // Get new FCM registration token
            task.result?.also {
                GlobalScope.launch {
                    API.getInstance(applicationContext).updateToken(it)
                }
            }
        })
    }
}
