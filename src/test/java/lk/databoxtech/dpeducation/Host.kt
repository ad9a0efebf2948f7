package lk.databoxtech.dpeducation

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import lk.databoxtech.dpeducation.core.api.API
import lk.databoxtech.dpeducation.core.helpers.SingletonHolder
import lk.databoxtech.dpeducation.core.services.ImageLoadr
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * What a device does at process start and Robolectric does not: each test is a fresh process with
 * an ANDROID_ID, no singletons left from the last one, and the manifest's FirebaseInitProvider run.
 * The stand-in server runs for the length of the test.
 */
class Host : ExternalResource() {
    lateinit var server: StandInServer

    /** Exceptions that no code caught, each of which would crash the app on a device. */
    val crashes: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        val instance = SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(API, null)
        instance.set(ImageLoadr, null)
        FirebaseApp.clearInstancesForTest()
        for ((name, method) in listOf("FirebaseMessaging" to "clearStoreForTest", "TopicsStore" to "clearCaches")) {
            Class.forName("com.google.firebase.messaging.$name").getDeclaredMethod(method).apply { isAccessible = true }.invoke(null)
        }
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "lk.databoxtech.dpeducation.firebaseinitprovider")
        server = StandInServer().start()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }

    override fun after() = server.stop()

    companion object {
        const val DEVICE_ID = "0123456789abcdef"
    }
}

/** Runs the main looper (unless idle is false) until condition holds, as background work lands on it. */
fun waitUntil(seconds: Int = 20, idle: Boolean = true, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        if (idle) shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Lays the list out at full height, so that every row is bound. */
fun RecyclerView.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    layout(0, 0, 480, measuredHeight)
}

/** The view of the row at position, as the list now shows it. */
fun RecyclerView.row(position: Int): View {
    layOut()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of the visible TextViews under view. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The topic operations Firebase messaging has queued, e.g. "S!lang_si,". */
fun topics(): String = RuntimeEnvironment.getApplication()
    .getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!!
