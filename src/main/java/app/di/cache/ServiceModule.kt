/*
 * Registers three Koin singletons whose definitions live in their own objects: StoriesManager, the
 * sample StorytellerDelegate2, and a StorytellerListView2 that resolves that delegate when first
 * created.
 */
package app.di.cache

import stories.StoriesManager
import app.storyteller.sample.StorytellerDelegate2
import app.storyteller.ui.StorytellerListView2
import org.koin.core.module.Module
import org.koin.dsl.module

internal object ServiceModule {
    internal val serviceModule: Module = module(moduleDeclaration = ServiceModuleDefinition.instance)


    internal object ServiceModuleDefinition{
        internal val instance: Module.() -> Unit = {
            // Each singleton is also created at start when the module is marked so.
            single<StoriesManager>(definition = CacheStoreSingleton.instance)

            single<StorytellerDelegate2>(definition = PageSourceSingleton.instance)

            single<StorytellerListView2>(definition = PageSourceProviderSingleton.instance)
        }
    }

}
