/*
 * Acts as a ViewModelProvider.Factory that builds ClipFollowViewModel2 from a scope id, a Clip and
 * a StoryAnalyticsController. Each create call also passes new instances of the three follow use
 * cases. The companion extensions on ActionMarker construct the factory with the receiver as
 * owner.
 */
package app.clips.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.clip.model.Clip
import usecases.GetClipFollowableCategoryUseCase as EmptyProviderA
import usecases.IsClipFollowFeatureEnabledUseCase as EmptyProviderB
import usecases.GetClipFollowFeatureCategoryUseCase as EmptyProviderC
import app.storyteller.viewer.ScopeId
import app.tracking2.StoryAnalyticsController

class ClipFollowViewModel(
    val owner: ActionMarker,
    val scopeId: ScopeId,
    val storyRepository: Clip,
    val preferences: StoryAnalyticsController,
) : ViewModelProvider.Factory {
    /**
     * The modelClass argument is not consulted: a ClipFollowViewModel2 is returned through an
     * unchecked cast for whatever T is requested, so this factory is only usable for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ClipFollowViewModel2(
            scopeId,
            storyRepository,
            preferences,
            EmptyProviderC(),
            EmptyProviderA(),
            EmptyProviderB(),
        ) as T
    }

    companion object {
        /** The factory for a scope's [clip], from the SDK's assisted factory (the category page's FactoryLambda; a clip page's ClipFollowModelLambda). */
        fun ActionMarker.provideFactory(scopeId: ScopeId, clip: Clip, tracker: StoryAnalyticsController) = ClipFollowViewModel(this, scopeId, clip, tracker)
        /**
         * Delegates straight to provideFactory with the same arguments and receiver.
         */
        fun ActionMarker.create(scopeId: ScopeId, clip: Clip, tracker: StoryAnalyticsController) = provideFactory(scopeId, clip, tracker)
    }
}

/** The assisted factory of the page's follow view model (ClipFollowModelLambda). */
val ClipFragment.clipFollowViewModelFactory: ActionMarker get() = androidx.datastore.preferences.protobuf.n_2.c().actionMarkerFactory.instance
