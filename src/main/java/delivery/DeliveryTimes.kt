package delivery

/** Durations of an order's delivery stages, as the backend reports them. */
data class DeliveryTimes(
    val communicatedDelayToRidingTime: Long?,
    val actualDelayToRidingTime: Long?,
    val orderAcceptTime: Long?,
    val pickingTime: Long?,
    val atPickerStationTime: Long?,
    val ridingTime: Long?,
    val atLocationTime: Long?,
    val returnTime: Long?,
    val deliveryTime: Long?,
    val totalToCustomerTime: Long?,
    val courierCycleTime: Long?,
)
