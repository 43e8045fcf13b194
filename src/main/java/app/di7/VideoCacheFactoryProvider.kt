/*
 * Dagger factory that layers the video SimpleCache over the priority-gated HTTP factory. Each
 * source it creates reads cached bytes first and goes upstream for missing ranges.
 */
package app.di7

import com.google.android.exoplayer2.upstream.PriorityDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import javax.inject.Provider

class VideoCacheFactoryProvider(
    val videoCacheProvider: Provider<*>,
    val priorityDataSourceFactoryProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val videoCache = videoCacheProvider.get() as SimpleCache
        val priorityDataSourceFactory = priorityDataSourceFactoryProvider.get() as PriorityDataSource.Factory
        // setFlags replaces the whole flag set, so the flag below is the only one active.
        return CacheDataSource.Factory()
            .setCache(videoCache)
            .setUpstreamDataSourceFactory(priorityDataSourceFactory)
            // Ignore the cache when reading from it fails.
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
