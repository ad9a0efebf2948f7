/*
 * Body registering a device: its ID and platform, e.g. "android".
 */
package lk.databoxtech.dpeducation.core.models

data class RegisterReqParam(
    var device: String = "",
    var platform: String = ""
)
