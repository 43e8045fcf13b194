package app.story.usecases

import app.logging.BaseLogger
import app.story.content.InMemoryUserStatusStore
import app.story.content.StoriesRepository

/**
 * @property loggingService The service responsible for logging messages.
 * @property statusRepo The repository that manages the user's status.
 */
class MarkClipAsViewedUseCase(
    val loggingService: BaseLogger,
    val statusRepo: StoriesRepository,
) {
    /** Records [clipId] among the viewed clips of the status store (saved with the status). */
    operator fun invoke(clipId: String) {
        loggingService.info("marking clip $clipId as viewed", "Storyteller")
        (statusRepo as InMemoryUserStatusStore).markClipShared(clipId)
    }
}
