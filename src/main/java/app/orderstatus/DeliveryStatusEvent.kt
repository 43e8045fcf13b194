package app.orderstatus

import products.ProductSource

/** What the delivery status screen reports back to its owner. */
sealed class DeliveryStatusEvent {
    object Dismiss : DeliveryStatusEvent()
    object Close : DeliveryStatusEvent()
    object ReportProblemClicked : DeliveryStatusEvent()
    data class LoadMoreClicked(val source: ProductSource) : DeliveryStatusEvent()
}
