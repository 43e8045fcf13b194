/*
 * Builds an ImageViewModel for one page from the data source, story view model, ids and answer
 * tracker, with a player taken from the dependencies' delegate factory.
 */
package app.pager.flows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.component.AnswerTracker
import app.storyteller.viewer.StorytellerDataSource
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.ImageViewModel

class ImageViewModelFactory(
    val owner: ImagePageDependencies,
    val repository: StorytellerDataSource,
    val storyViewModel: StoryViewModel,
    val pageId: String,
    val storyId: String,
    val pageConfig: AnswerTracker
) : ViewModelProvider.Factory {
    /**
     * Every call builds an ImageViewModel whatever modelClass asks for, using a player obtained
     * from playerProvider on that call.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // owner must be an ImagePageDependenciesImpl, or this cast throws.
        val ownerComponent = (owner as ImagePageDependenciesImpl).delegateFactory
        val player = ownerComponent.playerProvider.get()

        return ImageViewModel(
            repository,
            storyViewModel,
            storyId,
            pageId,
            pageConfig,
            player
        ) as T
    }
}
