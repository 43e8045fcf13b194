/*
 * Dagger factory that builds a Coil in-memory image cache capped at a share of the app's memory.
 */
package app.di7

import android.content.Context
import coil.memory.MemoryCache
import dagger.internal.Factory
import javax.inject.Provider

class MemoryCacheProvider(
    contextProvider: Factory<*>
) : Factory<Any> {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context: Context = contextProvider.get() as Context
        return MemoryCache.Builder(context)
            .maxSizePercent(0.25)
            .build()
    }
}
