/*
 * Tracks CartTooHeavyEvent through the host's event sender. The CoroutineScope receiver is
 * required to call it but is not used.
 */
package app.base

import kotlinx.coroutines.CoroutineScope
import app.analytics.AnalyticsEvent

class LaunchSecondActionSuspend(private val host: ComposeNavScreen) {
    suspend operator fun CoroutineScope.invoke() {
        host.eventSender.value.track(AnalyticsEvent.CartTooHeavyEvent.instance)
    }
}
