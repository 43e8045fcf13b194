/*
 * Holds the playback store and ad use cases for the stories feed, and starts two pipelines that
 * react to the current story and page. loadAdsForCategories first cancels every child of its
 * supervisor job, so pipelines from an earlier call stop before new ones start. One pipeline works
 * from the non-null current story and applies each AdData through WithDispatcherLambda. The other
 * works from story and page together and runs an AdInsertionAction through DrainPendingTasks. The
 * supervisor job is a child of the parent context's job, so cancelling the parent stops both,
 * while one failing pipeline does not cancel the other.
 */
package app.storyteller.viewer

import app.feed.PageAdsPolicyUseCase as LoadAdsBetweenPagesUseCase
import app.feed.StoryAdsPolicyUseCase as LoadAdsBetweenStoriesUseCase
import app.feed.ShouldRequestAdForPageUseCase
import app.feed.ShouldRequestAdForStoryUseCase
import app.feed.GetPagesWithAdsUseCase as UpdatePagesWithAdsUseCase
import app.feed.GetStoriesWithAdsUseCase as UpdateStoriesWithAdsUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.pager.ad.AdData

internal class StoryAdsManager2(
    val storiesDataModel: StoriesPlaybackStore,
    parentContext: CoroutineContext,
    val main: MainCoroutineDispatcher,
    val loadAdsBetweenStoriesUseCase: LoadAdsBetweenStoriesUseCase,
    val loadAdsBetweenPagesUseCase: LoadAdsBetweenPagesUseCase,
    val updateStoriesWithAdsUseCase: UpdateStoriesWithAdsUseCase,
    val updatePagesWithAdsUseCase: UpdatePagesWithAdsUseCase,
    val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
    val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
) {
    val job = SupervisorJob(parentContext[Job])
    val scope = CoroutineScope(parentContext + job)

    val isLoading = AtomicBoolean(false)

    /**
     * Starts out already completed with Unit, so anything awaiting it before a real request is set
     * goes on at once.
     */
    var pendingAdRequest: CompletableDeferred<Unit> = CompletableDeferred(Unit)

    fun loadAdsForCategories(categories: List<String>) {
        job.cancelChildren()
        job.cancelChildren()

        val model = storiesDataModel
        FilteredAdsFlow(ReadyAdsFlow(model.currentStoryState.filterNotNull(), this), this, categories)
            .onEach { WithDispatcherLambda(this)(it as AdData) }
            .launchIn(scope)

        // Emits a new pair whenever either state changes, but only once both have emitted at least
        // once.
        val storyAndPage = model.currentStoryState.combine(
            model.currentPageState,
            { story, page -> Pair(story, page) }
        )
        PagedAdsFlow(MappedAdsFlow(storyAndPage, this), this, categories)
            .onEach { DrainPendingTasks(this, AdInsertionAction(this, it as AdData))() }
            .launchIn(scope)
    }
}
