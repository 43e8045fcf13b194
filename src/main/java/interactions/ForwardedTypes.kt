package interactions

import com.torsano.domain.entities.UserActivity.EventType

/**
 * Activities still sent while event tracking is disabled (marked so), because the feed API keeps
 * the user's state from them: read pages, poll votes, quiz answers and clip likes.
 */
object ForwardedTypes {
    val types: Set<EventType> = setOf(
        EventType.OPENED_PAGE,
        EventType.COMPLETED_PAGE,
        EventType.VOTED_POLL,
        EventType.QUIZ_QUESTION_ANSWER,
        EventType.LIKED_CLIP,
        EventType.UNLIKED_CLIP,
    )
}
