/*
 * Renders a text overlay of one ExoPlayer's status on top of translucent strips. On construction
 * it takes a numbered console id from a shared counter, registers a PlayerEventLogger as the
 * player's analytics listener, and seeds PlayerState from the player's current values. The logger
 * then writes later changes into the same state and invalidates this drawable. draw reads that
 * state from top to bottom, advancing cursorY from topOffset, which the base class sets in
 * onBoundsChange, so bounds must be set before the layout is correct.
 */
package app.view

import android.graphics.Canvas
import android.graphics.PixelFormat

import com.google.android.exoplayer2.ExoPlayer

import java.util.concurrent.atomic.AtomicInteger

import app.storyteller3.formatCompactCount

class PlayerDebugDrawable(player: ExoPlayer) : TextOverlayDrawable() {

    companion object {
        /**
         * Shared by all instances; getAndIncrement gives each new drawable a distinct id counting
         * up from 0, so the first is 0 and the second is 1.
         */
        val instanceCount = AtomicInteger(0)
    }

    val state: PlayerState = PlayerState()
    val consoleId: Int

    init {
        consoleId = instanceCount.getAndIncrement()
        // The player holds the logger and the logger holds this drawable, so events from here on
        // update state and trigger redraws.
        val listener = PlayerEventLogger(this)
        player.addAnalyticsListener(listener)
        state.apply {
            instance = "@${Integer.toHexString(player.hashCode())}"
            // Codes map to the same labels PlayerEventLogger uses, so the seeded text matches
            // later updates; unknown codes show as their number.
            playbackState = when (val code = player.playbackState) {
                1 -> "Idle"
                2 -> "Buffering"
                3 -> "Ready"
                4 -> "Ended"
                else -> code.toString()
            }
            playWhenReady = player.playWhenReady
            isLoading = player.isLoading
            isPlaying = player.isPlaying
            repeatMode = when (val mode = player.repeatMode) {
                0 -> "Off"
                1 -> "One"
                2 -> "All"
                else -> mode.toString()
            }
            playbackSuppressionReason = when (val reason = player.playbackSuppressionReason) {
                0 -> "NONE"
                1 -> "Audio focus lost"
                else -> reason.toString()
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Reset every frame so lines start at topOffset instead of continuing below the previous
        // draw's last line.
        cursorY = topOffset
        drawLine(canvas, "consoleId: $consoleId")
        drawLine(canvas, "Player id: ${state.instance}")
        drawLine(canvas, "")
        drawLine(canvas, "PlayWhenReady ${state.playWhenReady}, ${state.playWhenReadyChangeReason}")
        drawLine(canvas, "PlayerState ${state.playbackState}")
        drawLine(canvas, "isLoading ${state.isLoading}")
        drawLine(canvas, "isPlaying ${state.isPlaying}")
        drawLine(canvas, "playbackSuppressionReason ${state.playbackSuppressionReason}")
        drawLine(canvas, "repeatMode ${state.repeatMode}")
        drawLine(canvas, "isReleased ${state.isReleased}")
        drawLine(canvas, "")
        drawLine(canvas, "VideoCodec ${state.videoDecoder}")
        drawLine(canvas, "VideoFormat:")
        state.videoFormat.forEach { drawLine(canvas, it) }
        drawLine(canvas, "")
        drawLine(canvas, "AudioCodec ${state.audioDecoder}")
        drawLine(canvas, "AudioFormat:")
        state.audioFormat.forEach { drawLine(canvas, it) }
        drawLine(canvas, "")
        drawLine(canvas, "LoadBitrate ${state.downloadBitrate.formatCompactCount()}bits/s")
        drawLine(canvas, "LoadTime ${state.totalLoadTimeMs}[ms]")
        drawLine(canvas, "TotalBytesLoaded ${state.totalBytesLoaded.formatCompactCount()}")
        drawLine(canvas, "")
        drawLine(canvas, "droppedFrames ${state.droppedFrames}")
        // Error lines use drawText without drawLine, so cursorY is moved by the highlight paint's
        // font spacing before each error line.
        state.playerErrors.forEach {
            cursorY += highlightPaint.fontSpacing
            canvas.drawText("Player: $it", leftOffset, cursorY, highlightPaint)
        }
        state.codecErrors.forEach {
            cursorY += highlightPaint.fontSpacing
            canvas.drawText("Codecs: $it", leftOffset, cursorY, highlightPaint)
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
