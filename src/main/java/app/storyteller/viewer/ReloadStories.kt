/*
 * Reloads a data source's stories. It first runs LoadStatesAction in the owner's immediate
 * context, then loads from the story service. It snapshots read pages and quiz answers from the
 * status repo and pushes them with the stories into the data model. Failures other than
 * cancellation are only logged.
 */
package app.storyteller.viewer

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.reloadStories(
    owner: StorytellerDataSource,
    storyId: String?,
    pageId: String?,
    categoryId: String?,
    forceReload: Boolean,
)
{
    withContext(owner.contextElement.immediate) {
        LoadStatesAction(owner).invoke(this)
    }

    try {
        // With interactions on, it loads by categories plus the optional story, page and category
        // ids. Otherwise it loads by search input when set, else by categories.
        if(owner.interactionsEnabled)
            owner.storyService.loadStories(owner.categories, storyId, pageId, categoryId)
        else
        {
            val searchId = owner.searchInput

            if (searchId != null)
                owner.storyService.loadStories(source = searchId)
            else
                owner.storyService.loadStories(owner.categories)
        }

        // The copy is made while locked on the repo, so the set cannot change mid-copy.
        val readPageIds = synchronized(owner.statusRepo) { owner.statusRepo.readPageIds.toSet() }
        val answerIds = owner.statusRepo.getAnswerIds()
        val questionAnswers = owner.statusRepo.getQuestionAnswers()

        ensureActive()

        val stories = owner.storyService.stories
        // True only if more stories remain and the reload is not forced; for example, hasMore true
        // with forceReload true gives false.
        owner.initialized = owner.storyService.hasMore && !forceReload
        owner.storiesDataModel.update(
            stories,
            storyIds = readPageIds,
            answerIds = answerIds,
            questionAnswers = questionAnswers,
            initialized = owner.initialized
        )
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        owner.loggingService.d("reload exception in data source, categories = ${owner.categories}",
            "Storyteller", ex)
    }
}
