/*
 * Carries one basket's state as an immutable value object: ids, an optional address, the item
 * list, money totals, fees, discount and threshold figures, weight limits and validity flags.
 * Every value is set once through the constructor, and changes produce a new instance through
 * copy.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import app.basket.mapping.CydeRaPromotionModel
import com.valtalia.model_datasource.addresses.AddressModel
import com.valtalia.model_datasource.coupon.CouponsModel
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeModel

@Keep
data class BasketModel(
    val id: Int,
    val userId: Int,
    val addressId: Long?,
    val address: AddressModel?,
    val syneTorId: Int?,
    val items: List<ItemInBasketModel>?,
    val itemTotal: Float,
    val total: Float,
    val delivery: Float,
    val coupons: CouponsModel,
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
    val additionalFees: List<AdditionalFeeModel>?,
    val checkoutTrialDate: String?,
    val insufficientStock: Boolean?,
    val totalWeight: Float,
    val maxWeight: Float,
    val isBanned: Boolean,
    val picodi: PicodiModel?,
    val basketUser: BasketUserModel?,
    val basketValidity: BasketValidityModel,
    val isSilentDeliveryAllowed: Boolean,
    val distance: Int?,
    val distanceDeliveryTime: Int?,
    val thresholdCouponValue: Float?,
    val thresholdDiscountInfoFromBasketValue: Float?,
    val basketItemSourceInfo: BasketItemSourceInfoDto?,
    val isB2BPromoActive: Boolean,
    val cydeRaPromotionModel: CydeRaPromotionModel,
) : JsonSerializable()
