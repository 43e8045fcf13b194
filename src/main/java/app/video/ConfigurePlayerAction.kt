package app.video

import playback.PlayerConfig

/**
 * Attaches the player to the view if the view is still held weakly, then applies the repeat mode
 * and play-when-ready flag.
 */
internal class ConfigurePlayerAction(
    private val playerHolder: VideoPlayerImpl,
    private val repeatMode: Int,
    private val playWhenReady: Boolean,
) : (PlayerConfig) -> Unit {
    override fun invoke(player: PlayerConfig) {
        // If the view has been collected, attaching is skipped but the playback settings are still
        // set.
        playerHolder.viewRef.get()?.let { exoPlayerView ->
            playerHolder.attachPlayer(player, exoPlayerView)
        }
        player.setRepeatMode(repeatMode)
        player.setPlayWhenReady(playWhenReady)
    }
}
