/*
 * Logs the order-in-advance analytics event through the checkout view model's logger.
 */
package checkout2

import app.analytics.AnalyticsEvent

class DeliverySurchargeEvent(private val service: CheckoutViewModel) {

    suspend fun send() {
        service.eventLogger.track(AnalyticsEvent.OrderInAdvanceEvent.instance)
    }
}
