/*
 * Bundles delivery availability, a long-delivery flag and the estimated delivery time.
 */
package app.courier2

import app.courier.EstimatedDeliveryTime

data class CourierDeliveryTime(
        val canDeliver: Boolean,
        val isLongDeliveryTime: Boolean,
        val estimatedDeliveryTime: EstimatedDeliveryTime
)
