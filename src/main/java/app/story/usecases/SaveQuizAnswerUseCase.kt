/*
 * Exposes the stories repository that quiz answers are recorded through.
 */
package app.story.usecases

import app.story.content.StoriesRepository

class SaveQuizAnswerUseCase(val statusRepo: StoriesRepository)
