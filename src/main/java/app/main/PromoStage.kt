package app.main

/** What the promo bar shows for a [app.checkout2.PromoBarData]; see [stageOf]. */
enum class PromoStage {
    NONE,
    DELIVERY_FEE,
    FREE_DELIVERY,
    FIRST_COUPON,
    COUPON,
    GIFT,
    FREE_DELIVERY_REACHED,
    COUPON_REACHED,
    GIFT_REACHED,
}
