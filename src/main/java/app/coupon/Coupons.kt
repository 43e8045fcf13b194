/*
 * Wraps a list of coupons in a single value.
 */
package app.coupon

data class Coupons(
    val coupons: List<Coupon>
)
