/*
 * Adds a helper that replaces the activity's fragment container with the given fragment, using
 * slide-in and fade-out animations, and records the change on the back stack under the tag.
 */
package lk.databoxtech.dpeducation.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import lk.databoxtech.dpeducation.R

fun AppCompatActivity.gotoFragment(fragment: Fragment, tag: String?) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.slide_in, R.anim.fade_out)
        .replace(R.id.fragment_container_view, fragment)
        .addToBackStack(tag)
        .commit()
}
