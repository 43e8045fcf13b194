package app.synetor

/**
 * Every field is nullable, so a zone may arrive with no id or synetor link.
 */
data class SynetorPickingZone(
    val id: Long?,
    val sortOrder: Int?,
    val name: String?,
    val color: String?,
    val synetorId: Long?,
    val status: String?,
    val orderId: Long?
)
