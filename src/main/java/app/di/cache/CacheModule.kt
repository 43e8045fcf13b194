/*
 * Registers two Koin factories, so each request builds a new wrapper around an instance that
 * ServiceModule registers as single.
 */
package app.di.cache

import stories.StoriesManager
import app.storyteller2.StorytellerConfig
import app.storyteller2.StorytellerDelegate2
import org.koin.core.module.Module
import org.koin.dsl.module

internal object CacheModule {
    internal val cacheModule: Module = module(moduleDeclaration = CacheModuleDefinition.instance)

    internal object CacheModuleDefinition{
        internal val instance: Module.() -> Unit = {
            factory {
                // Builds the imported app.storyteller2 class from the sample class of the same
                // simple name, hence the fully qualified argument.
                StorytellerDelegate2(
                    storytellerValtaliaListViewDelegateImpl = get<app.storyteller.sample.StorytellerDelegate2>()
                )
            }

            factory {
                StorytellerConfig(storytellerInitializer = get<StoriesManager>())
            }
        }
    }

}
