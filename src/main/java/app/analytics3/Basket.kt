/*
 * Carries one basket's full state as plain values: items, address, coupons, money totals, discount
 * and free-shipping thresholds, fees, weight limits and validity window, with no behaviour of its
 * own.
 */
package app.analytics3

import app.basket5.AdditionalFee
import app.coupon.Coupon
import delivery.address.Address2

/**
 * Money amounts are Float except totalWithoutDiscount, which is Double. Lists, address and several
 * flags are nullable, so readers must handle missing values, while basketValidity and
 * cydeRaPromotion are never null. Only packagingFee and serviceFee have defaults, so constructor
 * calls may omit them, and copy() keeps their current values unless they are passed.
 */
data class Basket(

    val id: Int,
    val userId: Int,
    val addressId: Long?,
    val address: Address2?,
    val syneTorId: Int?,
    val items: List<ItemInBasket>?,
    val itemTotal: Float,
    val total: Float,
    val delivery: Float,
    val coupons: List<Coupon>?,
    val standardDeliveryCost: Float,
    val freeShippingThreshold: Float,
    val discountThreshold: Float,
    val discountValue: Float,
    val discountPercentage: Float,
    val discountDelivery: Float,
    val discountFromCrossingThreshold: Float,
    val totalForThresholdDiscount: Float,
    val thresholdDiscountType: String?,
    val availableThresholds: List<Float>?,
    val totalForFreeShipping: Float,
    val totalWithoutDiscount: Double,
    val isDiscountThresholdCrossed: Boolean,
    val isFreeShipping: Boolean,
    val paperBagFee: Float,
    val additionalFees: List<AdditionalFee>?,
    val checkoutTrialDate: String?,
    val insufficientStock: Boolean?,
    val totalWeight: Float,
    val maxWeight: Float,
    val isBanned: Boolean,
    val picodi: Picodi?,
    val basketUser: BasketUser?,
    val basketValidity: BasketValidity,
    val isSilentDeliveryAllowed: Boolean,
    val distance: Int?,
    val distanceDeliveryTime: Int?,
    val thresholdCouponValue: Float?,
    val thresholdDiscountInfoFromBasketValue: Float?,
    val addedFrom:String?,
    val categoryId: String?,
    val isB2BPromoActive: Boolean,
    val cydeRaPromotion: CydeRaPromotion,
    // Packaging and service fees have no field in the basket the API sends; null leaves their
    // summary lines out.
    val packagingFee: Float? = null,
    val serviceFee: Float? = null,

    )
