/*
 * Sends the add-address analytics event through the view model's tracker.
 */
package app.basket4

import app.analytics.AnalyticsEvent

class LogEventCoroutine(private val viewModel: BasketViewModel) {
    suspend fun execute() {
        viewModel.eventLogger.track(AnalyticsEvent.AddAddressEvent.instance)
    }
}
