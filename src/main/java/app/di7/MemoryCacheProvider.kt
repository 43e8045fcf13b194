package app.di7

import android.content.Context
import factory.Factory
import inject.Provider
import memory.MemoryCache

class MemoryCacheProvider(
    contextProvider: Factory
) : Factory {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context: Context = contextProvider.get() as Context
        return MemoryCache.Builder(context)
            .also { builder ->
                builder.maxSizePercent = 0.25
            }
            .build()
    }
}
