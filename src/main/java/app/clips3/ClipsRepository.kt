/*
 * Builds ClipFeed domain objects from two remote sources: a collection endpoint and an authorized
 * search endpoint. Both paths attach the user's custom attributes and finish in the private
 * toClipFeed mapper, so both feeds share one conversion.
 */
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
import app.search6.SearchAuthorizedApiService

class ClipsRepository(
    private val clipsApi: ClipsApiService,
    private val searchApi: SearchAuthorizedApiService,
    private val userAttributes: UserAttributes,
) : ClipsSource {

    /**
     * Loads one collection's feed. The raw API response and ClipFeedDto.EMPTY are both passed to
     * n_2.f before the result is mapped.
     */
    override suspend fun fetchClips(collectionId: String): ClipFeed {
        val attributes = with(f_2) { userAttributes.customAttributes.w() }
        return n_2.f(clipsApi.fetchClips(collectionId, attributes), ClipFeedDto.EMPTY).toClipFeed()
    }

    /**
     * Turns an optional search input into the search call's string arguments. A null searchInput,
     * or a null at any step of its chains, sends empty strings for the query, strategy and range.
     */
    override suspend fun fetchFilteredClips(searchInput: SearchInput?): ClipFeed {
        val query = searchInput?.searchQuery ?: ""
        val strategy = searchInput?.filterSettings?.sortOrder?.serializedValue ?: ""
        // The sort direction is fixed and does not depend on the input.
        val orderBy = "descending"
        val range = searchInput?.filterSettings?.datePosted?.let {
            // DateRange.ALL is sent as the literal "all". Every other range sends its own value
            // field.
            when (it) {
                DateRange.ALL -> "all"
                else -> it.value
            }
        } ?: ""
        val attributes = with(f_2) { userAttributes.customAttributes.w() }
        // The search result goes straight to the mapper, without the n_2.f step used in
        // fetchClips.
        val clipFeed = searchApi.searchClips(query, strategy, orderBy, range, attributes)
        return clipFeed.toClipFeed()
    }
}

/**
 * Copies each DTO clip into a Clip. The accept-all filter keeps every clip, and a null description
 * becomes an empty title. The feed-level supportsNavigation flag is copied onto every clip, with
 * null counting as false. A missing primaryAction falls back to the action field. Each category
 * gets an empty list in its fifth argument and isFollowed set to false.
 */
private fun ClipFeedDto.toClipFeed(): ClipFeed {
    val feedTitle = this.feedTitle
    return ClipFeed(
        clips = clips.filter { AcceptAllClipsFilter.invoke(it) }.map { clip ->
            Clip(
                id = clip.id,
                externalId = clip.externalId,
                playcardUri = clip.playcardUrl,
                uri = clip.url,
                thumbnails = Thumbnails(clip.thumbnails.small, clip.thumbnails.medium, clip.thumbnails.large),
                title = clip.description ?: "",
                likeCountText = clip.likeCountDisplay,
                likeCount = clip.likeCount,
                shareCountText = clip.shareCountDisplay,
                shareCount = clip.shareCount,
                sortOrder = clip.sortOrder,
                deepLink = clip.links.android,
                navigableCategories = clip.navigableCategories,
                supportsNavigation = this@toClipFeed.supportsNavigation == true,
                primaryAction = (clip.primaryAction ?: clip.action)?.toClipAction(),
                secondaryAction = clip.secondaryAction?.toClipAction(),
                duration = clip.duration,
                categories = clip.followableCategories.map { category ->
                    Category(
                        name = category.name,
                        externalId = category.externalId,
                        displayTitle = category.displayTitle,
                        type = category.type,
                        emptyList(),
                        isFollowed = false,
                        placement = category.placement,
                        showInClips = category.showInClips,
                        isFollowable = category.isFollowable,
                        availableForNavigation = category.availableForNavigation,
                        action = category.action?.toClipAction(),
                        thumbnailUrl = category.thumbnailUrl
                    )
                },
                isLive = clip.isLive
            )
        },
        feedTitleImageUrl = feedTitleImageUrl,
        feedTitle = feedTitle,
        enableViewedOrdering = enableViewedOrdering
    )
}
