/*
 * Groups one quiz answer with the option binding and card that display it for styling.
 */
package quiz.view

import androidx.cardview.widget.CardView
import app.storyteller.databinding.StorytellerQuizOptionBinding
import com.torsano.domain.entities.quiz.QuizAnswer

internal data class AnswerSelection(
    val answer: QuizAnswer,
    val answerBinding: StorytellerQuizOptionBinding,
    val answerContainer: CardView,
)
