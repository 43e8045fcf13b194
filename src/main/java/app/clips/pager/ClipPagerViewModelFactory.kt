/*
 * Supplies the pager view model to ViewModelProvider by passing the stored scope, clip and
 * analytics controller to the activity holder's create method.
 */
package app.clips.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.clip.model.Clip
import app.tracking2.StoryAnalyticsController
import app.storyteller.viewer.ScopeId

class ClipPagerViewModelFactory(
    private val activityHolder: ClipActivityHolder,
    private val useCase: ScopeId,
    private val clip: Clip,
    private val state: StoryAnalyticsController,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so the result is cast to T unchecked.
        @Suppress("UNCHECKED_CAST")
        return activityHolder.create(useCase, clip, state) as T
    }
}
