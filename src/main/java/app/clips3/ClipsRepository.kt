package app.clips3

import android.support.v4.media.f_2
import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.search5.DateRange
import app.search5.SearchInput
import androidx.datastore.preferences.protobuf.n_2
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.dtos.ClipFeedDto
import app.clipsource.ClipsSource
import app.searchapi.SearchAuthorizedApiService

class ClipsRepository(
    private val clipsApi: ClipsApiService,
    private val searchApi: SearchAuthorizedApiService,
    private val userAttributes: UserAttributes,
) : ClipsSource {

    override suspend fun fetchClips(collectionId: String): ClipFeed {
        val attributes = f_2.w(userAttributes.customAttributes)
        // When the response carries no feed, ClipFeedDto.EMPTY is used as the fallback.
        return n_2.f(clipsApi.fetchClips(collectionId, attributes), ClipFeedDto.EMPTY).toClipFeed()
    }

    override suspend fun fetchFilteredClips(searchInput: SearchInput?): ClipFeed {
        // A null searchInput leaves every search parameter as an empty string.
        val query = searchInput?.searchQuery ?: ""
        val strategy = searchInput?.filterSettings?.sortOrder?.serializedValue ?: ""
        // Results are always requested in descending order, whatever sort strategy is chosen.
        val orderBy = "descending"
        val range = searchInput?.filterSettings?.datePosted?.let {
            // DateRange.ALL is sent as the literal "all"; every other range sends its own value.
            when (it) {
                DateRange.ALL -> "all"
                else -> it.value
            }
        } ?: ""
        val attributes = f_2.w(userAttributes.customAttributes)
        // Unlike fetchClips, this result is converted directly, with no fallback to an empty feed.
        val clipFeed = searchApi.fetchFilteredClips(query, strategy, orderBy, range, attributes)
        return clipFeed.toClipFeed()
    }
}

/**
 * Clip mapping passes every clip through AcceptAllClipsFilter first, so the feed keeps all clips
 * in server order.
 */
private fun ClipFeedDto.toClipFeed(): ClipFeed {
    val feedTitle = this.feedTitle
    return ClipFeed(
        clips.filter { AcceptAllClipsFilter.invoke(it) }.map { clip ->
            Clip(
                id = clip.id,
                externalId = clip.externalId,
                playcardUrl = clip.playcardUrl,
                url = clip.url,
                thumbnails = Thumbnails(clip.thumbnails.small, clip.thumbnails.medium, clip.thumbnails.large),
                description = clip.description ?: "",
                clipsFeedSource = null,
                likeCountDisplayText = clip.likeCountDisplay,
                likeCount = clip.likeCount,
                shareCountDisplayText = clip.shareCountDisplay,
                shareCount = clip.shareCount,
                sortOrder = clip.sortOrder,
                deepLinkUrl = clip.links.deepLink,
                navigableCategories = clip.navigableCategories,
                isViewed = isViewed ?: false,
                primaryAction = (clip.primaryAction ?: clip.action)?.toClipAction(),
                secondaryAction = clip.secondaryAction?.toClipAction(),
                durationSeconds = clip.duration,
                displayCategories = clip.followableCategories.map { category ->
                    Category(
                        id = category.id,
                        name = category.name,
                        thumbnailUrl = category.thumbnailUrl,
                        displayName = category.displayName,
                        emptyList(),
                        isFollowed = false,
                        placement = category.placement,
                        isFeatured = category.isFeatured,
                        isHidden = category.isHidden,
                        isNavigable = category.isNavigable,
                        action = category.action?.toClipAction(),
                        sortOrder = category.sortOrder
                    )
                },
                isLiveEvent = clip.isLive
            )
        },
        feedTitleImageUrl = feedTitleImageUrl,
        feedTitleText = feedTitle,
        enableViewedOrdering = enableViewedOrdering
    )
}
