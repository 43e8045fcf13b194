/*
 * Runs one feed search for CategoryDetailsViewModel. It marks loading, asks the data source's api
 * for stories unless the filter's content type is CLIPS, and for clips unless it is STORIES. It
 * then sets the view model's result flags from what came back and clears loading. Both requests
 * send the same title query, sort order, a fixed "descending" direction and the same date string.
 */
package app.stories.ui

import app.search5.DateRange
import app.search5.SearchFilter
import com.torsano.remote.dtos.ClipFeedDto
import com.torsano.remote.dtos.LorreVanDto
import com.torsano.ui.search.ContentType
import kotlinx.coroutines.CoroutineScope

internal class LoadFeedSuspendLambda(
    private val viewModel: CategoryDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set before any request, so it stays on while both suspending calls run.
        viewModel.isLoading.value = true

        // Stories and clips are requested one after the other; a failed request counts as empty
        val items: List<Any?> = if ((viewModel.filterState.value as SearchFilter).contentType == ContentType.CLIPS) {
            emptyList()
        } else {
            runCatching {
                val injected = viewModel.searchStoriesDataSource
                val titleArg = viewModel.titleState
                val filterSettings = titleArg.filterSettings
                val sortOrder = filterSettings.sortOrder
                val datePosted = filterSettings.datePosted
                // DateRange.ALL is sent as "all", and every other range sends its own value.
                val datePostedStr = if (datePosted == DateRange.ALL) "all" else datePosted.value
                (injected.api.searchStories(
                    titleArg.searchQuery,
                    sortOrder.serializedValue,
                    "descending",
                    datePostedStr,
                    injected.userAttributes.customAttributes,
                ) as LorreVanDto).stories
            }.getOrNull() ?: emptyList()
        }

        val clipsFeed =
            if ((viewModel.filterState.value as SearchFilter).contentType == ContentType.STORIES) {
                // Null here makes the clip checks below false, the same as a failed clip request.
                null
            } else {
                runCatching {
                    val injected = viewModel.searchStoriesDataSource
                    val titleArg = viewModel.titleState
                    val filterSettings = titleArg.filterSettings
                    val sortOrder = filterSettings.sortOrder
                    val datePosted = filterSettings.datePosted
                    val datePostedStr = if (datePosted == DateRange.ALL) "all" else datePosted.value
                    injected.api.searchClips(
                        titleArg.searchQuery,
                        sortOrder.serializedValue,
                        "descending",
                        datePostedStr,
                        injected.userAttributes.customAttributes,
                    ) as ClipFeedDto
                }.getOrNull()
            }

        // Example: no stories and a feed with 3 clips gives hasItems true, isRefreshing false and
        // hasMore true. When both are empty, isSearching is true and every other flag is false.
        val hasItems = items.isNotEmpty() || (clipsFeed?.clips?.isNotEmpty() ?: false)

        viewModel.searchQuery.value = hasItems
        viewModel.isSearching.value = !hasItems
        viewModel.isRefreshing.value = items.isNotEmpty()
        viewModel.hasMore.value = clipsFeed?.clips?.isNotEmpty() ?: false
        viewModel.isLoading.value = false
    }
}
