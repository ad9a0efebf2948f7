/*
 * Plain data holder for a lesson; only sizeOnDisk can change after construction.
 */
package lk.databoxtech.edumix.db.entity

data class LessonEntity (

    val title : String,

    val class_name : String?,

    val session_name : String?,
    var sizeOnDisk: Long,

    val id: Int
)
