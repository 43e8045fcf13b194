package app.clips.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.clip.model.Clip
import app.clips.EmptyProviderA
import app.clips.EmptyProviderB
import app.clips.EmptyProviderC
import app.storyteller.viewer.ScopeId
import app.tracking2.StoryAnalyticsController

/**
 * A ViewModel factory. It ignores modelClass and always builds ClipFollowViewModel2, so asking for
 * any other type fails at the unchecked cast when used.
 */
class ClipFollowViewModel(
    val owner: ActionMarker,
    val scopeId: ScopeId,
    val storyRepository: Clip,
    val preferences: StoryAnalyticsController,
) : ViewModelProvider.Factory {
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
}
