/*
 * Forwards ExoPlayer analytics callbacks into the PlayerState owned by a PlayerDebugDrawable,
 * turning numeric codes into labels and exceptions into strings. Most handlers write their field
 * and then call invalidateSelf so the overlay redraws with the new value. The audio format and
 * bandwidth handlers only store their values, which appear on the next redraw that something else
 * triggers. Error handlers append to lists, so every reported error stays visible in arrival
 * order.
 */
package app.view

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation


/**
 * This class observes the values of a given Player object
 * and updates it's drawable when a player call back happens
 */
class PlayerEventLogger(val drawable: PlayerDebugDrawable) :
    AnalyticsListener {

    // Callbacks that carry nothing shown on the overlay keep the interface's empty defaults.

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        // Replaced whole rather than merged, so the overlay shows only the latest video input
        // format.
        drawable.state.videoFormat = format.describeLines()
        drawable.invalidateSelf()
    }

    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        // Stored without redrawing
        drawable.state.audioFormat = format.describeLines()
    }

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) {
        drawable.state.playWhenReady = playWhenReady
        // Reason codes 1 to 5 get labels; any other value, including 0, falls through to its
        // decimal text, e.g. 7 becomes "7".
        drawable.state.playWhenReadyChangeReason = when (reason) {
            1 -> "User"
            2 -> "AudioFocusLost"
            3 -> "AudioNoisy"
            4 -> "Remote"
            5 -> "EndOfMediaItem"
            else -> reason.toString()
        }
        drawable.invalidateSelf()
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, playbackState: Int) {
        // Mirrors the mapping in PlayerDebugDrawable's init block; both must change together to
        // keep the labels consistent.
        drawable.state.playbackState = when (playbackState) {
            1 -> "Idle"
            2 -> "Buffering"
            3 -> "Ready"
            4 -> "Ended"
            else -> playbackState.toString()
        }
        drawable.invalidateSelf()
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, playbackException: PlaybackException) {
        // errorCodeName is appended, so repeating the same error adds a duplicate line instead of
        // replacing it.
        drawable.state.playerErrors.add(playbackException.errorCodeName)
        drawable.invalidateSelf()
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        drawable.state.isPlaying = isPlaying
        drawable.invalidateSelf()
    }

    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, videoDecoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        drawable.state.videoDecoder = videoDecoderName
        drawable.invalidateSelf()
    }

    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, audioDecoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        drawable.state.audioDecoder = audioDecoderName
        drawable.invalidateSelf()
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        drawable.state.isLoading = isLoading
        drawable.invalidateSelf()
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // Stored as given, replacing the previous value rather than summing across callbacks.
        drawable.state.droppedFrames = droppedFrames
        drawable.invalidateSelf()
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        // No invalidateSelf here, so the bitrate, load time and byte count show up once another
        // callback or the host redraws.
        drawable.state.apply {
            downloadBitrate = bitrateEstimate
            this.totalLoadTimeMs = totalLoadTimeMs
            this.totalBytesLoaded = totalBytesLoaded
        }
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
        drawable.state.repeatMode = when (repeatMode) {
            0 -> "Off"
            1 -> "One"
            2 -> "All"
            else -> repeatMode.toString()
        }
        drawable.invalidateSelf()
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        // Only ever set to true; nothing in this class sets it back to false.
        drawable.state.isReleased = true
        drawable.invalidateSelf()
    }

    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        drawable.state.playbackSuppressionReason = when (reason) {
            0 -> "NONE"
            1 -> "Audio focus lost"
            else -> reason.toString()
        }
        drawable.invalidateSelf()
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        // A codec exception with a null message is recorded as "No message", so the list still
        // gets one entry per error.
        drawable.state.codecErrors.add(audioCodecError.message ?: "No message")
        drawable.invalidateSelf()
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        drawable.state.codecErrors.add(videoCodecError.message ?: "No message")
        drawable.invalidateSelf()
    }

}
