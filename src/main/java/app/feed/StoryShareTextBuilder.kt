/*
 * Fills a sharing template from the synced settings by swapping bracketed placeholders for live
 * values. Poll answers and quiz scores are read from the playback store at call time, so the text
 * reflects the user's current vote or score.
 */
package app.feed

import app.settings.SettingsDataSource
import app.storyteller.viewer.StoriesPlaybackStore
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType

/**
 * Builds the share text for a story page.
 * The text is customized based on the current page type (poll, quiz, or story)
 * and on whether the shared content is a video.
 */
class StoryShareTextBuilder(
    private val settingsRepository: SettingsDataSource,
    private val storiesDataModel: StoriesPlaybackStore,
) {
    companion object

    fun buildShareText(
        storyTitle: String,
        storyLink: String,
        page: Page,
        hasVideo: Boolean,
    ): String {
        // Without synced sharing instructions, returns the title, a blank line, then the link. For
        // example, title "Match day" and link L give "Match day\n\nL".
        val shareSettings = settingsRepository.syncSettings()?.sharingInstructions
            ?: return "$storyTitle\n\n$storyLink"

        return when {
            page.type == PageType.POLL -> {
                val poll = page.engagementData.poll
                // With no recorded vote, answerId stays null. That selects an unanswered template
                // and leaves [POLLANSWER] empty.
                val votes = storiesDataModel.pollVotesById[page.id]
                val answerId: String? = votes?.answerId?.value
                val answerTitle: String =
                    poll.answers.firstOrNull { it.id == answerId }?.title.orEmpty()

                // A video share picks the email variant of the answered or unanswered poll
                // template.
                val text = if (hasVideo) {
                    if (answerId != null) {
                        shareSettings.poll.emailAnswered
                    } else {
                        shareSettings.poll.emailUnanswered
                    }
                } else {
                    if (answerId != null) {
                        shareSettings.poll.answered
                    } else {
                        shareSettings.poll.unanswered
                    }
                }

                // [POLLANSWERID] is replaced inside the link before that link fills [LINK]. With
                // no answer it becomes empty.
                text.replace("[POLLQUESTION]", poll.question)
                    .replace("[POLLANSWER]", answerTitle)
                    .replace("[LINK]", storyLink.replace("[POLLANSWERID]", answerId.orEmpty()))
            }

            page.type == PageType.QUIZ -> {
                val quiz = page.engagementData.quiz
                val quizData = storiesDataModel.getQuizData()[page.engagementData.quiz.quizId]
                // With no quiz data, score is null, and toString() writes the text "null" into
                // [TRIVIAQUIZSCORE].
                val score = quizData?.countCorrectAnswers()
                shareSettings.quiz
                    .replace("[LINK]", storyLink)
                    .replace("[TRIVIAQUIZSCORE]", score.toString())
                    .replace("[TRIVIAQUIZTITLE]", quiz.title)
                    .replace("[TRIVIAQUIZID]", quiz.quizId)
            }

            else -> {
                // Story pages and every other page type use the email template for video and the
                // default template otherwise, filling only [STORYTITLE] and [LINK].
                val text = if (hasVideo) shareSettings.email else shareSettings.default
                text
                    .replace("[STORYTITLE]", storyTitle)
                    .replace("[LINK]", storyLink)
            }
        }
    }
}
