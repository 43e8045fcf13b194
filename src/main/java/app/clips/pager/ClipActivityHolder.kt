package app.clips.pager

import app.clip.model.Clip
import app.storyteller.viewer.ScopeId
import app.tracking2.StoryAnalyticsController

/**
 * Builds a clip page's detail view model (its cached state in the scope's clips repository) for
 * one scope, clip and analytics controller; ClipPagerViewModelFactory calls it.
 */
class ClipActivityHolder {
    fun create(scopeId: ScopeId, clip: Clip, tracker: StoryAnalyticsController): ClipDetailViewModel =
        ClipDetailViewModel(scopeId, clip, tracker)
}
