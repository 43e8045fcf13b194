package app.coupon

/** The user's coupons. */
data class CouponList(
    val coupons: List<Coupon>,
)
