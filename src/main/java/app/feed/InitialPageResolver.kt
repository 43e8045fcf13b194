package app.feed

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.Page.Companion.isQuiz
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.PageType

/**
 * Resolves the initial page to show when entering a story.
 * 
 * The initial page is the first unread page of the story, or the last page if all pages are read.
 * If that page is a quiz, the first unanswered, non-summary question of that quiz is shown instead.
 * Otherwise, the first unanswered, non-summary question of the story's quizzes is shown
 * when it comes before that page.
 */
object InitialPageResolver {
    /**
     * Resolves the initial page for a story.
     *
     * @param story The story to resolve the initial page for
     * @param readPages IDs of the pages already read
     * @param quizToPages Map of quiz IDs to their pages
     * @param answeredQuestions IDs of the questions already answered
     * @return The page that should be shown initially
     */
    fun resolveInitialPage(
        story: Story,
        readPages: LinkedHashSet<String>,
        quizToPages: Map<String?, List<Page>>,
        answeredQuestions: Set<String>,
    ): Page {
        // Set difference keeps the ids in story order, so the find below still yields the earliest
        // unread page.
        val unreadPageIds = story.pageIds subtract readPages

        // Throws if the story has no page ids, because last() fails on an empty list.
        val firstUnreadPageId = story.pageIds.find { it in unreadPageIds }
            ?: story.pageIds.last()  // Default to last page if all pages are read

        // A missing page is a data error and fails fast with the story and page ids.
        val page: Page? = story.getPage(firstUnreadPageId)

        requireNotNull(page) {
            "Getting initial page failed. storyId=${story.id} does not contain pageId=$firstUnreadPageId"
        }

        // If the first unread page is a quiz, find the first unanswered question
        return if (page.type == PageType.QUIZ) {
            val quizId = page.engagementData.quiz.quizId

            // Every quiz referenced by a story page must be present in quizToPages, or this
            // throws.
            val pages = checkNotNull(quizToPages[quizId]) {
                "quizToPages does not contain quizId=$quizId"
            }

            // A quiz can span stories, so only this story's pages are considered.
            val pagesBelongingToStory = pages.filter { it.storyId == story.id }
            // Summary pages are skipped; when every question is answered the quiz page itself is
            // shown.
            pagesBelongingToStory.filterNot { it.engagementData.quiz.isSummary }
                .firstOrNull { it.engagementData.quiz.questionId !in answeredQuestions }
                ?: page
        } else {
            val noPages = story.pages.isEmpty()

            // If there are no pages there is no quiz to jump back to.
            if (noPages) return page

            val storyHasQuiz = story.pages.any { it.type == PageType.QUIZ }

            if (!storyHasQuiz) return page

            val storyQuizIds: List<String> = story.pages
                .filter { it.isQuiz() }
                .map { it.engagementData.quiz.quizId }

            val quizPages = storyQuizIds
                .distinct()  // quiz ids are not unique
                .map {
                    checkNotNull(quizToPages[it]) {
                        "quizToPages does not contain quizId=$it"
                    }
                }
                .flatten()

            val pagesBelongingToStory = quizPages.filter { it.storyId == story.id }
            val unansweredStoryPages = pagesBelongingToStory.filterNot { it.engagementData.quiz.isSummary }
                .filterNot { it.engagementData.quiz.questionId in answeredQuestions }

            val nextQuestion = unansweredStoryPages.firstOrNull()
                ?: return page

            // indexOf gives -1 when the question id is not in the story, which then counts as
            // earlier than the page.
            val indexOfQuestion = story.pageIds.indexOf(nextQuestion.id)
            val indexOfLastPage = story.pageIds.indexOf(page.id)

            // An unanswered question is shown only when it comes before the first unread page; for
            // example question at 2 and unread page at 5 shows the question.
            if (indexOfQuestion < indexOfLastPage) nextQuestion else page
        }
    }
}
