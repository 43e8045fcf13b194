/*
 * Holds one order as Gson decodes it from JSON, with each property bound to the key named in its
 * @SerializedName annotation. It only carries data and has no methods beyond those a data class
 * generates, so equals, hashCode, copy and toString cover every listed property. Nested objects
 * and lists use the other imported DTO types, so one decode call fills the whole order tree. Every
 * property except estimatedDeliveryTimeMinutes is nullable, so readers must handle a missing value
 * for each one. List properties such as items, coupons, returns and additionalFees can be null as
 * well as empty, so "no key" and "no entries" are separate states.
 */
package com.valtalia.model_datasource.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.coupon.CouponDto
import com.valtalia.model_datasource.courier.CourierDetailDto
import com.valtalia.model_datasource.courier.CourierDto
import com.valtalia.model_datasource.customer.CustomerDto
import com.valtalia.model_datasource.syneTor.SyneTorDto
import com.valtalia.model_datasource.syneTor.SynetorPickingZoneDto
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeDto
import com.valtalia.model_datasource.feedback.FeedbackDto
import com.valtalia.model_datasource.order.delivery.DeliveryEstimationDto
import com.valtalia.model_datasource.order.delivery.DeliveryTimesDto
import com.valtalia.model_datasource.order.item.DeliveryItemDto
import com.valtalia.model_datasource.order.returns.OrderReturnDto
import com.valtalia.model_datasource.scheduleSlot.ScheduleSlotDto

@Keep
data class OrderDto(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("version")
        val version: Long?,
        @SerializedName("courier")
        val courier: CourierDto?,
        @SerializedName("customer")
        val customer: CustomerDto?,
        @SerializedName("address")
        val address: AddressDto?,
        @SerializedName("pendingRefund")
        val pendingRefund: Float?,
        @SerializedName("refunded")
        val refunded: Float?,
        @SerializedName("total")
        val total: Float?,
        @SerializedName("discount")
        val discount: Float?,
        @SerializedName("delivery")
        val delivery: Float?,
        @SerializedName("printed")
        val printed: Boolean?,
        @SerializedName("items")
        val items: List<DeliveryItemDto>?,
        @SerializedName("synetor")
        val synetor: SyneTorDto?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("paymentStatus")
        val paymentStatus: String?,
        @SerializedName("tipPaymentStatus")
        val tipPaymentStatus: String?,
        @SerializedName("tipAmount")
        val tipAmount: Float?,
        @SerializedName("feedback")
        val feedback: FeedbackDto?,
        @SerializedName("deliveryDistance")
        val deliveryDistance: Float?,
        @SerializedName("customerTotalOrderCount")
        val customerTotalOrderCount: Float?,
        @SerializedName("customerTotalSpent")
        val customerTotalSpent: Float?,
        @SerializedName("customerLastOrderDate")
        val customerLastOrderDate: Long?,
        @SerializedName("date")
        val date: Long?,
        @SerializedName("acceptDate")
        val acceptDate: Long?,
        @SerializedName("atLocationDate")
        val atLocationDate: Long?,
        @SerializedName("deliveryDate")
        val deliveryDate: Long?,
        @SerializedName("pickingDate")
        val pickingDate: Long?,
        @SerializedName("pickingCompletedDate")
        val pickingCompletedDate: Long?,
        @SerializedName("paymentCompletedDate")
        val paymentCompletedDate: Long?,
        @SerializedName("courierNotifiedDate")
        val courierNotifiedDate: Long?,
        @SerializedName("courierReturnDate")
        val courierReturnDate: Long?,
        @SerializedName("estimatedDeliveryTime")
        val estimatedDeliveryTime: Long?,
        @SerializedName("deliveryTime")
        val deliveryTime: String?,
        @SerializedName("courierTimerStartDate")
        val courierTimerStartDate: Long?,
        @SerializedName("scheduled")
        val scheduled: Boolean?,
        @SerializedName("canWait")
        val canWait: Boolean?,
        @SerializedName("verifyAge")
        val verifyAge: Boolean?,
        @SerializedName("ageVerification")
        val ageVerification: Boolean?,
        @SerializedName("scheduleSlot")
        val scheduleSlot: ScheduleSlotDto?,
        @SerializedName("courierDetail")
        val courierDetail: CourierDetailDto?,
        @SerializedName("comment")
        val comment: String?,
        @SerializedName("silentDelivery")
        val silentDelivery: Boolean?,
        @SerializedName("coupons")
        val coupons: List<CouponDto>?,
        @SerializedName("deliveryEstimations")
        val deliveryEstimations: List<DeliveryEstimationDto>?,
        @SerializedName("returns")
        val returns: List<OrderReturnDto>?,
        @SerializedName("synetorPickingZone")
        val synetorPickingZone: SynetorPickingZoneDto?,
        @SerializedName("deliveryTimes")
        val deliveryTimes: DeliveryTimesDto?,
        @SerializedName("picker")
        val picker: Boolean?,
        @SerializedName("synetorId")
        val synetorId: Int?,
        @SerializedName("synetorName")
        val synetorName: String?,
        @SerializedName("cancelReason")
        val cancelReason: String?,
        @SerializedName("stackId")
        val stackId: Int?,
        @SerializedName("isVip")
        val isVip: Boolean?,
        @SerializedName("isLongDistance")
        val isLongDistance: Boolean?,
        @SerializedName("color")
        val color: String?,
        @SerializedName("zoneNumber")
        val zoneNumber: String?,
        @SerializedName("productsTotal")
        val productsTotal: Float?,
        @SerializedName("standardDeliveryCost")
        val standardDeliveryCost: Float?,
        @SerializedName("paperBagFee")
        val paperBagFee: Float?,
        @SerializedName("thresholdDiscountType")
        val thresholdDiscountType: String?,
        @SerializedName("thresholdDiscountValue")
        val thresholdDiscountValue: Float?,
        @SerializedName("additionalFees")
        val additionalFees: List<AdditionalFeeDto>?,
        @SerializedName("estimatedDeliveryTimeMinutes")
        val estimatedDeliveryTimeMinutes: Int
)
