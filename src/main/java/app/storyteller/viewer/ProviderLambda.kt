/*
 * Function object that builds one of three values from its single bound argument, chosen by the
 * arity number given at construction. Arity 0 treats the argument as the data source and builds a
 * StoryAdsManager2 from its stories data model, its ad use cases and its scope's context, with the
 * main dispatcher. Arity 1 calls it as a provider of a view model store owner, and any other value
 * treats it as a QuizFragment and returns its parent fragment. The argument's type must match the
 * arity, since the casts happen only when invoke runs.
 */
package app.storyteller.viewer

import androidx.lifecycle.ViewModelStoreOwner
import app.pager.flows.QuizFragment

internal class ProviderLambda(private val boundArg0: Any?, private val _arity: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (_arity) {
            0 -> {
                val handler = boundArg0 as StorytellerDataSource
                with(handler) {
                    val storiesDataModel = handler.storiesDataModel
                    val coroutineContext = handler.dataSourceScope.coroutineContext
                    val contextElement = kotlinx.coroutines.Dispatchers.Main
                    val updatePagesWithAdsUseCase = handler.updatePagesWithAdsUseCase
                    val loadAdsBetweenStoriesUseCase = handler.loadAdsBetweenStoriesUseCase
                    val loadAdsBetweenPagesUseCase = handler.loadAdsBetweenPagesUseCase
                    val updateStoriesWithAdsUseCase = handler.updateStoriesWithAdsUseCase
                    val shouldRequestAdForStoryUseCase = handler.shouldRequestAdForStoryUseCase
                    val shouldRequestAdForPageUseCase = handler.shouldRequestAdForPageUseCase
                    StoryAdsManager2(
                        storiesDataModel = storiesDataModel,
                        parentContext = coroutineContext,
                        main = contextElement,
                        loadAdsBetweenPagesUseCase = loadAdsBetweenPagesUseCase,
                        loadAdsBetweenStoriesUseCase = loadAdsBetweenStoriesUseCase,
                        updateStoriesWithAdsUseCase = updateStoriesWithAdsUseCase,
                        updatePagesWithAdsUseCase = updatePagesWithAdsUseCase,
                        shouldRequestAdForStoryUseCase = shouldRequestAdForStoryUseCase,
                        shouldRequestAdForPageUseCase = shouldRequestAdForPageUseCase,
                    )
                }
            }
            1 -> {
                val t = boundArg0 as Function0<ViewModelStoreOwner>
                t()
            }
            else -> {
                val t = boundArg0 as QuizFragment
                // requireParentFragment throws IllegalStateException when the fragment has no
                // parent fragment.
                t.requireParentFragment()
            }
        }
    }
}
