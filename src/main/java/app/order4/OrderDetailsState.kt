/*
 * Immutable snapshot of what the order details screen shows: status, products, delivery, summary,
 * rating flags, payment, age verification action, bottom sheet, discounts and an optional error.
 * Every field has a default, so a bare constructor call yields status Unknown with no error, and
 * changes are made through copy.
 */
package app.order4

import app.actions.CloseAction
import app.actions.UiAction
import app.checkout.delivery.DeliveryDetailsState
import app.checkout.delivery.SummaryState
import app.errorqueue.ErrorQueueModel
import checkout.BottomSheetContent
import app.processing2.SimpleProductItem

/**
 * Both discount fields are nullable but default to a non-null value, so readers must handle both
 * null and a string.
 */
data class OrderDetailsState constructor(
    val status: OrderStatus = OrderStatus.Unknown,
    val orderId: Long = 0,
    val orderDate: String = "",
    val products: List<SimpleProductItem> = emptyList(),
    val deliveryDetails: DeliveryDetailsState = DeliveryDetailsState(),
    val summary: SummaryState = SummaryState(),
    val orderRate: Int = 0,
    val isRatingOutdated: Boolean = false,
    val openRateAppDialog: Boolean = false,
    val paymentState: PaymentState = PaymentState(),
    val ageVerificationState: UiAction = CloseAction.instance,
    val bottomSheetContent: BottomSheetContent = BottomSheetContent.NONE,
    val basketValueDiscount: String? = "",
    val deliveryFeeDiscount: String? = "",
    val canCallToCourier: Boolean = false,
    val error: ErrorQueueModel? = null
)
