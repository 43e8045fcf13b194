/*
 * Tracks whether the clip's followable category is followed, and lets the user unfollow it. The
 * followable category is the first category shown in clips, and it counts only if it is
 * followable. At construction, if that category has an externalId, the observed follow state for
 * that id streams into isFollowingState for as long as viewModelScope lives. unfollowCategory runs
 * the unfollow use case, records the tap and clears pendingCategoryState, which
 * pendingCategoryFlow exposes read-only.
 */
package app.clips.pager

import androidx.lifecycle.viewModelScope
import app.clip.model.Clip
import com.torsano.domain.entities.Category
import app.storyteller3.BaseViewModel
import app.stories.ui.ClipLocation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.storyteller.viewer.ScopeId
import app.tracking2.StoryAnalyticsController
import usecases.GetClipFollowFeatureCategoryUseCase
import usecases.GetClipFollowableCategoryUseCase
import usecases.IsClipFollowFeatureEnabledUseCase

internal class ClipFollowViewModel2(
    private val scopeId: ScopeId,
    val clip: Clip,
    val tracker: StoryAnalyticsController,
    private val getClipFollowFeatureCategoryUseCase: GetClipFollowFeatureCategoryUseCase,
    private val getClipFollowableCategoryUseCase: GetClipFollowableCategoryUseCase,
    private val isClipFollowFeatureEnabledUseCase: IsClipFollowFeatureEnabledUseCase,
) : BaseViewModel() {
    companion object;

    /**
     * Graph lookups are deferred until first use; in this class only the unfollow and observe
     * entries are read.
     */
    private val followFeatureCategoryLazy = lazy { ClipFollowGraph.followFeatureCategory() }
    private val followableCategoryLazy = lazy { ClipFollowGraph.followableCategory(scopeId) }
    val followStateLazy = lazy { ClipFollowGraph.followState(scopeId) }
    private val followFeatureViewModelLazy = lazy { ClipFollowGraph.unfollowCategoryUseCase(scopeId) }
    private val profileViewModelLazy = lazy { ClipFollowGraph.observeFollowedCategoryUseCase(scopeId) }

    // True if the clip has a category shown in clips that is followable
    val isFollowable = findFollowableCategory() != null

    val isFollowingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isFollowingFlow: StateFlow<Boolean> = isFollowingState.asStateFlow()

    val pendingCategoryState: MutableStateFlow<Pair<Category, ClipLocation>?> = MutableStateFlow(null)
    internal val pendingCategoryFlow: StateFlow<Pair<Category, ClipLocation>?> = pendingCategoryState.asStateFlow()

    /**
     * Runs only when a followable category with an externalId exists; otherwise isFollowingState
     * stays false.
     */
    init {
        findFollowableCategory()?.externalId?.let { externalId ->
            profileViewModelLazy.value(externalId)
                .onEach { isFollowingState.value = it }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Removes the category from the followed categories, tracks the unfollow tap and clears the pending category.
     */
    fun unfollowCategory(category: Category?, source: ClipLocation) {
        // A category without an externalId is neither unfollowed nor tracked, but the pending
        // category is still cleared.
        if (category != null && category.externalId != null) {
            followFeatureViewModelLazy.value(category)

            tracker.trackFollowTapped(category, source, clip)
        }
        pendingCategoryState.value = null
    }

    fun findFollowableCategory(): Category? {
        // Only the first category with showInClips is considered: if that one is not followable,
        // null is returned even when a later shown category is followable.
        return clip.categories.find { it.showInClips }?.takeIf { it.isFollowable }
    }
}
