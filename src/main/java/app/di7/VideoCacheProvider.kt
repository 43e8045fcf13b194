package app.di7

import android.content.Context
import cache.NoOpCacheEvictor
import cache.SimpleCache
import database.StandaloneDatabaseProvider
import factory.Factory
import factory.InstanceFactory
import java.io.File

class VideoCacheProvider(
    contextProvider: InstanceFactory
) : Factory {
    val contextProvider: Factory = contextProvider

    override fun get(): Any {
        val context: Context = contextProvider.get() as Context

        // The cache never evicts, so the video cache directory grows without bound; its index
        // lives in a separate database file.
        val cache = SimpleCache(
            File(context.cacheDir, "storyteller_video_cache"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(context.applicationContext, "exoplayer_internal.db", null, 1)
        )

        return cache
    }
}
