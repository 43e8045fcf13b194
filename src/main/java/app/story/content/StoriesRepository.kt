package app.story.content

import com.torsano.domain.entities.UserStatusStore

/**
 * The user's read, answer and quiz status for stories: read and written in memory, saved to the
 * stored status on request.
 */
interface StoriesRepository {
    fun snapshot(): UserStatusStore
    fun markPageRead(pageId: String)
    fun getAnswerIds(): Set<String>
    fun addAnswerId(answerId: String)
    fun getQuestionAnswers(): Map<String, String?>
    fun setQuizAnswer(questionId: String, answerId: String?)
    fun saveToService()
}
