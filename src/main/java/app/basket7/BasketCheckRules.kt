/*
 * Pure checks that compare a basket's totals against its discount and delivery thresholds, reading
 * steps and basket from a BasketState. A missing basket, threshold or step value counts as zero,
 * so an empty state compares 0 with 0.
 */
package app.basket7

import app.home.BasketState
import app.basket5.BasketStepType

fun basketDifference(basketState: BasketState): Float {
    val basket = basketState.basket
    // Positive while the total is short of the discount threshold, zero or negative once it is
    // reached; a null basket gives 0.
    return (basket?.discountThreshold ?: 0f) - (basket?.totalForThresholdDiscount ?: 0f)
}

fun isExtraBelowLastThreshold(basketState: BasketState): Boolean {
    // findLast picks the last EXTRA step, while isExtraBelowFirstThreshold uses the first one.
    val extraStep = basketState.steps.findLast { it.type == BasketStepType.EXTRA }
    val extraValue = extraStep?.valueFrom ?: 0.0
    val basket = basketState.basket
    return (basket?.totalForThresholdDiscount ?: 0f) < extraValue
}

fun isDeliveryBelowThreshold(basketState: BasketState): Boolean {
    val deliveryStep = basketState.steps.findLast { it.type == BasketStepType.DELIVERY }
    val deliveryValue = deliveryStep?.valueFrom ?: 0.0
    val basket = basketState.basket
    return (basket?.totalForFreeShipping ?: 0f) < deliveryValue
}

fun isExtraBelowFirstThreshold(basketState: BasketState): Boolean {
    val firstExtra = basketState.steps.find { it.type == BasketStepType.EXTRA }?.valueFrom ?: 0.0
    val basket = basketState.basket
    return (basket?.totalForThresholdDiscount ?: 0f) < firstExtra
}

fun isDeliveryInRange(basketState: BasketState): Boolean {
    val deliveryStep = basketState.steps.findLast { it.type == BasketStepType.DELIVERY }
    val deliveryValue = deliveryStep?.valueFrom ?: 0.0
    val basket = basketState.basket
    val totalForFreeShipping = basket?.totalForFreeShipping ?: 0f
    val freeShippingThreshold = basket?.freeShippingThreshold ?: 0.0f

    // True once the total reaches the last DELIVERY step but stays below freeShippingThreshold;
    // step 30, total 40, threshold 50 gives true.
    return deliveryValue <= totalForFreeShipping && totalForFreeShipping < freeShippingThreshold
}
