/*
 * Builds a Coil ImageLoader whose OkHttp client uses Coil's default disk cache, so fetched images
 * can be reused; the private constructor means instances come from the SingletonHolder companion.
 */
package lk.databoxtech.dpeducation.core.services

import android.content.Context
import coil.ImageLoader
import coil.util.CoilUtils
import lk.databoxtech.dpeducation.core.helpers.SingletonHolder
import okhttp3.OkHttpClient

class ImageLoadr private constructor(context: Context) {

    var imageLoader: ImageLoader = ImageLoader.Builder(context)
        .okHttpClient {
            OkHttpClient.Builder()
                .cache(CoilUtils.createDefaultCache(context))
                .build()
        }
        .build()

    companion object : SingletonHolder<ImageLoadr, Context>(::ImageLoadr)
}
