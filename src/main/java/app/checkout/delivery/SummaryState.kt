/*
 * Immutable set of checkout summary figures; every field has a default of zero or null, so an
 * empty state can be built with no arguments, and nullable fields mark values that may be absent.
 */
package app.checkout.delivery

import app.basket5.AdditionalFee
import app.coupon.Coupon

data class SummaryState(
    val total: Float = 0f,
    val itemsTotal: Float = 0f,
    val paperBagFee: Float = 0f,
    val discountPercentage: Float = 0f,
    val thresholdDiscountType: String? = null,
    val thresholdDiscountValue: Float = 0f,
    val tipAmount: Float? = null,
    val additionalFees: List<AdditionalFee>? = null,
    val standardDeliveryCost: Float = 0f,
    val totalDiscount: Float = 0f,
    val coupons: List<Coupon>? = null,
    val deliveryCost: Float = 0f,
)
