/*
 * Loads story data into the story field, either through the search API or by fetching one story by
 * id through the feed API. Neither load returns a value, so callers read story after the call
 * completes.
 */
package app.story.content

import androidx.datastore.preferences.protobuf.n_2
import com.torsano.remote.api.AuthorizedApiService
import com.torsano.remote.dtos.StoryDto
import com.torsano.remote.dtos.LorreVanDto
import app.search5.DateRange
import app.search5.SearchInput
import app.search6.SearchAuthorizedApiService

class StoryRepository(
    private val authorizedApiService: AuthorizedApiService,
    private val searchAuthorizedApiService: SearchAuthorizedApiService,
) {

    /**
     * Holds the result of the latest load, replaced by each call to loadLorreVan or fetchStory.
     */
    var story: LorreVanDto? = null

    /** The feed API the story rows are loaded from. */
    val apiService: AuthorizedApiService get() = authorizedApiService

    suspend fun loadLorreVan(input: SearchInput, attributes: Map<String, String>?) {
        // Filters are sent as serialized strings; DateRange.ALL is sent as "all", and null
        // attributes become an empty map.
        story = searchAuthorizedApiService.searchStories(
            input.searchQuery,
            input.filterSettings.sortOrder.serializedValue,
            input.filterSettings.contentType.serializedValue,
            input.filterSettings.datePosted
                .let { if (it == DateRange.ALL) "all" else it.value },
            attributes.orEmpty(),
        )
    }

    fun fetchStory(storyId: String?, pageId: String?, clipId: String?) {
        // Clip id takes precedence, then story id, then page id; for example, giving both storyId
        // and clipId fetches by clip.
        val response = when {
            clipId != null -> authorizedApiService.fetchByClipId(clipId)
            storyId != null -> authorizedApiService.fetchByStoryId(storyId)
            pageId != null -> authorizedApiService.fetchByPageId(pageId)
            else -> throw UnsupportedOperationException("Either storyId or pageId must not be null.")
        }
        val ret: StoryDto? = n_2.f(response, null)
        // A null result sets story to null; otherwise the one story is wrapped with read/unread
        // ordering turned off.
        story = ret?.let { LorreVanDto(stories = listOf(ret), enableReadUnreadOrdering = false) }
    }
}
