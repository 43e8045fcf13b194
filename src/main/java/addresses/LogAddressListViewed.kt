/*
 * Tracks the add-address analytics event through the view model's event logger.
 */
package addresses

import app.analytics.AnalyticsEvent

internal class LogAddressListViewed(private val viewModel: AddressesListViewModel) {
    suspend operator fun invoke() {
        viewModel.eventLogger.track(AnalyticsEvent.AddAddressEvent.instance)
    }
}
