/*
 * Creates the story view model for ViewModelProvider by passing the story id, pager view model,
 * playback mode and answer tracker to the dependency provider's create method.
 */
package app.clips.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.component.AnswerTracker
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerViewModel

class StoryViewModelFactory2(
    private val factory: StoryDependencyProvider,
    private val storyId: String,
    private val pagerViewModel: StoryPagerViewModel,
    private val playbackMode: PlaybackMode,
    private val scope: AnswerTracker,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so the result is cast unchecked.
        @Suppress("UNCHECKED_CAST")
        return factory.create(storyId, pagerViewModel, playbackMode, scope) as T
    }
}
