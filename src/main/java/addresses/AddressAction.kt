/*
 * The actions the address list screen sends to AddressesListViewModel.onTriggerEvent.
 */
package addresses

import delivery.address.Address2

sealed class AddressAction {
    data class AddressSelected(val address: Address2) : AddressAction()
    data class OpenEditMode(val address: Address2) : AddressAction()
    object AddAddress : AddressAction()
    object Refresh : AddressAction()
    object Delete : AddressAction()
}
