/*
 * Holds only the stories repository, exposed as statusRepo for callers.
 */
package app.story.usecases

import app.story.content.StoriesRepository

class SavePollAnswerUseCase(
    val statusRepo: StoriesRepository
)
