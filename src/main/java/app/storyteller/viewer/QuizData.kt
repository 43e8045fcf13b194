/*
 * Holds a quiz's questions by key, the pages that came from it and a flow for answer signals, and
 * scores the answered questions.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.QuizAnswer
import kotlinx.coroutines.flow.MutableSharedFlow

data class QuizData(val questions: kotlin.collections.Map<kotlin.String, QuizQuestion>, val pagesFromQuiz: kotlin.collections.List<Page>, val onAnswerProvided: MutableSharedFlow<Any?>) {
    companion object {
        val DEFAULT: QuizData = QuizData(emptyMap(), emptyList(), MutableSharedFlow())
    }

    // Counts the questions whose selected answer is the correct one.
    fun countCorrectAnswers(): kotlin.Int {
        // Only the first answer flagged correct is compared: with a and b both correct and b
        // picked, the question is not counted; no correct answer throws IllegalStateException.
        val correctAnswers: kotlin.collections.List<QuizQuestion> = this.questions.values.filter { question ->
            return@filter checkNotNull<QuizAnswer>(value = question.answers.find { answer ->
                return@find answer.isCorrect
            }) { "isCorrect answers.find { it.isCorrect } does not contain correct answer" }.id == question.answered.value
        }
        return correctAnswers.size
    }
}
