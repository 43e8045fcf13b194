package app.story.usecases

import app.logging.BaseLogger
import app.story.content.StoriesRepository

/**
 * @property loggingService The service responsible for logging messages.
 * @property statusRepo The repository that manages the user's status.
 */
class MarkClipAsViewedUseCase(
    val loggingService: BaseLogger,
    val statusRepo: StoriesRepository,
)
