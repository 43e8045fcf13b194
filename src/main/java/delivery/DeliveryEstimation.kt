package delivery

import java.util.Date

/** One delivery-time estimate of an order: when it was made, the estimated time, and "now" then. */
data class DeliveryEstimation(
    val estimationPerformedDate: Date?,
    val estimation: Date?,
    val now: Date?,
)
