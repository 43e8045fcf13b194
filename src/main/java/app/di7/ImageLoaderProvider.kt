/*
 * Dagger factory that assembles the app's Coil ImageLoader from four providers: the context, an
 * OkHttp builder, and the memory and disk caches. It pulls each dependency, builds an OkHttpClient
 * from the builder, and hands the client and both caches to the loader. Image requests therefore
 * use those caches and the client's timeouts and HTTP cache.
 */
package app.di7

import android.content.Context
import android.graphics.Bitmap
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient

class ImageLoaderProvider(
    contextProvider: Factory<*>,
    okHttpClientBuilderProvider: OkHttpClientBuilderProvider,
    val memoryCacheProvider: Provider<*>,
    val diskCacheProvider: Provider<*>
) : Factory<Any> {
    val contextProvider: Provider<*> = contextProvider
    val okHttpClientBuilderProvider: Provider<*> = okHttpClientBuilderProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        val okHttpClientBuilder = okHttpClientBuilderProvider.get() as OkHttpClient.Builder
        val memoryCache = memoryCacheProvider.get() as MemoryCache
        val diskCache = diskCacheProvider.get() as DiskCache
        val okHttpClient = okHttpClientBuilder.build()

        return ImageLoader.Builder(context)
            .memoryCache { memoryCache }
            .diskCache { diskCache }
            // Each option changes one field of the default request options, on top of the
            // previous ones.
            .allowHardware(false)
            .allowRgb565(true)
            .okHttpClient { okHttpClient }
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }
}
