package lk.databoxtech.dpeducation

import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import lk.databoxtech.dpeducation.core.api.API
import lk.databoxtech.dpeducation.core.helpers.SingletonHolder
import lk.databoxtech.dpeducation.core.services.ImageLoadr
import org.robolectric.Robolectric

/**
 * What a device does at process start and Robolectric does not: each test is a fresh process with
 * an ANDROID_ID, no singletons left from the last one, and the manifest's FirebaseInitProvider run.
 */
object Host {
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val instance = SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(API, null)
        instance.set(ImageLoadr, null)
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "lk.databoxtech.dpeducation.firebaseinitprovider")
    }
}
