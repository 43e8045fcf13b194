/*
 * Exposes a CouponRepository through a single public property and adds no behavior.
 */
package app.state

import coupons.CouponRepository

internal class CouponsStore(
    val couponsRepository: CouponRepository,
)
