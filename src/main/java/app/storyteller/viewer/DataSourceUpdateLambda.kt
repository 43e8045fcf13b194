/*
 * On the updater's main context, builds the ordered pages from the ad via
 * updatePagesWithAdsUseCase and stores them.
 */
package app.storyteller.viewer

import app.pager.ad.AdData
import kotlinx.coroutines.withContext

internal class DataSourceUpdateLambda(
    private val updater: StoryAdsManager
) {
    suspend operator fun invoke(pageAd: AdData) {
        withContext(updater.main) {
            updater.storiesDataModel.setOrderedPages(updater.updatePagesWithAdsUseCase(pageAd))
        }
    }
}
