package storypager

import app.component.AnswerTracker
import dismiss.DismissScreenFlow
import app.storyteller.viewer.StorytellerDataSource
import com.torsano.ui.pager.StoryPagerViewModel
import interactions.InteractionService
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the story viewer's view model for a data source and its scope: the SDK's interaction
 * service, its screen close requests (Storyteller.dismissPlayer) and its IO scope.
 */
class PagerFactory(
    private val interactionService: InteractionService,
    private val screenEvents: Provider<DismissScreenFlow>,
    private val ioScope: CoroutineScope,
) {
    fun create(dataSource: StorytellerDataSource, scope: AnswerTracker): StoryPagerViewModel =
        StoryPagerViewModel(
            dataSource,
            scope,
            interactionService,
            screenEvents.get(),
            ioScope,
        )

    /** The graph's one factory, as the SDK's service hub hands it out. */
    class Instance(val instance: PagerFactory)
}
