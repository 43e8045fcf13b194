package app.navigation

import app.base.BaseModel

/**
 * Where the delivery status screen leads: the order-waiting game, the referral (GarriLio) screen,
 * or the order's details. Leaving for the details once the order is delivered is
 * [NavigationEvent.NavigateForward].
 */
sealed class DeliveryStatusNavigation : BaseModel() {
    object WaitingGame : DeliveryStatusNavigation()
    object GarriLio : DeliveryStatusNavigation()
    class OrderDetails(val orderId: Long) : DeliveryStatusNavigation()
}
