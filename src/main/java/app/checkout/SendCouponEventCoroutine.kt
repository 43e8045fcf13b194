/*
 * Tracks one share analytics event carrying the given coupon code.
 */
package app.checkout

import app.analytics.AnalyticsEvent

internal class SendCouponEventCoroutine(
    private val viewModel: CouponsViewModel,
    private val couponCode: String
) {
    suspend fun run() {
        val event = AnalyticsEvent.ShareEvent(couponCode)
        viewModel.eventLogger.track(event)
    }
}
