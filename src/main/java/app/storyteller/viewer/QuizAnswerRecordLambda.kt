/*
 * Records a quiz answer and sends analytics events for it. The answer is stored first through the
 * vote use case, then a QUIZ_QUESTION_ANSWER event is tracked. When quizCompleted is set, a
 * QUIZ_COMPLETED event follows with the same story and page fields. Story position, page number,
 * categories and search input are read once and shared by both events.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.stories.Story

internal class QuizAnswerRecordLambda(private val tracker: StoriesPlaybackStore, private val story: Story, private val page: Page, private val quizId: kotlin.String, private val quiz: Quiz, private val questionId: kotlin.String, private val answerId: kotlin.String, private val playbackMode: kotlin.String, private val quizCompleted: kotlin.Boolean, private val questionIndex: kotlin.Int, private val viewModel: StorytellerDataSource) {
    suspend operator fun invoke() {
        val voteQuizUseCase = this.tracker.voteQuizUseCase
        // Computed once before any event, so both events report the same position and page number.
        val storyPosition: Int = this.tracker.getStoryPosition(story = this.story)
        val pageNumber: Int = this.tracker.getPageNumber(page = this.page)
        val quizTitle: kotlin.String = this.quiz.title
        val categoryList = cx.o_2.n0(this.viewModel.categories)
        // When there is no search input, the search query, list section and filter settings fields
        // are all null.
        val searchInput = this.viewModel.searchInput
        // The answer is stored before any tracking, so a failure here stops both events from being
        // sent.
        voteQuizUseCase.recordAnswer(questionId = this.questionId, answerId = this.answerId)
        voteQuizUseCase.tracker.track(event = UserActivity(type = UserActivity.EventType.QUIZ_QUESTION_ANSWER, storyId = this.story.id, storyPosition = storyPosition, storyInternalTitle = this.story.titles.internal, storyExternalTitle = this.story.titles.longDisplay, pageId = this.page.id, pageType = this.page.type.value, pageNumber = pageNumber, pageTitle = this.page.title, pageHasAction = this.page.hasAction, pageSwipeUpText = this.page.swipeUpText, pageSwipeUpUrl = this.page.swipeUpUrl, searchQuery = searchInput?.searchQuery, listSection = searchInput?.filterSettings?.sortOrder?.serializedValue, filterSettings = searchInput?.filterSettings?.let { androidx.datastore.preferences.protobuf.n_2.g(it) }, sessionPlaybackMode = this.playbackMode, answerId = this.answerId, quizId = this.quizId, questionId = this.questionId, quizTitle = quizTitle, storyCategories = this.story.categoryNames, storyCategory = android.support.v4.media.f_2.s(this.story, categoryList), storyCategoryNames = this.story.categories))
        // With quizCompleted false only one event is sent; with true two are sent, the second
        // carrying questionIndex as its value and no answer id, for example questionIndex 4 gives
        // value 4.
        if (this.quizCompleted) {
            voteQuizUseCase.tracker.track(event = UserActivity(type = UserActivity.EventType.QUIZ_COMPLETED, storyId = this.story.id, storyPosition = storyPosition, storyInternalTitle = this.story.titles.internal, storyExternalTitle = this.story.titles.longDisplay, pageId = this.page.id, pageType = this.page.type.value, pageNumber = pageNumber, pageTitle = this.page.title, pageHasAction = this.page.hasAction, pageSwipeUpText = this.page.swipeUpText, pageSwipeUpUrl = this.page.swipeUpUrl, searchQuery = searchInput?.searchQuery, listSection = searchInput?.filterSettings?.sortOrder?.serializedValue, filterSettings = searchInput?.filterSettings?.let { androidx.datastore.preferences.protobuf.n_2.g(it) }, sessionPlaybackMode = this.playbackMode, quizId = this.quizId, questionId = this.questionId, quizTitle = quizTitle, value = this.questionIndex, storyCategories = this.story.categoryNames, storyCategory = android.support.v4.media.f_2.s(this.story, categoryList), storyCategoryNames = this.story.categories))
        }
        return
    }
}
