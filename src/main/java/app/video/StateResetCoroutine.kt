package app.video

import qx.x0_2

/** After ten seconds, resets the host to idle if it still runs [activePlayer]. */
private suspend fun PlayerSession.stateResetCoroutine(): Unit =
    x0_2.b(10000L).let {
        // Only the host whose player is still the captured one is reset, so a player rebuilt in
        // the meantime is left alone.
        val impl = host as VideoPlayerImpl
        val expected = activePlayer
        if (expected != null && impl.player == expected) {
            impl.errorFlow.value = IdleState
            impl.playingFlow.value = false
            impl.preparingFlow.value = false
        }
        Unit
    }
