package addresses

import delivery.Address

/**
 * Actions the address list screen can raise.
 */
sealed class AddressAction {
    data class AddressSelected(val address: Address) : AddressAction()
    data class OpenEditMode(val address: Address) : AddressAction()
    object AddAddress : AddressAction()
    object Refresh : AddressAction()
}
