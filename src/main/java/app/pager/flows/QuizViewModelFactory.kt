/*
 * Builds a QuizViewModel from the constructor arguments plus a media preloader and a player taken
 * from the app component's quiz dependencies.
 */
package app.pager.flows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.storyteller.viewer.StorytellerDataSource
import app.component.AnswerTracker
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.QuizViewModel

class QuizViewModelFactory(
    private val appComponent: AppComponentHolder,
    private val quizRepository: StorytellerDataSource,
    private val storyViewModel: StoryViewModel,
    private val storyId: String,
    private val pageId: String,
    private val pageTitle: String,
    private val tracker: AnswerTracker
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast requires the holder to be AppComponentHolderImpl; any other implementation
        // throws ClassCastException.
        val quizDependencies = (appComponent as AppComponentHolderImpl).quizDependencies
        // modelClass is ignored, and the unchecked cast to T only fails where a caller that asked
        // for a type other than QuizViewModel uses the result.
        return QuizViewModel(
            quizDependencies.mediaPreloader.get(),
            pageTitle,
            quizRepository,
            storyViewModel,
            storyId,
            pageId,
            tracker,
            quizDependencies.storytellerPlayer.get()
        ) as T
    }
}
