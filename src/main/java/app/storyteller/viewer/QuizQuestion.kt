/*
 * Quiz question holding its answers, plus observable state for its answer string and time-out
 * flag.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.quiz.QuizAnswer
import kotlinx.coroutines.flow.MutableStateFlow

data class QuizQuestion(val id:String, val answers:List<QuizAnswer>, val answered: MutableStateFlow<String?>, val timeOut: MutableStateFlow<Boolean>)
