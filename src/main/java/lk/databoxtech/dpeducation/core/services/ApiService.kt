/*
 * Declares the Retrofit endpoints the app uses to fetch subjects and lessons and to report device
 * registration, push tokens, lesson views and progress to the tracking routes. Each method returns
 * an unexecuted Call, so nothing is sent until the caller executes or enqueues it.
 */
package lk.databoxtech.dpeducation.core.services

import lk.databoxtech.dpeducation.core.models.Lesson
import lk.databoxtech.dpeducation.core.models.ProgressReqParam
import lk.databoxtech.dpeducation.core.models.PushReqParam
import lk.databoxtech.dpeducation.core.models.RegisterReqParam
import lk.databoxtech.dpeducation.core.models.Subject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

    @GET("subjects/{subjectId}")
    fun getLessons(@Path("subjectId") subjectId: String): Call<List<Lesson>>

    /**
     * Shares the "subjects/" prefix with getLessons, and the two routes differ only by segment
     * count: one segment there, two here.
     */
    @GET("subjects/{grade}/{lang}")
    fun getSubjects(@Path("grade") grade: String, @Path("lang") lang:String): Call<List<Subject>>

    @POST("tracking/push")
    fun updateToken(@Body token: PushReqParam):Call<String>

    @POST("tracking/register")
    fun registerDevice(@Body params: RegisterReqParam):Call<String>

    @POST("tracking/view/{lesson}")
    fun trackView(@Path("lesson") lessonId: Int):Call<Int>

    @POST("tracking/progress")
    fun updateProgress(@Body params: ProgressReqParam):Call<String>
}
