package app.story.content

import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page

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

    /** [pages] with the read status (and poll/quiz answers) recorded for them. */
    fun applyUserStatus(pages: List<Page>): List<Page>
}
