/*
 * Sends a delivery_surcharge analytics event whose surcharge_type parameter carries the given
 * surcharge type, using the checkout view model's event logger.
 */
package checkout2

import app.analytics.AnalyticsEvent

class SurchargeTypeEvent(private val service: CheckoutViewModel, private val surchargeType: String) {

    suspend fun send() {
        val eventParameters = mapOf("surcharge_type" to surchargeType)
        val event = AnalyticsEvent.NamedEvent("delivery_surcharge", eventParameters)
        service.eventLogger.track(event)
    }
}
