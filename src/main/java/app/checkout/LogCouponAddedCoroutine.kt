/*
 * Sends one add_coupon analytics event for the first coupon whose couponId is nonzero, and does
 * nothing when there is no such coupon. A missing name or discount falls back to a default, and
 * the currency is always PLN.
 */
package app.checkout

import app.analytics.AnalyticsEvent
import app.coupon.Coupon

internal class LogCouponAddedCoroutine(
    private val coupons: List<Coupon>,
    private val viewModel: CouponsViewModel
) {
    suspend fun run() {
        if (coupons.isEmpty()) return
        val validCoupons = coupons.filter { it.couponId != 0L }
        if (validCoupons.isEmpty()) return
        val firstValidCoupon = validCoupons.firstOrNull()
        if (firstValidCoupon == null || firstValidCoupon.couponId == 0L) return
        val couponName = firstValidCoupon.name ?: "NoNameCoupon"
        val couponDiscount = firstValidCoupon.calculatedDiscount ?: 0.0f
        // A null freeShipping gives N, the same as false.
        val freeShippingFlag = if (firstValidCoupon.freeShipping == true) "Y" else "N"
        val eventParams = mapOf(
            Pair("coupon", couponName),
            Pair("coupon_value", couponDiscount),
            Pair("coupon_currency", "PLN"),
            Pair("coupon_free_delivery", freeShippingFlag)
        )
        val event = AnalyticsEvent.CustomEvent("add_coupon", eventParams)
        viewModel.eventLogger.track(event)
    }
}
