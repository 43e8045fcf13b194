package courier

import app.courier2.CourierDeliveryTime

/**
 * The courier's delivery time for the current dark store, and the choice of a delivery window.
 */
interface CourierDeliveryTimeUseCase {
    suspend fun fetchDeliveryTime(): CourierDeliveryTime?

    suspend fun updateDeliveryWindow(syneTorId: Long, deliveryWindowId: Long)
}
