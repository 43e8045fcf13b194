/*
 * Value holder for four Float amounts, a nullable PromoReward, two Boolean flags and a Float-keyed
 * Boolean map, with equality and copy from the data class.
 */
package app.checkout2

data class PromoBarData(
    val promoItemsTotal: Float,
    val missingValue: Float,
    val reachedThreshold: Float,
    val giftThreshold: Float,
    val promotionType: PromoReward?,
    val isFreeDeliveryReachedShowed: Boolean,
    val couponsReachedShowedMap: Map<Float, Boolean>,
    val isGiftReachedShowed: Boolean,
)
