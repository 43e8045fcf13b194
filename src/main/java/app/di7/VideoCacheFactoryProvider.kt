package app.di7

import cache.CacheDataSource
import cache.SimpleCache
import factory.Factory
import inject.Provider
import upstream.PriorityDataSource

class VideoCacheFactoryProvider(
    val videoCacheProvider: Provider<*>,
    val priorityDataSourceFactoryProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val videoCache = videoCacheProvider.get() as SimpleCache
        val priorityDataSourceFactory = priorityDataSourceFactoryProvider.get() as PriorityDataSource.Factory
        // Reads go to the shared video cache first and fetch misses through the priority-aware
        // upstream.
        return CacheDataSource.Factory()
            .also {
                it.cache = videoCache
                it.upstreamDataSourceFactory = priorityDataSourceFactory
                // Ignore the cache when reading from it fails.
                it.flags = 2
            }
    }
}
