package app.di.cache

import app.storyteller.CacheStore
import app.storyteller2.StorytellerConfig
import app.storyteller2.StorytellerDelegate2

/**
 * Registers two factory bindings, StorytellerDelegate2 and StorytellerConfig. Both are built anew
 * on each lookup, so neither keeps state between consumers.
 */
internal object CacheModule {
    internal val cacheModule: c00.a_2 = i00.b_2.a(CacheModuleDefinition.instance)

    internal object CacheModuleDefinition{
        internal val instance: c00.a_2.() -> Unit = {
            val cacheQualifier = g00.b_2.c

            val cacheDefinition = yz.a_2(
                cacheQualifier,
                StorytellerDelegate2::class,
                null,
                {
                    // The sample StorytellerDelegate2 it receives as pageSource comes from the
                    // singleton binding in ServiceModule, so that module must be loaded too.
                    StorytellerDelegate2(
                        pageSource = this.a<app.storyteller.sample.StorytellerDelegate2>(
                            null,
                            app.storyteller.sample.StorytellerDelegate2::class,
                            null
                        )
                    )
                },
                yz.d_2.Factory,
                emptyList()
            )
            val cacheFactory = a00.a_2(cacheDefinition)

            this.a(cacheFactory)
            d00.a_2.a(yz.e_2(this, cacheFactory), null)

            var configDefinition = yz.a_2(
                cacheQualifier,
                StorytellerConfig::class,
                null,
                {
                    // Resolves CacheStore from ServiceModule, so every new StorytellerConfig
                    // shares that one store.
                    StorytellerConfig(cacheStore = this.a<CacheStore>(null, CacheStore::class, null))
                },
                yz.d_2.Factory,
                emptyList()
            )
            var configFactory = a00.a_2(configDefinition)

            this.a(configFactory)
            d00.a_2.a(yz.e_2(this, configFactory), null)
        }
    }

}
