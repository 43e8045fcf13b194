/*
 * Factory that builds a new StorytellerScopeManager on each get() call. Each call fetches a
 * logger, a component builder and the main coroutine scope from their providers.
 */
package app.di

import app.component.ComponentBuilder
import app.logging.BaseLogger
import app.storyteller.viewer.StorytellerScopeManager
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

public class StorytellerScopeManagerProvider(
    private val module: AppComponentModule,
    private val loggingServiceProvider: Provider<BaseLogger>,
    componentBuilderProvider: ComponentProvider,
    private val mainScopeProvider: Provider<CoroutineScope>
) : Factory<StorytellerScopeManager> {
    /**
     * Stored as an untyped Provider, so get() must cast its result to ComponentBuilder and throws
     * on any other type.
     */
    private val componentBuilderProvider: Provider<*> = componentBuilderProvider

    override fun get(): StorytellerScopeManager {
        val loggingService = loggingServiceProvider.get()
        val componentBuilder = componentBuilderProvider.get() as ComponentBuilder
        val mainScope = mainScopeProvider.get()
        return StorytellerScopeManager(loggingService, componentBuilder, mainScope)
    }
}
