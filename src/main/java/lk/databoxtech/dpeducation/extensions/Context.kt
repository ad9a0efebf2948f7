/*
 * Extension helpers give typed access to the window and notification system services and show
 * toasts from any thread. Calls made off the main thread are routed to the main looper, and no
 * toast is shown for an activity that is finishing or destroyed.
 */
package lk.databoxtech.dpeducation.extensions

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager


val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) {
    val string = getString(id)
    toast(string, length)
}

/**
 * On the main thread the toast is shown at once; on any other thread it is posted to the main
 * looper. Any exception thrown while scheduling is caught and dropped, so the caller never sees
 * it.
 */
fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    try {
        if (isOnMainThread())
            doToast(this, msg, length)
        else {
            Handler(Looper.getMainLooper()).post(Runnable {
                doToast(this, msg, length)
            })
        }
    } catch (e: Exception) {
    }
}

private fun doToast(context: Context, message: String, length: Int) {
    if (context is Activity) {
        if (!context.isFinishing && !context.isDestroyed) {
            Toast.makeText(context, message, length).show()
        }
    } else
        Toast.makeText(context, message, length).show()
}

fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
