package lk.databoxtech.dpeducation.core.models

/**
 * A subject of a grade; parent names its stream (e.g. physics) where the grade has streams.
 */
data class Subject(
    var id: Int = 0,
    var name: String = "",
    var parent: String? = null
)
