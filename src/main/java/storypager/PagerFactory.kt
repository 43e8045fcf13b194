package storypager

import app.component.AnswerTracker
import app.di.FeatureComponent
import app.storyteller.viewer.StorytellerDataSource
import com.torsano.ui.pager.StoryPagerViewModel
import interactions.InteractionService
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the story viewer's view model for a data source and its scope: the SDK's interaction
 * service and IO scope, and the scope's screen events.
 */
class PagerFactory(
    private val interactionService: InteractionService,
    private val ioScope: CoroutineScope,
) {
    fun create(dataSource: StorytellerDataSource, scope: AnswerTracker): StoryPagerViewModel =
        StoryPagerViewModel(
            dataSource,
            scope,
            interactionService,
            (scope as FeatureComponent).activityDelegateProvider.get(),
            ioScope,
        )

    /** The graph's one factory, as the SDK's service hub hands it out. */
    class Instance(val instance: PagerFactory)
}
