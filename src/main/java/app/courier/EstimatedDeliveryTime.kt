package app.courier

/** How long the courier is estimated to take, in minutes. */
data class EstimatedDeliveryTime(
    val estimatedDeliveryTimeMinutes: Long,
)
