/*
 * Loops until the scope is cancelled, and on the main dispatcher each pass clears the error, tears
 * down the current player and builds a fresh one. The new player keeps the old repeat mode.
 */
package app.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** While the scope is active, rebuilds the player on the main dispatcher every five seconds and reloads the source. */
class PeriodicRetryCoroutine(
    private val player: VideoPlayerImpl,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(player) {
        while (scope.isActive) {
            delay(5000L)
            withContext(Dispatchers.Main) {
                errorFlow.value = null
                // Read before teardown, because the player field is nulled below; with no player
                // the mode falls back to 0.
                val mode = player?.repeatMode ?: 0
                player?.let {
                    it.stop()
                    player?.removeListener(playerListener)
                    viewRef.get()?.setPlayer(null)
                    player?.release()
                    player = null
                }
                // Clearing this flag lets the listener's one-time error rebuild fire again.
                isReleasePending = false
                player = createPlayer(context, false, ConfigurePlayerAction(this@with, mode, true))
                videoUrl?.let { url -> loadSource(url, true) }
            }
        }
    }
}
