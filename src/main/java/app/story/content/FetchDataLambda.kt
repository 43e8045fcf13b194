/*
 * Chooses one load from the inputs that are set: any story, page or clip id fetches a single
 * story, otherwise a search request runs with the user's custom attributes, otherwise story rows
 * load for the categories. Any exception, including a failed category cast, reports a failed
 * result to the delegate and then rethrows as ContentNotFoundError.
 */
package app.story.content

import com.torsano.domain.entities.Error.ContentNotFoundError
import app.search5.SearchInput

class FetchDataLambda(
    private val repository: StoryListLoader,
    private val categories: List<*>,
    private val storyId: String?,
    private val pageId: String?,
    private val clipId: String?,
    private val request: SearchInput?,
) {
    suspend operator fun invoke() {
        repository.loggingService.info("fetchData, categories $categories", "Storyteller")
        try {
            when {
                // Ids win over the request even when both are given.
                listOf(storyId, pageId, clipId).any { it != null } ->
                    repository.storyDtoRepo.fetchStory(storyId, pageId, clipId)
                request != null ->
                    repository.storyDtoRepo.loadLorreVan(
                        request,
                        repository.userAttributes.customAttributes,
                    )
                else -> repository.loadStoryRows(categories.map { it as String? })
            }
        } catch (e: Exception) {
            repository.delegate.onResult(
                success = false,
                error = ContentNotFoundError,
                0,
            )
            throw ContentNotFoundError
        }
    }

}
