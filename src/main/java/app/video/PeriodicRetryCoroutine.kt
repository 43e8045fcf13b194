package app.video

import qx.g_2
import kotlinx.coroutines.CoroutineScope
import qx.n0_2
import qx.x0_2
import vx.v_2

/** While [scope] is active, rebuilds the player on the main dispatcher every five seconds and reloads the source. */
private suspend fun VideoPlayerImpl.periodicRetryCoroutine(scope: CoroutineScope) {
    // The five-second wait comes before each rebuild, so the first retry runs five seconds after
    // start.
    while (n0_2.e(scope)) {
        x0_2.b(5000L)
        g_2.d(v_2.a) {
            errorFlow.value = null
            val mode =
                player?.let {
                    it.z0()
                    it.F
                } ?: 0
            player?.let {
                it.t0()
                player?.B(playerListener)
                viewRef.get()?.setPlayer(null)
                player?.n0()
                player = null
            }
            // Clearing isReleasePending lets a later 4000..4999 error rebuild the player again.
            isReleasePending = false
            // The rebuilt player always starts with playWhenReady true, and the source is always
            // loaded as HLS.
            player = createPlayer(context, false, ConfigurePlayerAction(this@periodicRetryCoroutine, mode, true))
            videoUrl?.let { url -> loadSource(url, true) }
        }
    }
}
