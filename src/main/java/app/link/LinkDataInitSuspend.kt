package app.link

import kotlinx.coroutines.CoroutineScope

// Publishes the initial link data with no loading progress
class LinkDataInitSuspend(private val capture: LinkViewModel) {

    /**
     * Progress 0 makes the observer set the title and start loading the URL.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        capture.data.setValue(LinkData(capture.url, 0))
    }
}
