/*
 * Builds a PollViewModel from the page and story values captured at construction, plus a player
 * and a preload service. Both are taken fresh from the holder's providers on each create call. The
 * requested modelClass is never checked, and the result is cast to whatever T the caller asked
 * for.
 */
package app.pager.flows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.PollViewModel
import app.component.AnswerTracker
import app.storyteller.viewer.StorytellerDataSource

class PollViewModelFactory(
    private val holder: PollFactoryHolder,
    private val pageArgs: StorytellerDataSource,
    private val storyViewModel: StoryViewModel,
    private val pageId: String,
    private val storyId: String,
    private val pageData: AnswerTracker
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This cast throws ClassCastException if the holder is any PollFactoryHolder other than
        // PollFactoryHolderImpl.
        val providers = (holder as PollFactoryHolderImpl).providers
        @Suppress("UNCHECKED_CAST")
        return PollViewModel(
            pageArgs,
            storyViewModel,
            storyId,
            pageId,
            pageData,
            providers.playerProvider.get(),
            providers.preloadServiceProvider.get()
        ) as T
    }
}
