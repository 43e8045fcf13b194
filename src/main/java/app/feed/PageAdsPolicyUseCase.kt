package app.feed

import app.pager.ad.AdData
import app.settings.SettingsRepository
import app.storyteller.viewer.PageAdRequestLambda
import app.storyteller.viewer.StoryAdsManager
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * Holds the settings and the page ad helper use cases; getAd asks for the ad after a page.
 */
internal class PageAdsPolicyUseCase(
    private val settingsRepository: SettingsRepository,
    private val getNoAdUseCase: EmptyHolderAlt,
    private val getAdsBetweenPagesUseCase: GetAdsBetweenPagesUseCase,
    private val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
) {
    /**
     * The ad to show after [page] of [story] (AdRequestCollector): asked of the app's delegate when
     * the feed settings place client ads between pages and [page] is due one; null otherwise, or
     * when the delegate sends none. The first of [categories] picks the placement, as for stories.
     */
    suspend fun getAd(story: Story, page: Page, categories: List<String>): AdData? {
        val settings = settingsRepository.settingsInMemoryDataSource.state.value ?: return null
        if (settings.adSource != AdSource.IntegratingApp) return null
        if (settings.adConfig.storyAds !is StoryAdsConfiguration.BetweenStoriesAndPages) return null
        if (!shouldRequestAdForPageUseCase.shouldRequestAdForPage(page)) return null
        val storyCategories = story.categories.distinct()
        val selectedCategory = storyCategories.firstOrNull { it.externalId == categories.firstOrNull() }
        val requestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
            selectedCategory?.placement?.ut ?: "",
            storyCategories.map { it.name },
            StorytellerAdRequestInfo.ItemInfo(story.id, story.categories),
        )
        val adsManager = getAdsBetweenPagesUseCase.storyAdsRepository as StoryAdsManager
        // One page request at a time: a newer one cancels the one before.
        return suspendCoroutine<Any?> { continuation ->
            val job = adsManager.adsRequestScope.launch(block = PageAdRequestLambda(adsManager, requestInfo, page, continuation))
            adsManager.lastRequest?.cancel()
            adsManager.lastRequest = job
        } as AdData?
    }
}
