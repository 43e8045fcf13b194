/*
 * Dagger factory that builds a clip feed store for a scope id and returns it typed as Any, so
 * callers must cast. Each get() call first fetches every dependency from its provider. If the id
 * has both a collection id and a category, it loads the collection-only scope's component, takes a
 * ClipRepository from it and builds a ClipFeedStore for that category. Otherwise it builds a
 * ClipFeedStore2 from the ad, like and share services.
 */
package app.di

import app.clips.ClipAdMerger
import app.clips.ClipSettingsReader
import app.clips2.ClipScopeManager
import app.flow2.ClipFeedStore
import app.flow2.ClipFeedStore2
import app.clips.data.ClipRepository
import app.story.content.InMemoryClipLikeService
import app.story.content.InMemoryClipShareService
import app.storyteller.viewer.ScopeId
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

public class ClipsServiceProvider(
    private val module: SpanUtils,
    scopeIdProvider: Factory<ScopeId>,
    private val scopeControllerManagerProvider: Provider<ClipScopeManager>,
    private val mergeClipsWithAdsUseCaseProvider: Provider<ClipAdMerger>,
    private val runAdAlgorithmUseCaseProvider: Provider<ClipSettingsReader>,
    private val inMemoryClipLikeServiceProvider: Provider<InMemoryClipLikeService>,
    private val inMemoryClipShareServiceProvider: Provider<InMemoryClipShareService>,
    private val mainScopeProvider: Provider<CoroutineScope>
) : Factory<Any> {
    /**
     * The Factory argument is kept as a Provider, which Dagger's Factory extends.
     */
    private val scopeIdProvider: Provider<ScopeId> = scopeIdProvider

    override fun get(): Any {
        val id = scopeIdProvider.get()
        // Every provider is called on each get(), including those the chosen branch ignores.
        val clipsControllerManager = scopeControllerManagerProvider.get()
        val mergeClipsWithAdsUseCase = mergeClipsWithAdsUseCaseProvider.get()
        val runAdAlgorithmUseCase = runAdAlgorithmUseCaseProvider.get()
        val inMemoryClipLikeService = inMemoryClipLikeServiceProvider.get()
        val inMemoryClipShareService = inMemoryClipShareServiceProvider.get()
        val mainScope = mainScopeProvider.get()
        // Scopes carrying both ids read clips from the scope's own component
        return if (id.collectionId != null && id.category != null) {
            // Both casts throw if the scope's component or its service has a different type.
            val clipRepository = (clipsControllerManager.loadItems(id.collectionOnlyScope) as FeatureComponent).clipServiceProvider.get() as ClipRepository
            ClipFeedStore(clipRepository, mergeClipsWithAdsUseCase, mainScope, id.category)
        } else {
            ClipFeedStore2(mergeClipsWithAdsUseCase, runAdAlgorithmUseCase, mainScope, inMemoryClipLikeService, inMemoryClipShareService)
        }
    }
}
