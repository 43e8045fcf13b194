/*
 * Waits at most one second for awaitPageReady, then starts the postponed enter transition whether
 * or not the page became ready, and runs the pending onPageSelected callback once.
 */
package app.clips.pager

import kotlinx.coroutines.withTimeoutOrNull

public suspend fun ClipsFragment.postponedTransition() {
    withTimeoutOrNull(1000L) {
        awaitPageReady()
    }
    startPostponedEnterTransition()
    this.onPageSelected?.invoke()
    // Cleared so a later call does not run the same callback again.
    this.onPageSelected = null
}
