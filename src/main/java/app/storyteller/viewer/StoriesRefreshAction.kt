/*
 * Refreshes a data source's stories: it passes through the owner's context, checks that the scope
 * is still active, reads stored read and answer status, may push the story service's stories into
 * the data model, and then reloads.
 */
package app.storyteller.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class StoriesRefreshAction(private val owner: StorytellerDataSource) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(owner.contextElement.context) {}
        scope.apply { ensureActive() }
        val readPageIds = owner.statusRepo.getReadPageIds()
        // With no read page ids the data model update is skipped, but the reload below still runs,
        // always keeping prefetched data.
        if (readPageIds.isNotEmpty()) {
            with(owner.storyService) {
                owner.initialized = hasMore
                owner.storiesDataModel.updateStories(
                    newStories = stories,
                    readPageIds = readPageIds,
                    answeredQuestionIds = owner.statusRepo.getAnswerIds(),
                    selectedAnswerIds = owner.statusRepo.getQuestionAnswers(),
                    initialized = owner.initialized
                )
            }
        }
        owner.reloadStories(resetPrefetched = false)
    }
}
