package app.coupon

import datetime.DateTimeValue

/**
 * Every field except couponId is nullable, so consumers such as toDiscount must supply defaults.
 */
data class Coupon(
    val couponId: Long,
    val name: String?,
    val display: String?,
    val description: String?,
    val validTill: DateTimeValue?,
    val validFrom: DateTimeValue?,
    val freeShipping: Boolean?,
    val noPaperBags: Boolean?,
    val fixedDiscount: Float?,
    val percentDiscount: Float?,
    val referal: Boolean?,
    val gift: Boolean?,
    val valid: Boolean?,
    val minOrderValue: Float?,
    val calculatedDiscount: Float?,
    val usageNumber: String?
) {

}
