package app.story.usecases

import app.tracking2.ViewerSource

/**
 * Pairs the quiz answer store with storyAnalyticsUsecases and holds no logic itself.
 */
class QuizAnswerUseCases(
    val saveQuizAnswerUseCase: SaveQuizAnswerUseCase,
    val storyAnalyticsUsecases: ViewerSource
)
