package coupons

import basket.BasketRepository

/**
 * Holds the basket repository through which a coupon is attached to the basket.
 */
class AttachCouponInteractor(
    val basketRepository: BasketRepository,
)
