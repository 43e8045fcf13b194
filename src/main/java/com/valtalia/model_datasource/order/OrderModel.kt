/*
 * Holds one order as an immutable value that extends JsonSerializable: its id and version, money
 * amounts as Float, lifecycle timestamps as DateTimeValue, and nested models for the courier,
 * customer, address, items, payment and the picking zone. The class has no logic of its own, so
 * every rule lives in its field types and nullability. Code that reads or builds orders depends on
 * which fields may be null.
 */
package com.valtalia.model_datasource.order

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import com.valtalia.model_datasource.addresses.AddressModel
import com.valtalia.model_datasource.coupon.CouponModel
import com.valtalia.model_datasource.courier.CourierDetailModel
import com.valtalia.model_datasource.courier.CourierModel
import com.valtalia.model_datasource.customer.CustomerModel
import com.valtalia.model_datasource.syneTor.SyneTorModel
import com.valtalia.model_datasource.syneTor.SynetorPickingZoneModel
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeModel
import com.valtalia.model_datasource.feedback.FeedbackModel
import com.valtalia.model_datasource.order.delivery.DeliveryEstimationModel
import com.valtalia.model_datasource.order.delivery.DeliveryTimesModel
import com.valtalia.model_datasource.order.item.DeliveryItemModel
import com.valtalia.model_datasource.order.returns.OrderReturnModel
import com.valtalia.model_datasource.payment.PaymentStatusModel
import com.valtalia.model_datasource.scheduleSlot.ScheduleSlotModel
import datetime.DateTimeValue

@Keep
data class OrderModel(
    val id: Long,
    val version: Long,
    val courier: CourierModel?,
    val customer: CustomerModel?,
    val address: AddressModel?,
    val pendingRefund: Float,
    val refunded: Float,
    val total: Float,
    val discount: Float,
    val delivery: Float,
    val printed: Boolean?,
    val items: List<DeliveryItemModel>?,
    val synetor: SyneTorModel?,
    val status: OrderStatusModel,
    val paymentStatus: PaymentStatusModel,
    val tipPaymentStatus: PaymentStatusModel?,
    val tipAmount: Float?,
    val feedback: FeedbackModel?,
    val deliveryDistance: Float?,
    val customerTotalOrderCount: Float?,
    val customerTotalSpent: Float?,
    val customerLastOrderDate: DateTimeValue?,
    val date: DateTimeValue?,
    val acceptDate: DateTimeValue?,
    val atLocationDate: DateTimeValue?,
    val deliveryDate: DateTimeValue?,
    val pickingDate: DateTimeValue?,
    val pickingCompletedDate: DateTimeValue?,
    val paymentCompletedDate: DateTimeValue?,
    val courierNotifiedDate: DateTimeValue?,
    val courierReturnDate: DateTimeValue?,
    val estimatedDeliveryTime: Long?,
    val deliveryTime: String?,
    val courierTimerStartDate: DateTimeValue?,
    val scheduled: Boolean?,
    val canWait: Boolean?,
    val verifyAge: Boolean?,
    val ageVerification: Boolean?,
    val scheduleSlot: ScheduleSlotModel?,
    val courierDetail: CourierDetailModel?,
    val comment: String?,
    val silentDelivery: Boolean?,
    val coupons: List<CouponModel>?,
    val deliveryEstimations: List<DeliveryEstimationModel>?,
    val returns: List<OrderReturnModel>?,
    val synetorPickingZone: SynetorPickingZoneModel?,
    val deliveryTimes: DeliveryTimesModel?,
    val picker: Boolean?,
    val synetorId: Int?,
    val synetorName: String?,
    val cancelReason: String?,
    val stackId: Int?,
    val isVip: Boolean?,
    val isLongDistance: Boolean?,
    val color: String?,
    val zoneNumber: String?,
    val productsTotal: Float?,
    val standardDeliveryCost: Float?,
    val paperBagFee: Float?,
    val thresholdDiscountType: String?,
    val thresholdDiscountValue: Float?,
    val additionalFees: List<AdditionalFeeModel>,
    val estimatedDeliveryTimeMinutes: Int
) : JsonSerializable()
