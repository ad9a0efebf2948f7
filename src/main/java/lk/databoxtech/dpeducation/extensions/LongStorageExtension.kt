/*
 * Formats a byte count with power-of-1000 prefixes and one decimal. For example, 1_500_000 divides
 * once to 1500, the prefix steps to M, and the result is 1.5 MB.
 */
package lk.databoxtech.dpeducation.extensions

import java.text.CharacterIterator
import java.text.StringCharacterIterator

fun Long.humanReadableByteCountSI(): String {
    if (this == 0L) return "0MB"
    if (-1000 < this && this < 1000) return "$this B"
    val ci: CharacterIterator = StringCharacterIterator("kMGTPE")
    var bytes = this
    while (bytes <= -999950 || bytes >= 999950) {
        bytes /= 1000
        ci.next()
    }
    return String.format("%.1f %cB", bytes / 1000.0, ci.current())
}
