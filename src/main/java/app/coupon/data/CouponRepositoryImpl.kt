/*
 * Implements CouponRepository by calling suspend CouponsApi endpoints and mapping each raw
 * response to coupon view data before returning it.
 */
package app.coupon.data

import app.api.CouponsApi
import app.coupon.Coupon
import app.coupon.CouponList
import coupons.CouponRepository
import app.coupon2.toCouponViewData
import app.coupon2.toCouponsViewData

class CouponRepositoryImpl(
    private val couponApi: CouponsApi
): CouponRepository {

    /**
     * The whole list response is mapped in one step.
     */
    override suspend fun getCoupons(): CouponList = couponApi.getCoupons2().toCouponsViewData()
    override suspend fun getCoupon(couponId: String): Coupon = couponApi.activateCoupon2(couponId).toCouponViewData()
}
