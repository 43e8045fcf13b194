/*
 * Holds the discount shown for a coupon: a fixed amount, a whole percent, or none.
 */
package app.coupon

sealed class CouponDiscount(val title: String) {
    class FixedDiscount(title: String, val amount: Float) : CouponDiscount(title)
    class PercentDiscount(title: String, val percent: Int) : CouponDiscount(title)
    class NoDiscount(title: String, val subtitle: String) : CouponDiscount(title)
}
