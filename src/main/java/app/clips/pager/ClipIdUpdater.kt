/*
 * Starts or pauses the view model's shared player when this clip's playback is enabled or
 * disabled.
 */
package app.clips.pager

import com.torsano.ui.pager.ClipViewModel
import app.video.VideoPlayerImpl

class ClipIdUpdater(private val viewModel: ClipViewModel) {

    suspend operator fun invoke(enabled: Boolean) {
        val player = viewModel.player as VideoPlayerImpl
        val clipId = viewModel.clip.id
        // Enabling claims the player for this clip by recording its id before starting playback;
        // nothing happens if the underlying player is null.
        if (enabled) {
            if (player.player != null) {
                player.currentClipId = clipId
                player.player?.setRepeatMode(1)
                player.player?.setPlayWhenReady(true)
            }
        } else if (player.player != null && clipId == player.currentClipId) {
            player.player?.setPlayWhenReady(false)
        }
    }

}
