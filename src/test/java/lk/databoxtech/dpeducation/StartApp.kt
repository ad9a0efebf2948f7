package lk.databoxtech.dpeducation

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README), not a test: launches SplashActivity as a device would, with the
 * stand-in server up, prints the texts on screen and saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val host = Host()

    @Test
    fun start() {
        val activity = Robolectric.setupActivity(SplashActivity::class.java)
        waitUntil { host.server.tracked.isNotEmpty() }
        val root = activity.window.decorView
        texts(root).filter { it.isNotEmpty() }.forEach { println("Screen text: $it") }
        host.server.tracked.forEach { println("Stand-in server got: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
