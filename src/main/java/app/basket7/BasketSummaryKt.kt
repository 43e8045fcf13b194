/*
 * Reads the loaded basket and the user's ad choice from BasketState and maps them field by field
 * onto OrderSummary, forwarding detail clicks to onSeeDetailsClicked.
 */
package app.basket7

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.home.BasketState
import app.home.PicodiOption
import app.order.summary.OrderSummary

/**
 * Shows the order summary of the current basket. Nothing is drawn while the basket is not loaded.
 */
@Composable
fun BasketSummary(
    basketState: BasketState,
    onSeeDetailsClicked: () -> Unit
) {
    // The early return leaves the composable without emitting anything, so none of the reads below
    // run on a null basket.
    val basket = basketState.basket ?: return

    // The delivery discount is passed to OrderSummary on its own and is also added into
    // totalBeforeDiscounts; for example, itemTotal 40 and discountDelivery 5 give 45.
    val discountPromoValueDuringMealTicketPayment = basket.discountDelivery
    // The amount before discounts also includes the delivery discount.
    val totalBeforeDiscounts = basket.itemTotal + discountPromoValueDuringMealTicketPayment
    val total = basket.total
    val discountFromMinAmountToFreeDelivery = basket.discountValue
    val discountPercentage = basket.discountPercentage
    val paperBagFee = basket.paperBagFee
    val thresholdDiscountType = basket.thresholdDiscountType
    val packagingFee = basket.packagingFee
    val serviceFee = basket.serviceFee
    val additionalFees = basket.additionalFees
    val coupons = basket.coupons
    val picodi = basket.picodi
    // The ad is requested only when the selected option is exactly ACCEPTED; any other value
    // leaves shouldContainAd false.
    val shouldContainAd = basketState.picodiSelectedOption == PicodiOption.ACCEPTED
    val isB2BPromoActive = basket.isB2BPromoActive
    val freeDelivery = basket.isFreeShipping
    val encourageCydeRa = basket.cydeRaPromotion.isBigFamilyPromoActive
    // The delivery fee, the pre-discount delivery fee, the meal ticket discount and the tip are
    // always passed as null from here, and the background is always transparent.
    OrderSummary(
        total = total,
        totalBeforeDiscounts = totalBeforeDiscounts,
        deliveryFee = null,
        deliveryFeeBeforeDiscount = null,
        discountFromMinAmountToFreeDelivery = discountFromMinAmountToFreeDelivery,
        discount = discountPercentage,
        additionalFees = additionalFees,
        coupons = coupons,
        mealTicketDiscount = null,
        paperBagFee = paperBagFee,
        thresholdDiscountType = thresholdDiscountType,
        packagingFee = packagingFee,
        serviceFee = serviceFee,
        tip = null,
        backgroundColor = Color.Transparent,
        picodi = picodi,
        shouldContainAd = shouldContainAd,
        isB2BPromoActive = isB2BPromoActive,
        encourageCydeRa = encourageCydeRa,
        freeDelivery = freeDelivery,
        discountPromoValueDuringMealTicketPayment = discountPromoValueDuringMealTicketPayment,
        onDetailsClick = { onSeeDetailsClicked() }
    )
}
