package app.di7

import android.content.Context
import disk.DiskCache
import factory.Factory
import inject.Provider
import java.io.File
import paths.Path

class ImageCacheProvider(
    contextProvider: Factory
) : Factory {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        return DiskCache.Builder()
            .also { builder ->
                builder.directory = Path.get(File(context.cacheDir, "storyteller_image_cache"))
                // The disk cache may use up to 2% of the space on its volume.
                builder.maxSizePercent = 0.02
            }
            .build()
    }
}
