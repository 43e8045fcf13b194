/*
 * Reports playback progress as a fraction of duration, waiting pollingDurationMs before the first
 * report and between reports, and returns once the given scope is no longer active.
 */
package app.video

import com.google.android.exoplayer2.C
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ProgressPollingCoroutine(
    private val pollingDurationMs: Long,
    private val storytellerImpl: VideoPlayerImpl,
    private val onProgress: (Float) -> Unit,
) {
    suspend fun poll(coroutineScope: CoroutineScope) {
        if (!coroutineScope.isActive) {
            return
        }

        delay(pollingDurationMs)

        do {
            val position = storytellerImpl.player?.currentPosition ?: 0L
            val duration = storytellerImpl.player?.duration ?: 1L

            // An unknown duration (C.TIME_UNSET) skips the report; with no player the fallbacks
            // give 0 / 1, so progress 0 is reported.
            if (duration != C.TIME_UNSET) {
                onProgress(position.toFloat() / duration)
            }

            if (!coroutineScope.isActive) {
                return
            }

            delay(pollingDurationMs)
        } while (true)
    }
}
