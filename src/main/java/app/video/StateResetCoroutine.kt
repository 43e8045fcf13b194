package app.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After ten seconds, resets the host to idle if it still runs the player active at launch. */
class StateResetCoroutine(
    private val session: PlayerSession,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    private val activePlayer = session.activePlayer

    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        // Only the host whose player is still the captured one is reset, so a player rebuilt in
        // the meantime is left alone.
        val impl = session.host as VideoPlayerImpl
        val expected = activePlayer
        if (expected != null && impl.player == expected) {
            impl.errorFlow.value = IdleState
            impl.isPlaying.value = false
            impl.preparingState.value = false
        }
    }
}
