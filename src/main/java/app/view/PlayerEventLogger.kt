package app.view

import ds.y_2
import gq.n2_2
import gq.q2_2
import gq.r1_2
import hq.b_2
import jr.p_2
import kq.h_2

/**
 * This class observes the values of a given Player object
 * and updates it's drawable when a player call back happens
 */
class PlayerEventLogger(val drawable: PlayerDebugDrawable) :
    b_2 {

    /**
     * Callbacks that carry nothing shown on the overlay stay empty.
     */
    override fun V() {}

    override fun s() {}

    /**
     * Sets the state and then invalidates, so the next draw lists the new video format lines.
     */
    override fun A0(eventTime: b_2.a_2, format: r1_2) {
        drawable.state.videoFormat = androidx.datastore.preferences.protobuf.n_2.h(format)
        drawable.invalidateSelf()
    }

    override fun H0(eventTime: b_2.a_2, videoSize: p_2) = Unit

    override fun x0(videoSize: p_2) = Unit

    override fun B() {}

    /**
     * No redraw here, so the audio format appears on the next frame some other callback triggers.
     */
    override fun l0(eventTime: b_2.a_2, format: r1_2) {
        // Stored without redrawing
        drawable.state.audioFormat = androidx.datastore.preferences.protobuf.n_2.h(format)
    }

    override fun v(value: Int) {}

    override fun t0() {}

    override fun i0(player: q2_2, events: b_2.b_3) {}

    override fun U() {}

    override fun S() {}

    override fun M() {}

    /**
     * Codes outside 1-5 appear as the raw number, so new reasons still show up.
     */
    override fun Q(reason: Int, eventTime: b_2.a_2, playWhenReady: Boolean) {
        drawable.state.playWhenReady = playWhenReady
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

    override fun b(cueGroup: y_2) {}

    override fun B0() {}

    /**
     * Mapping for 1-4 must match the one in PlayerDebugDrawable's init, or a state reads
     * differently before and after its first change.
     */
    override fun b0(eventTime: b_2.a_2, playbackState: Int) {
        drawable.state.playbackState = when (playbackState) {
            1 -> "Idle"
            2 -> "Buffering"
            3 -> "Ready"
            4 -> "Ended"
            else -> playbackState.toString()
        }
        drawable.invalidateSelf()
    }

    override fun m0() {}

    override fun y0() {}

    override fun x() {}

    override fun j() {}

    override fun d0() {}

    /**
     * Errors are appended and never cleared, so the list grows for the drawable's lifetime.
     */
    override fun O(eventTime: b_2.a_2, playbackException: n2_2) {
        drawable.state.playerErrors.add(playbackException.a())
        drawable.invalidateSelf()
    }

    override fun q0() {}

    override fun I(eventTime: b_2.a_2, isPlaying: Boolean) {
        drawable.state.isPlaying = isPlaying
        drawable.invalidateSelf()
    }

    override fun z0() {}

    override fun w0() {}

    override fun F0(eventTime: b_2.a_2, videoDecoderName: String) {
        drawable.state.videoDecoder = videoDecoderName
        drawable.invalidateSelf()
    }

    override fun n0() {}

    override fun e0(eventTime: b_2.a_2, audioDecoderName: String) {
        drawable.state.audioDecoder = audioDecoderName
        drawable.invalidateSelf()
    }

    override fun z() {}

    override fun E() {}

    override fun T() {}

    override fun A() {}

    override fun I0(eventTime: b_2.a_2, isLoading: Boolean) {
        drawable.state.isLoading = isLoading
        drawable.invalidateSelf()
    }

    override fun G0() {}

    override fun W() {}

    override fun f0() {}

    override fun j0() {}

    override fun L() {}

    override fun Z() {}

    override fun g0() {}

    override fun H(droppedFrames: Int, eventTime: b_2.a_2) {
        drawable.state.droppedFrames = droppedFrames
        drawable.invalidateSelf()
    }

    override fun P() {}

    override fun J() {}

    override fun K() {}

    override fun a(cue: h_2) {}

    override fun r0() {}

    override fun u() {}

    /**
     * Fields are overwritten with no invalidate; bitrate, load time and bytes refresh on the next
     * redraw some other callback triggers.
     */
    override fun R(eventTime: b_2.a_2, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        drawable.state.apply {
            downloadBitrate = bitrateEstimate
            this.totalLoadTimeMs = totalLoadTimeMs
            this.totalBytesLoaded = totalBytesLoaded
        }
    }

    /**
     * Labels match the ones PlayerDebugDrawable's init assigns, so the first value and later
     * updates look the same.
     */
    override fun p0(eventTime: b_2.a_2, repeatMode: Int) {
        drawable.state.repeatMode = when (repeatMode) {
            0 -> "Off"
            1 -> "One"
            2 -> "All"
            else -> repeatMode.toString()
        }
        drawable.invalidateSelf()
    }

    override fun s0() {}

    override fun y() {}

    override fun u0() {}

    /**
     * The flag only ever goes to true; nothing here sets it back.
     */
    override fun F(eventTime: b_2.a_2) {
        drawable.state.isReleased = true
        drawable.invalidateSelf()
    }

    override fun a0() {}

    override fun C0() {}

    override fun k0() {}

    /**
     * Codes other than 0 and 1 are shown as the raw number.
     */
    override fun D0(eventTime: b_2.a_2, reason: Int) {
        drawable.state.playbackSuppressionReason = when (reason) {
            0 -> "NONE"
            1 -> "Audio focus lost"
            else -> reason.toString()
        }
        drawable.invalidateSelf()
    }

    /**
     * A null message becomes "No message" so the error still takes a line in the list.
     */
    override fun C(eventTime: b_2.a_2, audioCodecError: Exception) {
        drawable.state.codecErrors.add(audioCodecError.message ?: "No message")
        drawable.invalidateSelf()
    }

    override fun c0(eventTime: b_2.a_2, videoCodecError: Exception) {
        drawable.state.codecErrors.add(videoCodecError.message ?: "No message")
        drawable.invalidateSelf()
    }

    override fun D() {}

    override fun K0() {}

    override fun N() {}

    override fun o0() {}

    override fun v0() {}

    override fun E0() {}

    override fun G() {}

    override fun J0() {}

    override fun X() {}

    override fun Y() {}

    override fun h0() {}

    override fun w() {}
}
