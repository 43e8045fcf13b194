/*
 * Dagger factory that creates OkHttp's HTTP response cache in a subfolder of the app's cache
 * directory.
 */
package app.di7

import android.content.Context
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider
import okhttp3.Cache

class NetCacheProvider(
    contextProvider: Factory<*>
) : Factory<Any> {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        val directory = File(context.cacheDir, "storyteller_net_cache")
        // Each get() first deletes any existing folder, so responses cached by an earlier call or
        // app run are discarded.
        if (directory.exists()) {
            directory.deleteRecursively()
        }
        // OkHttp needs a size bound: 10 MiB.
        return Cache(directory, 10L * 1024 * 1024)
    }
}
