/*
 * Builds an ExoPlayer cache data source factory for video playback: each get() resolves the
 * SimpleCache and the HTTP factory from their providers and wires them into a new
 * CacheDataSource.Factory.
 */
package app.di7

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import javax.inject.Provider

class CacheDataSourceFactoryProvider(
    val videoCacheProvider: Provider<*>,
    val httpDataSourceFactoryProvider: Provider<*>
) :
    Factory<Any> {
    override fun get(): Any {
        val videoCache = videoCacheProvider.get() as SimpleCache
        val defaultHttpDataSourceFactory =
            httpDataSourceFactoryProvider.get() as DefaultHttpDataSource.Factory
        // On cache errors, reads bypass the cache and go straight to the HTTP upstream.
        return CacheDataSource.Factory()
            .setCache(videoCache)
            .setUpstreamDataSourceFactory(defaultHttpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
