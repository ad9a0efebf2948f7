/*
 * Shorthand extensions that hide a view without keeping its layout space, or make it visible.
 */
package lk.databoxtech.dpeducation.extensions

import android.view.View

fun View.beGone() {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}
