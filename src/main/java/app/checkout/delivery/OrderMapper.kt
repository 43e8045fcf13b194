package app.checkout.delivery

import order.Order

/**
 * Missing amounts fall back to zero, while total, tip, fees and discount pass through as they are.
 * The VAT rate is fixed at 0.1 here, whatever the order holds.
 */
fun Order.toOrderItem() =
    SummaryState(
        total = total,
        productsTotal = productsTotal ?: 0F,
        paperBagFees = paperBagFee ?: 0F,
        vat = 0.1F,
        takeawayVatThresholdType = thresholdDiscountType,
        takeawayVatThresholdAmount = thresholdDiscountValue ?: 0F,
        tip = tipAmount,
        fees = additionalFees,
        shipping = standardDeliveryCost ?: 0F,
        discount = discount,
        coupons = coupons,
        isDelivery = delivery
    )
