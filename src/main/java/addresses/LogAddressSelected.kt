/*
 * Sends the given address's coordinates to analytics as a UserOutOfZoneEvent. Longitude comes
 * first, then latitude, both converted to strings.
 */
package addresses

import app.analytics.AnalyticsEvent
import delivery.address.Address2

internal class LogAddressSelected(private val viewModel: AddressesListViewModel, private val address: Address2) {
    suspend operator fun invoke() {
        val longitude = address.longitude.toString()
        val latitude = address.latitude.toString()
        viewModel.eventLogger.track(AnalyticsEvent.UserOutOfZoneEvent(longitude, latitude))
    }
}
