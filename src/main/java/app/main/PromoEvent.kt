package app.main

/** A reached reward whose snackbar has been shown, reported by the promo bar. */
sealed class PromoEvent {
    object FreeDeliveryReached : PromoEvent()
    data class CouponReached(val threshold: Float) : PromoEvent()
    object GiftReached : PromoEvent()
}
