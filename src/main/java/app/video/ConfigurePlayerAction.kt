/*
 * Configures a supplied ExoPlayer: attaches it to the holder's view if viewRef still yields one,
 * then applies the stored repeat mode and play-when-ready flag.
 */
package app.video

import com.google.android.exoplayer2.ExoPlayer

class ConfigurePlayerAction(
    private val playerHolder: VideoPlayerImpl,
    private val repeatMode: Int,
    private val playWhenReady: Boolean,
) : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
        playerHolder.viewRef.get()?.let { exoPlayerView ->
            playerHolder.attachPlayer(player, exoPlayerView)
        }
        player.repeatMode = repeatMode
        player.playWhenReady = playWhenReady
    }
}
