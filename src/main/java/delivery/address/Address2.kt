/*
 * Holds one stored address record: nullable street, number, door, city, postal code and
 * coordinates, free-text comments, and flags marking it current or virtual.
 */
package delivery.address

data class Address2(
    val id: Long,
    val street: String?,
    val streetNo: String?,
    val city: String?,
    val doorNo: String?,
    val floor: String?,
    val latitude: Float?,
    val longitude: Float?,
    val postalCode: String?,
    val porch: String?,
    val comments: String?,
    val courierComment: String?,
    val isCurrent: Boolean,
    val label: String?,
    val isCurrentNotVirtual: Boolean,
    val isVirtual: Boolean,
    val synetorId: Long?,
)
