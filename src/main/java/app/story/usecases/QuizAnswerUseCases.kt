package app.story.usecases

import app.tracking2.ViewerSource
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.stories.Story

/**
 * Pairs the quiz answer store with storyAnalyticsUsecases; a vote records the answer in the store.
 */
class QuizAnswerUseCases(
    val saveQuizAnswerUseCase: SaveQuizAnswerUseCase,
    val storyAnalyticsUsecases: ViewerSource
) {
    /**
     * Records [answerId] as the user's answer to [questionId]. The other arguments describe the
     * answer for analytics; storyAnalyticsUsecases offers no call to report them.
     */
    operator fun invoke(
        story: Story,
        page: Page,
        quizId: String,
        quiz: Quiz,
        questionId: String,
        answerId: String,
        playbackMode: String,
        isLastQuestion: Boolean,
        correctAnswers: Int,
        dataSource: Any?,
    ) {
        saveQuizAnswerUseCase.statusRepo.setQuizAnswer(questionId, answerId)
    }
}
