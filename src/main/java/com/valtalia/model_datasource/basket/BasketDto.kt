/*
 * Holds one basket as decoded from JSON, and carries no logic of its own. Gson fills each property
 * from the JSON key named in its SerializedName annotation. Because the key is fixed there, a
 * Kotlin property can be renamed without changing the wire format; for example, syneTorId reads
 * the key "synetorId". Nested objects and lists decode into the address, coupon, fee and item
 * types imported here. As a data class, it compares baskets by value and can make altered copies.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.coupon.CouponDto
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeDto

/**
 * Keep stops the Android shrinker from removing or renaming this class, because Gson looks up its
 * fields by reflection. Nearly every property is nullable, so a key missing from the response
 * yields null, not a default. Only basketValidity, isB2BPromoActive and cydeRaPromotion are
 * declared non-null. Most amounts are Float, but totalWithoutDiscount is Double, so sums that mix
 * them need an explicit conversion. The thresholds are listed separately in availableThresholds.
 */
@Keep
data class BasketDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("userId")
    val userId: Int?,
    @SerializedName("addressId")
    val addressId: Long?,
    @SerializedName("address")
    val address: AddressDto?,
    @SerializedName("synetorId")
    val syneTorId: Int?,
    @SerializedName("items")
    val items: List<ItemInBasketDto>?,
    @SerializedName("itemTotal")
    val itemTotal: Float?,
    @SerializedName("total")
    val total: Float?,
    @SerializedName("delivery")
    val delivery: Float?,
    @SerializedName("coupons")
    val coupons: List<CouponDto>?,
    @SerializedName("standardDeliveryCost")
    val standardDeliveryCost: Float?,
    @SerializedName("freeShippingThreshold")
    val freeShippingThreshold: Float?,
    @SerializedName("discountThreshold")
    val discountThreshold: Float?,
    @SerializedName("discountValue")
    val discountValue: Float?,
    @SerializedName("discountPercentage")
    val discountPercentage: Float?,
    @SerializedName("discountDelivery")
    val discountDelivery: Float?,
    @SerializedName("discountFromCrossingThreshold")
    val discountFromCrossingThreshold: Float?,
    @SerializedName("totalForThresholdDiscount")
    val totalForThresholdDiscount: Float?,
    @SerializedName("thresholdDiscountType")
    val thresholdDiscountType: String?,
    @SerializedName("availableThresholds")
    val availableThresholds: List<Float>?,
    @SerializedName("totalForFreeShipping")
    val totalForFreeShipping: Float?,
    @SerializedName("totalWithoutDiscount")
    val totalWithoutDiscount: Double?,
    @SerializedName("isDiscountThresholdCrossed")
    val isDiscountThresholdCrossed: Boolean?,
    @SerializedName("isFreeShipping")
    val isFreeShipping: Boolean?,
    @SerializedName("paperBagFee")
    val paperBagFee: Float?,
    @SerializedName("additionalFees")
    val additionalFees: List<AdditionalFeeDto>?,
    @SerializedName("checkoutTrialDate")
    val checkoutTrialDate: String?,
    @SerializedName("insufficientStock")
    val insufficientStock: Boolean?,
    @SerializedName("totalWeight")
    val totalWeight: Float?,
    @SerializedName("maxWeight")
    val maxWeight: Float?,
    @SerializedName("isBanned")
    val isBanned: Boolean?,
    @SerializedName("picodi")
    val picodi: PicodiDto?,
    @SerializedName("basketUser")
    val basketUser: BasketUserDto?,
    @SerializedName("basketValidity")
    val basketValidity: BasketValidityDto,
    @SerializedName("isSilentDeliveryAllowed")
    val isSilentDeliveryAllowed: Boolean?,
    @SerializedName("distance")
    val distance: Int?,
    @SerializedName("distanceDeliveryTime")
    val distanceDeliveryTime: Int?,
    @SerializedName("thresholdCouponValue")
    val thresholdCouponValue: Float?,
    @SerializedName("thresholdDiscountInfoFromBasketValue")
    val thresholdDiscountInfoFromBasketValue: Float?,
    @SerializedName("isB2BPromoActive")
    val isB2BPromoActive: Boolean,
    @SerializedName("cydeRaPromotion")
    val cydeRaPromotion: CydeRaPromotionDto
)
