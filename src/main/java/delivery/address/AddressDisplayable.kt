/*
 * Title and subtitle built by toDisplayable; either stays null when no usable part exists.
 */
package delivery.address

data class AddressDisplayable (
    val title: String? = null,
    val subtitle: String? = null,
    val isVirtual: Boolean = false,
)
