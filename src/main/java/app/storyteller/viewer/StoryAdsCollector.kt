/*
 * Flow collector that, for each Story it receives, may request an ad to show between stories, and
 * forwards only a non-null ad result downstream. It asks only when the app supplies ads and the
 * story ads setting is BetweenStories, or BetweenStoriesAndPages with the per-story check passing.
 * The request is launched in the ads manager's scope, while emit suspends until the launched block
 * resumes the continuation. The new job replaces, and cancels, the manager's previous active
 * request.
 */
package app.storyteller.viewer

import app.feed.GetAdsBetweenStoriesUseCase
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StoryAdsCollector(
    private val upstream: FlowCollector<Any?>,
    private val manager: StoryAdsManager2,
    private val categories: List<String>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val story = value as Story
        var saved: Any? = null

        val policy = manager.loadAdsBetweenStoriesUseCase
        // When no settings are loaded yet, the story is skipped and nothing is emitted.
        val settings = policy.settingsRepository.settingsInMemoryDataSource.state.value ?: return
        if (settings.adSource == AdSource.IntegratingApp) {
            val config = settings.adConfig.storyAds
            if (
                config == StoryAdsConfiguration.BetweenStories ||
                config is StoryAdsConfiguration.BetweenStoriesAndPages && policy.shouldRequestAdForStoryUseCase.shouldRequestAdForStory(
                    story
                )
            ) {
                val useCase: GetAdsBetweenStoriesUseCase = policy.getAdsBetweenStoriesUseCase
                val itemInfo = StorytellerAdRequestInfo.ItemInfo(story.id, story.categories)
                val storyCategories = story.categories.distinct()
                // Only the first requested category id is used, and it selects the story category
                // whose externalId equals it.
                val externalId = categories.firstOrNull()
                val selectedCategory: Category? = storyCategories.firstOrNull { it.externalId == externalId }

                // With no matching category or no placement, the request carries an empty
                // placement string.
                val placement: String = selectedCategory?.placement?.ut ?: ""
                val requestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                    placement,
                    storyCategories.map { it.name },
                    itemInfo
                )

                val adsManager = useCase.storyAdsRepository as StoryAdsManager
                // The continuation goes to StoryAdRequestLambda, and the value it is resumed with
                // becomes saved.
                saved = suspendCoroutine<Any?> { continuation ->
                    val job = adsManager.adsRequestScope.launch(
                        block = StoryAdRequestLambda(adsManager, requestInfo, story, continuation)
                    )
                    // Cancels the request started for an earlier story before recording this job,
                    // so activeRequest tracks only the latest launch.
                    adsManager.activeRequest?.cancel()
                    adsManager.activeRequest = job
                }
            }
        }
        // A null result means no ad, so nothing goes downstream for this story.
        if (saved != null) {
            upstream.emit(saved)
        }
    }
}
