/*
 * Holds one order's full state as an immutable value: amounts, courier and customer, items, order
 * and payment status, stage timestamps, and delivery, picking and fee details. It has no logic of
 * its own; equality, hashing, copy and toString come from the Kotlin data class and cover every
 * constructor property.
 */
package order

import app.basket5.AdditionalFee
import app.coupon.Coupon
import app.customer.Customer
import app.synetor.SyneTor
import app.synetor.SynetorPickingZone
import app.feedback.model.Feedback
import app.payment4.PaymentStatus
import app.purchase.DeliveryItem
import app.courier2.Courier
import app.courier2.CourierDetail
import datetime.DateTimeValue
import delivery.DeliveryEstimation
import delivery.DeliveryTimes
import delivery.address.Address2
import orderreturn.OrderReturn
import schedule2.ScheduleSlot

/**
 * Most properties are nullable, so readers must handle null. Only id, version, the five money
 * fields from pendingRefund to delivery, status, paymentStatus, additionalFees and
 * estimatedDeliveryTimeMinutes are always set. Since equals compares every property, two instances
 * with the same id but a different version or timestamp are unequal, and lists compare element by
 * element. To change a value, use copy with named arguments, because many positional parameters
 * share a type.
 */
data class Order(
    val id: Long,
    val version: Long,
    val courier: Courier?,
    val customer: Customer?,
    val address: Address2?,
    val pendingRefund: Float,
    val refunded: Float,
    val total: Float,
    val discount: Float,
    val delivery: Float,
    val printed: Boolean?,
    val items: List<DeliveryItem>?,
    val synetor: SyneTor?,
    val status: OrderStatus2,
    val paymentStatus: PaymentStatus,
    val tipPaymentStatus: PaymentStatus?,
    val tipAmount: Float?,
    val feedback: Feedback?,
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
    val scheduleSlot: ScheduleSlot?,
    val courierDetail: CourierDetail?,
    val comment: String?,
    val silentDelivery: Boolean?,
    val coupons: List<Coupon>?,
    val deliveryEstimations: List<DeliveryEstimation>?,
    val returns: List<OrderReturn>?,
    val synetorPickingZone: SynetorPickingZone?,
    val deliveryTimes: DeliveryTimes?,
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
    val additionalFees: List<AdditionalFee>,
    val estimatedDeliveryTimeMinutes: Int
)
