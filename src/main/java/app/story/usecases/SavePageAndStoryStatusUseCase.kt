package app.story.usecases

import app.story.content.StoriesRepository

/**
 * @param statusRepo The repository that stores and manages the status of pages and stories.
 */
class SavePageAndStoryStatusUseCase(
    val statusRepo: StoriesRepository,
)
