/*
 * Pairs the read status service with the stories status repository.
 */
package app.story.usecases

import app.prefs.ReadStatusService
import app.story.content.StoriesRepository

class SyncLocalSavedStatusUseCase(
    val readStatusService: ReadStatusService,
    val statusRepo: StoriesRepository
)
