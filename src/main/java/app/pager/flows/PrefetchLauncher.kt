/*
 * Calls prefetch on the player for every emission, whether or not the page is current.
 */
package app.pager.flows

import app.video.StorytellerPlayer

class PrefetchLauncher(private val coordinator: StorytellerPlayer) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isCurrentPage: Boolean) {
        coordinator.prefetch()
    }
}
