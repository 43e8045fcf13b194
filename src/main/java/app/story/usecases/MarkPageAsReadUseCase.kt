package app.story.usecases

import app.logging.BaseLogger
import app.story.content.InMemoryUserStatusStore
import com.torsano.domain.entities.pages.Page
import interactions.InteractionServiceImpl

/**
 * A use case for marking a page as read in the story context.
 * Logs the action, marks the page as read in the status store and increases
 * the page count of the current interaction session.
 *
 * @param increaseInteractionPageCountUseCase Holds the interaction service whose session is updated.
 * @param loggingService The logging service.
 * @param savePageAndStoryStatusUseCase Holds the repository that stores the read status.
 */
class MarkPageAsReadUseCase(
    val increaseInteractionPageCountUseCase: IncreaseInteractionPageCountUseCase,
    val loggingService: BaseLogger,
    val savePageAndStoryStatusUseCase: SavePageAndStoryStatusUseCase,
) {

    /**
     * Marks the specified page as read, logs the event and counts the page in the interaction session.
     *
     * @param page The page to mark as read.
     */
    fun markPageAsRead(page: Page) {
        // Logging comes first, so the call is recorded even if a later cast throws.
        loggingService.info(
            "${MarkPageAsReadUseCase::class.java.simpleName}: markPageAsRead, pageId = ${page.id}, storyId = ${page.storyId}",
            "Fablekit"
        )
        (savePageAndStoryStatusUseCase.statusRepo as InMemoryUserStatusStore).markPageRead(page.id)
        val interactionService =
            increaseInteractionPageCountUseCase.interactionService as InteractionServiceImpl
        // The session is replaced, not mutated. copy keeps every other field and raises pageCount
        // by one, so 4 becomes 5.
        val currentSession = interactionService.store.session
        interactionService.store.session =
            currentSession.copy(pageCount = currentSession.pageCount + 1)
    }
}
