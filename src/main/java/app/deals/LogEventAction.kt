/*
 * Tracks a share analytics event named by the given string through the deals view model's tracker.
 */
package app.deals

import app.analytics.AnalyticsEvent

class LogEventAction(
    private val viewModel: HomeViewModel,
    private val eventName: String,
) {
    suspend operator fun invoke() {
        viewModel.eventLogger.track(AnalyticsEvent.ShareEvent(eventName))
    }
}
