/*
 * Wraps a Retrofit service so app code can fetch lessons and subjects, and report device
 * registration, push tokens, lesson progress and views, through suspend functions. One OkHttp
 * client backs every call, with a disk cache and an interceptor that adds a header. The device's
 * Android ID, read at construction, is shared by that header and the registration body. Fetches
 * turn failures into a toast and an empty list, while reports drop failures so their callers never
 * see an exception. Instances come through the companion, which hands the private constructor to
 * SingletonHolder.
 */
package lk.databoxtech.dpeducation.core.api

import android.content.Context
import android.provider.Settings

import kotlinx.coroutines.CancellationException

import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.core.helpers.SingletonHolder
import lk.databoxtech.dpeducation.core.models.Lesson
import lk.databoxtech.dpeducation.core.models.ProgressReqParam
import lk.databoxtech.dpeducation.core.models.PushReqParam
import lk.databoxtech.dpeducation.core.models.RegisterReqParam
import lk.databoxtech.dpeducation.core.models.Subject
import lk.databoxtech.dpeducation.core.services.ApiService
import lk.databoxtech.dpeducation.extensions.toast

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.jackson.JacksonConverterFactory

class API private constructor(private val context: Context) {

    /**
     * Read once when the instance is built, and sent both in every request's header and in the
     * registration body.
     */
    private var identifier: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    // Cache
    private val cacheSize = 5 * 1024 * 1024L
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, stored under the app's cache directory.
     */
    private val cache = Cache(context.cacheDir, cacheSize)

    // HTTP client, tags every request with the device identifier
    private val okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Each request is rebuilt with the extra header added before it continues down
                    // the chain.
                    return chain.proceed(
                            chain.request().newBuilder()
                                    .addHeader("device", identifier)
                                    .build()
                    )
                }
            })
            .build()

    // Retrofit
    private val retrofit = Retrofit.Builder()
            .baseUrl("https://lessons.example/api/")
            .client(okHttpClient)
            .addConverterFactory(JacksonConverterFactory.create())
            .build()

    /**
     * Every public method goes through this one generated service, so all calls share the client's
     * cache and header.
     */
    private val service = retrofit.create(ApiService::class.java)

    suspend fun getLessons(subjectId: String): List<Lesson> {
        return try {
            service.getLessons(subjectId).await()
        } catch (t: Throwable) {
            // A cancelled caller stays cancelled. Any other failure, including a parse error, shows
            // a toast and returns an empty list, so callers cannot tell a failed request from a
            // subject with no lessons.
            if (t is CancellationException) throw t
            context.toast(context.getString(R.string.internet_error))
            emptyList()
        }
    }

    suspend fun getSubjects(grade: String, lang: String): List<Subject> {
        return try {
            // Handled like getLessons: cancellation is rethrown, and any other failure shows a
            // toast and yields an empty list.
            service.getSubjects(grade, lang).await()
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            context.toast(context.getString(R.string.internet_error))
            emptyList()
        }
    }

    suspend fun registerDevice() {
        try {
            // Returns normally whether or not the server accepted the registration.
            service.registerDevice(RegisterReqParam(identifier, "android")).await()
        } catch (t: Throwable) {
            // Just fail
        }
    }

    suspend fun updateToken(token: String) {
        try {
            service.updateToken(PushReqParam(token, "android")).await()
        } catch (t: Throwable) {
            // Just fail
        }
    }

    suspend fun updateProgress(lesson: Int, duration: Int, timemark: Int) {
        try {
            service.updateProgress(ProgressReqParam(lesson, duration, timemark)).await()
        } catch (t: Throwable) {
            // The failure is only printed, and the caller carries on as if the update went
            // through.
            t.printStackTrace()
            // Just fail
        }
    }

    suspend fun trackView(lesson: Int) {
        try {
            service.trackView(lesson).await()
        } catch (t: Throwable) {
            t.printStackTrace()
            // Just fail..
        }
    }

    companion object : SingletonHolder<API, Context>(::API)
}
