package app.di.cache

import app.storyteller.CacheStore
import app.storyteller.sample.StorytellerDelegate2
import app.storyteller.ui.StorytellerListView2

/**
 * Registers three singletons: CacheStore, the sample StorytellerDelegate2 and
 * StorytellerListView2. Their creators take no parameters, and only StorytellerListView2 depends
 * on another of them.
 */
internal object ServiceModule {
    internal val serviceModule: c00.a_2 = i00.b_2.a(ServiceModuleDefinition.instance)


    internal object ServiceModuleDefinition{
        internal val instance: c00.a_2.() -> Unit = {
            val serviceQualifier = g00.b_2.c

            val cacheService = yz.a_2(
                serviceQualifier,
                CacheStore::class,
                null,
                CacheStoreSingleton.instance,
                yz.d_2.Singleton,
                emptyList()
            )
            val cacheFactory = a00.d_2(cacheService)
            this.a(cacheFactory)
            if (this.a) {
                // Each singleton is passed to c only when the flag a is set; otherwise this step
                // is skipped and only the registration through a remains.
                this.c(cacheFactory)
            }

            val pageSourceService = yz.a_2(
                serviceQualifier,
                StorytellerDelegate2::class,
                null,
                PageSourceSingleton.instance,
                yz.d_2.Singleton,
                emptyList()
            )
            val pageSourceFactory = a00.d_2(pageSourceService)
            this.a(pageSourceFactory)
            if (this.a) {
                // Same flag check as the other singletons in this module.
                this.c(pageSourceFactory)
            }

            val pageSourceProviderService = yz.a_2(
                serviceQualifier,
                StorytellerListView2::class,
                null,
                PageSourceProviderSingleton.instance,
                yz.d_2.Singleton,
                emptyList()
            )
            val pageSourceProviderFactory = a00.d_2(pageSourceProviderService)
            this.a(pageSourceProviderFactory)
            if (this.a) {
                this.c(pageSourceProviderFactory)
            }
        }
    }

}
