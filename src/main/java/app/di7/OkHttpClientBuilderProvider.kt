/*
 * Dagger factory that returns an OkHttp builder, not a built client, so callers such as
 * ImageLoaderProvider build it themselves.
 */
package app.di7

import dagger.internal.Factory
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpClientBuilderProvider(
    val diskCacheProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val diskCache = diskCacheProvider.get() as Cache
        return OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .cache(diskCache)
    }
}
