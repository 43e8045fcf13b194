package app.story.content

import com.torsano.remote.api.AuthorizedApiService
import com.torsano.remote.dtos.TriviaQuizDto

/**
 * Holds the trivia quizzes of the last story load in memory (set by StoryListLoader); null until a
 * load fetches quizzes.
 */
class QuizDtoRepo(
    val apiService: AuthorizedApiService
) {
    var quizzes: List<TriviaQuizDto>? = null
}
