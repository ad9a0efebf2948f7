/*
 * Body of a progress report, sent as JSON fields lesson, duration and timemark.
 */
package lk.databoxtech.dpeducation.core.models

data class ProgressReqParam(
    var lesson: Int = 0,
    var duration: Int = 0,
    var timemark: Int = 0
)
