/*
 * Maps a Coupon to the single discount to show, using empty and zero defaults for null fields.
 */
package app.coupon

fun Coupon.toDiscount(): CouponDiscount {
        val title = display ?: ""
        val subtitle = description ?: ""
        val percent = percentDiscount ?: 0f
        val fixed = fixedDiscount ?: 0f
        return when {
            // A percent discount wins over a fixed one. The fraction 0.25f becomes 25, and toInt
            // truncates any remainder.
            percent > 0f -> CouponDiscount.PercentDiscount(title,(percent*100).toInt())
            fixed > 0f -> CouponDiscount.FixedDiscount(title,fixed)
            else -> CouponDiscount.NoDiscount(title, subtitle)
        }

}
