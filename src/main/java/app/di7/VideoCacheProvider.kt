/*
 * Dagger factory that opens the on-disk video cache in a fixed subfolder of the app's cache
 * directory.
 */
package app.di7

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import java.io.File

class VideoCacheProvider(
    contextProvider: InstanceFactory<*>
) : Factory<Any> {
    val contextProvider: Factory<*> = contextProvider

    override fun get(): Any {
        val context: Context = contextProvider.get() as Context

        // SimpleCache locks its folder, so a second instance on the same folder in one process
        // throws IllegalStateException.
        val cache = SimpleCache(
            File(context.cacheDir, "storyteller_video_cache"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(context.applicationContext)
        )

        return cache
    }
}
