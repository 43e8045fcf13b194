package app.engagement

import com.torsano.domain.entities.UserActivity
import interactions.InteractionServiceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * The engagement side of the recorded user activities: poll votes and quiz answers as the
 * trackers record them (app/ui/binding/VoteClickListener.kt, QuizAnswerRecordLambda.kt).
 */
class EngagementAnalytics(private val interactionService: InteractionServiceImpl) {

    /** Each poll vote, quiz answer or quiz completion from now on (no replay). */
    fun provideEngagementInfo(): Flow<UserActivity> =
        interactionService.recorded.filter { it.type in ENGAGEMENT_TYPES }

    companion object {
        val ENGAGEMENT_TYPES = setOf(
            UserActivity.EventType.VOTED_POLL,
            UserActivity.EventType.QUIZ_QUESTION_ANSWER,
            UserActivity.EventType.QUIZ_COMPLETED,
        )
    }
}
