/*
 * Reports VIDEO_STARTED through the session's tracker when started is true and isPaused is false,
 * then sets isPaused. Repeated starts therefore send a single event until the flag is reset, and a
 * false started value does nothing.
 */
package app.tracking2

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserActivity.EventType.VIDEO_STARTED

internal class VideoStartedAction (
    private val state: PlaybackSession,
    private val started: Boolean,
) {
    operator fun invoke(){
        if (started){
            if (!state.isPaused){
                // The flag is set before tracking, so later calls stay suppressed even if tracking
                // throws.
                state.isPaused = true

                (state.analyticsUsecases as VideoPlayerTracker).track(
                        UserActivity(
                        type = VIDEO_STARTED,
                        storyId = state.story.id,
                        pageIndex = state.pageIndex,
                        storyTitle = state.story.titles.internal,
                        pageId = state.page.id,
                        pageType = state.page.type.label,
                        pageNumber = state.story.pages.indexOf(state.page) + 1,
                        videoLengthMs = state.page.duration.toLong(),
                    ),
                )
            }
        }
    }
}
