/*
 * Turns a buffering change on a PlaybackSession into analytics events sent through the session's
 * tracker, which must be a VideoPlayerTracker or the cast throws. A buffering start stamps the
 * start time and marks buffering as begun. A buffering end reports the elapsed buffer time only if
 * a start was seen, and then always reports the video as ready. The session's hasStarted and
 * isFirstPage flags carry state between calls.
 */
package app.tracking2

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserActivity.EventType.VIDEO_BUFFERING
import com.torsano.domain.entities.UserActivity.EventType.VIDEO_BUFFERING_END
import com.torsano.domain.entities.UserActivity.EventType.VIDEO_READY

/**
 * Delegates buffering and video ready to the analytics tracker
 * and keeps track of the time in the buffer.
 */

internal class VideoBufferingAction(
    private val state: PlaybackSession,
    private val isBuffering: Boolean,
) {
    operator fun invoke() {
        if (isBuffering){ // start buffering
            state.hasStarted = true
            state.startTime = System.currentTimeMillis()
            // isFirstPage is cleared only after a buffering end is reported, so every start before
            // that point is flagged as the first page.
            val input = state.isFirstPage

            (state.analyticsUsecases as VideoPlayerTracker).track(
                UserActivity(
                    type = VIDEO_BUFFERING,
                    storyId = state.story.id,
                    pageIndex = state.pageIndex,
                    storyTitle = state.story.titles.internal,
                    pageId = state.page.id,
                    pageType = state.page.type.label,
                    pageNumber = state.story.pages.indexOf(state.page) + 1,
                    videoLengthMs = state.page.duration.toLong(),
                    isFirstPage = input,
                ),
            )

        } else { // end buffering
            if (state.hasStarted){ // "end buffering" is only tracked after buffering started
                // Example: a start at 10000 ms followed by an end at 10450 ms gives a bufferTimeMs
                // of 450.
                val elapsed = System.currentTimeMillis() - state.startTime

                (state.analyticsUsecases as VideoPlayerTracker).track(
                    UserActivity(
                        type = VIDEO_BUFFERING_END,
                        storyId = state.story.id,
                        pageIndex = state.pageIndex,
                        storyTitle = state.story.titles.internal,
                        pageId = state.page.id,
                        pageType = state.page.type.label,
                        pageNumber = state.story.pages.indexOf(state.page) + 1,
                        videoLengthMs = state.page.duration.toLong(),
                        isFirstPage = state.isFirstPage,
                        bufferTimeMs = elapsed,
                    ),
                )
                state.isFirstPage = false
            }

            // Resetting the flag means a repeated end without a new start skips the buffer-end
            // event but still sends VIDEO_READY.
            state.hasStarted = false

            (state.analyticsUsecases as VideoPlayerTracker).track(
                UserActivity(
                    type = VIDEO_READY,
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
