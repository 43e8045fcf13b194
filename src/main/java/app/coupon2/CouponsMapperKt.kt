/*
 * Converts a CouponsModel into a UI CouponList, mapping every coupon in order.
 */
package app.coupon2

import app.coupon.CouponList
import com.valtalia.model_datasource.coupon.CouponsModel

internal fun CouponsModel.toCouponsViewData(): CouponList {
    return CouponList(
        coupons = coupons.map {
            it.toCouponViewData()
        }
    )
}
