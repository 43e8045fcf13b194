/*
 * Dagger factory that builds a Coil disk cache for images in a fixed subfolder of the app's cache
 * directory.
 */
package app.di7

import android.content.Context
import coil.disk.DiskCache
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider

class ImageCacheProvider(
    contextProvider: Factory<*>
) : Factory<Any> {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        return DiskCache.Builder()
            .directory(File(context.cacheDir, "storyteller_image_cache"))
            .maxSizePercent(0.02)
            .build()
    }
}
