/*
 * Holds the immutable state of an order's delivery-status screen. Its defaults describe a screen
 * that is still loading, with no order, courier, products or discounts set yet. Changes are made
 * by copying the state, as ResetDeliveryStateLambda does. The notification and status-item sets
 * default to linked sets, so they iterate in insertion order.
 */
package app.orderstatus

import app.actions.CloseAction
import app.actions.UiAction
import app.checkout.delivery.DeliveryDetailsState
import app.checkout.delivery.ProductsRowItem
import app.checkout.delivery.SummaryState
import order.OrderStatus2

data class DeliveryStatusState(
    val dataLoadingState: DataLoadingState = DataLoadingState.LOADING,
    val orderId: Long = 0L,
    val courierName: String = "",
    val estimatedArrivalTime: String = "",
    val deliveryState: DeliveryState = DeliveryState.Idle,
    val orderStatus: OrderStatus2 = OrderStatus2.New,
    val products: List<ProductsRowItem> = listOf(),
    val deliveryDetails: DeliveryDetailsState = DeliveryDetailsState(),
    val summary: SummaryState = SummaryState(),
    val isAddressVirtual: Boolean = false,
    val ageVerificationState: UiAction = CloseAction.instance,
    val basketValueDiscount: String? = "",
    val deliveryFeeDiscount: String? = "",
    val deliveryNotifications: Set<DeliveryNotifications> = linkedSetOf(),
    val canCallToCourier: Boolean = false,
    val storiesDataLoaded: Boolean = false,
    val isZeroMinuteToDeliver: Boolean = false,
    val pinCode: Long = 0L,
    val statusItems: Set<StatusItem> = linkedSetOf()
)
