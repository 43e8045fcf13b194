package app.feed

import app.pager.ad.AdData
import app.story.usecases.MarkPageAsReadUseCase
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.ReadStatus

/**
 * Merges Story Pages with Ads
 */
internal class MergePagesWithAdsUseCase(
    private val markPageAsReadUseCase: MarkPageAsReadUseCase,
) {
    /** The page that shows [ad] inside [story] (AdInsertionAction places it after its related page). */
    operator fun invoke(story: Story, ad: AdData): Page = adPage(story.id, ad)
}

/**
 * A page of story [storyId] showing [ad]: its media, swipe-up action and advertiser. The ad's id
 * is the page's, so building it twice from one ad gives equal pages.
 */
internal fun adPage(storyId: String, ad: AdData): Page = Page(
    id = ad.id,
    storyId = storyId,
    type = ad.type,
    title = ad.title,
    uri = ad.url,
    playCardUri = ad.playcardUrl,
    swipeUpUrl = ad.swipeUpUrl,
    swipeUpText = ad.swipeUpText.orEmpty(),
    actionType = ActionTypeDto.valueOf(ad.actionType.name),
    playStoreId = ad.playStoreBundleId,
    showSwipeUpUi = ad.showSwipeUpUi,
    duration = ad.duration,
    readStatus = ReadStatus.UNREAD,
    isSkippable = true,
    isAd = true,
    adId = ad.adId,
).also { it.advertiserName = ad.title }
