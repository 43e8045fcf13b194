package app.courier

import courier.CourierDeliveryTimeUseCase

/**
 * Holds one CourierDeliveryTimeUseCase, fixed at construction.
 */
internal class CourierRepositoryHolder(val courierRepository: CourierDeliveryTimeUseCase) {
}
