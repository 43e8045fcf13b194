/*
 * Maps an Order to the checkout SummaryState, turning missing numeric amounts into zero.
 */
package app.checkout.delivery

import order.Order

/**
 * discountPercentage is always 0.1 here. Total, tip, fees, discount, coupons and delivery are
 * passed as they are.
 */
fun Order.toOrderItem() =
    SummaryState(
        total = total,
        itemsTotal = productsTotal ?: 0F,
        paperBagFee = paperBagFee ?: 0F,
        discountPercentage = 0.1F,
        thresholdDiscountType = thresholdDiscountType,
        thresholdDiscountValue = thresholdDiscountValue ?: 0F,
        tipAmount = tipAmount,
        additionalFees = additionalFees,
        standardDeliveryCost = standardDeliveryCost ?: 0F,
        totalDiscount = discount,
        coupons = coupons,
        deliveryCost = delivery
    )
