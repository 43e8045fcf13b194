package app.di7

import android.content.Context
import factory.Factory
import files.FileUtils
import inject.Provider
import java.io.File
import okhttp.Cache

class NetCacheProvider(
    contextProvider: Factory
) : Factory {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        val directory = File(context.cacheDir, "storyteller_net_cache")
        // The network cache is wiped each time the provider builds it, so responses never survive
        // into a new cache.
        if (directory.exists()) {
            FileUtils.deleteRecursively(directory)
        }
        return Cache(directory)
    }
}
