package app.story.content

import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import app.prefs.ReadStatusService

class InMemoryUserStatusStore(
    private val readStatusService: ReadStatusService,
    inMemoryClipLikeService: InMemoryClipLikeService,
    inMemoryClipShareService: InMemoryClipShareService,
) : StoriesRepository {

    /**
     * Each set is copied from the stored status once, at construction; later changes stay in
     * memory until saveToService writes them back.
     */
    val readPageIds = HashSet(readStatusService.loadUserStatus().readPagesStore.toHashSet())
    val answerIds = HashSet(readStatusService.loadUserStatus().pollAnswerStore.toHashSet())
    /**
     * A null stored map becomes empty. A key with a null value means the question was seen without
     * a stored answer.
     */
    private val questionAnswers =
        LinkedHashMap((readStatusService.loadUserStatus().quizAnswerStore ?: emptyMap()))
    private val sharedClipIds = readStatusService.loadUserStatus().viewedClipsStore
        .orEmpty()
        .toMutableSet()

    /**
     * Applies the stored user statuses to the provided pages.
     *
     * For each page, a corresponding read status is assigned based on whether the page ID exists
     * in the set of read page IDs (READ if present, UNREAD otherwise).
     *
     * For pages of type POLL:
     * - The poll's answer IDs are intersected with the `answerIds` set and the first
     *   common element becomes the poll's `selectedAnswerId`.
     *
     * For pages of type QUIZ:
     * - The quiz is marked answered if a non-null answer is stored for its question ID in the
     *   `questionAnswers` map, and skipped if the question ID is stored with a null answer.
     *   Each quiz answer is marked selected if it matches the stored answer.
     *
     * For other page types:
     * - Only the read status is updated.
     */
    @Synchronized
    override fun applyUserStatus(pages: List<Page>): List<Page> {
        return pages.map { page ->
            val readStatus =
                if (readPageIds.contains(page.id)) ReadStatus.READ
                else ReadStatus.UNREAD

            when (page.type) {
                PageType.QUIZ -> {
                    val questionId = page.engagementData.quiz.questionId
                    // A missing key and a key mapped to null both give null here; containsKey on
                    // the next line tells them apart.
                    val status = questionAnswers.toMap()[questionId]
                    val isAnswered = (status != null)
                    // Skipped is true only when the question id is stored with a null answer; a
                    // question that is not stored at all is neither answered nor skipped.
                    val isSkippedOrIncorrect = status == null && questionAnswers.containsKey(questionId)

                    page.copy(
                        readStatus = readStatus,
                        engagementData =
                            page.engagementData.copy(
                                quiz = page.engagementData.quiz.copy(
                                    answers = page.engagementData.quiz.answers.map { answer ->
                                        answer.copy(
                                            isSelected = questionAnswers.toMap()[questionId] == answer.id,
                                        )
                                    }, answered = isAnswered, timeout = isSkippedOrIncorrect
                                )
                            )
                    )
                }

                PageType.POLL -> {
                    page.copy(
                        readStatus = readStatus,
                        engagementData = page.engagementData.copy(
                            poll = page.engagementData.poll.copy(
                                selectedAnswerId = page.engagementData.poll.answers
                                    .map { it.id }
                                    .intersect(answerIds)
                                    .firstOrNull()

                            )
                        ),
                    )
                }

                else -> {
                    page.copy(readStatus = readStatus)
                }
            }
        }
    }

    /**
     * Clears memory only; the stored status stays until saveToService runs.
     */
    @Synchronized
    fun clearAll() {
        readPageIds.clear()
        answerIds.clear()
        questionAnswers.clear()
        sharedClipIds.clear()
    }

    @Synchronized
    fun markClipShared(clipId: String) {
        sharedClipIds.add(clipId)
    }
    @Synchronized
    override fun setQuizAnswer(questionId: String, answerId: String?) {
        // A null answerId is kept as a key, which marks the quiz as skipped in applyUserStatus.
        questionAnswers[questionId] = answerId
    }

    @Synchronized
    override fun snapshot(): UserStatusStore {
        // Copies are returned so later changes to this store do not alter the snapshot.
        return UserStatusStore(
            readPagesStore = readPageIds.toSet(),
            pollAnswerStore = answerIds.toSet(),
            quizAnswerStore = questionAnswers.toMap(),
            viewedClipsStore = sharedClipIds.toSet(),
        )
    }
    @Synchronized
    override fun markPageRead(pageId: String) {
        readPageIds.add(pageId)
    }
    @Synchronized
    override fun getAnswerIds(): Set<String> {
        return answerIds.toSet()
    }
    @Synchronized
    override fun addAnswerId(answerId: String) {
        answerIds.add(answerId)
    }
    @Synchronized
    override fun getQuestionAnswers(): Map<String, String?> {
        return questionAnswers.toMap()
    }

    /**
     * Saves a snapshot taken under this store's lock, so the sets and map are written together.
     */
    @Synchronized
    override fun saveToService() {
        val userStatus = snapshot()
        readStatusService.saveUserStatus(userStatus)
    }

}
