/*
 * Holds a CourierDeliveryTimeUseCase, exposed as a public read-only property.
 */
package app.courier

import courier.CourierDeliveryTimeUseCase

class CourierRepositoryHolder(val courierRepository: CourierDeliveryTimeUseCase) {
}
