/*
 * Looks up the stored syneTorId, asks the courier API for that id's delivery time and copies three
 * reply fields into a CourierDeliveryTime; updateDeliveryWindow passes its two ids straight to the
 * API.
 */
package courier.delivery

import app.api.CourierApi
import app.exceptions.DeliveryTimeNotFoundException
import app.courier2.CourierDeliveryTime
import courier.CourierDeliveryTimeUseCase
import synetor.SyneTorRepository

class CourierDeliveryTimeProvider(
    private val courierApi: CourierApi,
    private val syneTorRepository: SyneTorRepository,
) : CourierDeliveryTimeUseCase {

    override suspend fun fetchDeliveryTime(): CourierDeliveryTime? {
        // A missing stored id throws, so a null result only means the API returned no reply.
        val syneTorId = syneTorRepository.getSyneTorId() ?: throw DeliveryTimeNotFoundException()
        return courierApi.getCourierDeliveryTimeBySyneTorId(syneTorId)?.let {
            CourierDeliveryTime(it.canDeliver, it.isLongDeliveryTime, it.estimatedDeliveryTime)
        }
    }

    override suspend fun updateDeliveryWindow(syneTorId: Long, deliveryWindowId: Long) {
        courierApi.callToCourier(syneTorId, deliveryWindowId)
    }
}
