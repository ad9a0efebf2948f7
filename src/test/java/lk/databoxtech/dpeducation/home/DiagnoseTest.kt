/*
 * Runs the diagnostics screen, opened from MainActivity's navigation drawer, against the Host
 * rule's server and a fixed free-space figure. ShadowStatFs sets the free space of the sisulka
 * external files directory, so the storage check passes or fails by the availableBlocks passed to
 * diagnose. Each test waits until the CDN speed check has set its icon, then reads every check's
 * text and check or cancel icon. Stopping the server first makes each network check fail while
 * storage still passes, and tearing the activity down mid-test must leave host.crashes empty.
 */
package lk.databoxtech.dpeducation.home

import android.view.View
import android.widget.ImageView
import com.google.android.material.navigation.NavigationView
import lk.databoxtech.dpeducation.Host
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.databinding.FragmentDiagnoseBinding
import lk.databoxtech.dpeducation.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class DiagnoseTest {
    @get:Rule
    val host = Host()

    /**
     * Icons marking a passed and a failed check; icon() returns ids comparable to these.
     */
    private val checkIcon = R.drawable.ic_check_circle_outline_black_24dp
    private val cancelIcon = R.drawable.ic_cancel_black_24dp

    /**
     * Kept by diagnose so a test can drive the activity's lifecycle afterwards.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Opens the diagnostics from the drawer, with availableBlocks of 4096 bytes free. */
    private fun diagnose(availableBlocks: Int): FragmentDiagnoseBinding {
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir("sisulka")!!
        // 10 000 000 blocks in all, availableBlocks of them free and available; with 4096-byte
        // blocks, 1 000 000 gives 4 096 000 000 bytes.
        ShadowStatFs.registerStats(dir, 10_000_000, availableBlocks, availableBlocks)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Selects the drawer's diagnose item as a tap would; idling the looper then commits the
        // fragment transaction.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_diagnose, 0)
        shadowOf(main.mainLooper).idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as DiagnoseFragment
        return FragmentDiagnoseBinding.bind(fragment.requireView())
    }

    /**
     * Null while a check has set no icon; otherwise the resource id the drawable was created from.
     */
    private fun icon(view: ImageView) = view.drawable?.let { shadowOf(it).createdFromResId }

    @Test
    fun runsEveryCheckAgainstTheStandIns() {
        val d = diagnose(1_000_000)
        // The status text is already filled right after opening, before any wait.
        assertTrue(d.statusText.text.startsWith("Running Diagnostics...\nBundle: lk.databoxtech.dpeducation\n"))
        assertTrue(d.statusText.text.contains("Android SDK: 35"))
        val speedTexts = mutableSetOf<String>()
        // The speed text changes during the run, so every value seen while polling is kept;
        // polling ends once the CDN check has an icon.
        waitUntil(60) {
            speedTexts += d.speedCheckText.text.toString()
            d.cdnSpeedStatusImg.drawable != null
        }
        assertEquals("Checking Connectivity (google): success", d.connectivityCheckText.text.toString())
        assertEquals(checkIcon, icon(d.connectivityStatusImg))
        assertEquals("Checking Connectivity (api): success", d.apiConnectivityCheckText.text.toString())
        assertEquals(checkIcon, icon(d.apiConnectivityStatusImg))
        // 4 096 000 000 bytes in SI units read 4.1 GB; the regex also allows one more digit.
        assertTrue(d.storageCheckText.text.matches(Regex("Storage Status : 4\\.1\\d? GB free")))
        assertEquals(checkIcon, icon(d.storageStatusImg))
        // Only the format is checked and either icon passes, so a slow measured speed does not
        // fail the test.
        assertTrue(speedTexts.any { it.matches(Regex("Checking Internet Speed \\(\\d+%\\): .+/s")) })
        assertTrue(icon(d.speedStatusImg) in listOf(checkIcon, cancelIcon))
        assertTrue(d.cdnSpeedCheckText.text.matches(Regex("Checking CDN Speed \\(\\d+%\\): .+/s")))
        assertTrue(icon(d.cdnSpeedStatusImg) in listOf(checkIcon, cancelIcon))
        assertEquals(View.GONE, d.speedStatusProgress.visibility)
        assertEquals(View.GONE, d.cdnSpeedStatusProgress.visibility)
    }

    @Test
    fun littleFreeStorageShowsTheCancelIcon() {
        val d = diagnose(100_000)
        // 100 000 blocks give 409 600 000 bytes, about 410 MB, which the check must flag with the
        // cancel icon.
        waitUntil(60) { d.storageStatusImg.drawable != null }
        assertEquals(cancelIcon, icon(d.storageStatusImg))
    }

    @Test
    fun withTheStandInsDownEachNetworkCheckFailsAndTheNextRuns() {
        // Stopping the server before the activity exists makes every network request fail from the
        // start.
        host.server.stop()
        val d = diagnose(1_000_000)
        waitUntil(60) { d.cdnSpeedStatusImg.drawable != null }
        assertEquals(View.GONE, d.connectivityStatusProgress.visibility)
        assertEquals(cancelIcon, icon(d.connectivityStatusImg))
        assertEquals("Checking Connectivity (google): fail", d.connectivityCheckText.text.toString())
        assertEquals(View.GONE, d.apiConnectivityStatusProgress.visibility)
        assertEquals(cancelIcon, icon(d.apiConnectivityStatusImg))
        assertEquals("Checking Connectivity (api): fail", d.apiConnectivityCheckText.text.toString())
        // Storage depends only on the registered stats, so it passes even with the network down.
        assertEquals(checkIcon, icon(d.storageStatusImg))
        assertEquals("Checking Internet Speed: fail", d.speedCheckText.text.toString())
        assertEquals("Checking CDN Speed: fail", d.cdnSpeedCheckText.text.toString())
    }

    @Test
    fun leavingDuringTheSpeedTestIsNoCrash() {
        val d = diagnose(1_000_000)
        // Waits until the speed test is visibly running, then destroys the activity through pause,
        // stop and destroy in order.
        waitUntil(60) { d.speedStatusProgress.visibility == View.VISIBLE }
        controller.pause().stop().destroy()
        // The sleep gives the interrupted work time to land on the destroyed screen; anything it
        // throws uncaught is in host.crashes.
        Thread.sleep(2000)
        assertEquals(emptyList<Throwable>(), host.crashes)
    }
}
