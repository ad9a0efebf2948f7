/*
 * Body pairing a push token with the platform it belongs to.
 */
package lk.databoxtech.dpeducation.core.models

data class PushReqParam(
    var token: String = "",
    var platform: String = ""
)
