/*
 * Logs the add-address analytics event through the store view model's tracker when invoked.
 */
package app.checkout2

import app.analytics.AnalyticsEvent

class LogAddAddressEvent(private val viewModel: MainStoreViewModel) {
    suspend operator fun invoke() {
        viewModel.eventLogger.track(AnalyticsEvent.AddAddressEvent)
    }
}
