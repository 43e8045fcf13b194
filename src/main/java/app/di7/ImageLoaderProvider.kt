package app.di7

import android.content.Context
import android.graphics.Bitmap
import disk.DiskCache
import factory.Factory
import imageloader.ImageLoader
import inject.Provider
import memory.MemoryCache
import okhttp.OkHttpClient
import request.DefaultRequestOptions

class ImageLoaderProvider(
    contextProvider: Factory,
    okHttpClientBuilderProvider: OkHttpClientBuilderProvider,
    val memoryCacheProvider: Provider<*>,
    val diskCacheProvider: Provider<*>
) : Factory {
    val contextProvider: Provider<*> = contextProvider
    val okHttpClientBuilderProvider: Provider<*> = okHttpClientBuilderProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        val okHttpClientBuilder = okHttpClientBuilderProvider.get() as OkHttpClient.Builder
        val memoryCache = memoryCacheProvider.get() as MemoryCache
        val diskCache = diskCacheProvider.get() as DiskCache
        // A client built from the shared builder, so it keeps the timeouts and HTTP cache.
        val okHttpClient = OkHttpClient(okHttpClientBuilder)

        return ImageLoader.Builder(context)
            .also { builder ->
                builder.memoryCacheLazy = lazy {
                    memoryCache
                }
                builder.diskCacheLazy =
                    lazy { diskCache }
                // The last argument marks which request options keep their current values.
                builder.defaults =
                    DefaultRequestOptions.copyWith(
                        builder.defaults,
                        null,
                        null,
                        false,
                        32639
                    )
                // Each copyWith starts from the previous defaults, so the three calls stack and
                // their order matters.
                builder.defaults =
                    DefaultRequestOptions.copyWith(
                        builder.defaults,
                        null,
                        null,
                        true,
                        32511
                    )
                builder.callFactoryLazy = lazy { okHttpClient }
                // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4, halving bitmap
                // memory.
                builder.defaults =
                    DefaultRequestOptions.copyWith(
                        builder.defaults,
                        null,
                        Bitmap.Config.RGB_565,
                        false,
                        32703
                    )
            }
            .build()
    }
}
