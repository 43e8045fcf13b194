package app.checkout2

/**
 * The next reward of the promo progress bar and the basket value that reaches it.
 */
sealed class PromoReward {
    abstract val threshold: Float

    data class DeliveryFeeReward(override val threshold: Float, val fee: Float) : PromoReward()

    data class FreeDeliveryReward(override val threshold: Float) : PromoReward()

    data class GiftReward(override val threshold: Float, val value: Float, val from: Float) : PromoReward()

    data class CouponPercentReward(override val threshold: Float, val value: Float) : PromoReward()

    data class CouponReward(override val threshold: Float, val value: Float, val from: Float) : PromoReward()
}
