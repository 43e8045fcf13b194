package coupons

import app.coupon.Coupon
import app.coupon.CouponList

/** The user's coupons. Implemented by app.coupon.data.CouponRepositoryImpl. */
interface CouponRepository {
    suspend fun getCoupons(): CouponList

    /** Activates the coupon with this code and returns it. */
    suspend fun getCoupon(couponId: String): Coupon
}
