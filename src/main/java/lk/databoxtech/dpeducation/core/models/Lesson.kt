package lk.databoxtech.dpeducation.core.models

/**
 * A lesson of a subject; reference is its video id. Defaults give Jackson its no-argument
 * constructor.
 */
data class Lesson(
    var id: Int = 0,
    var title: String = "",
    var reference: String? = null,
    var sort: Int = 0
)
