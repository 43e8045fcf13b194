package address.picker

import delivery.address.Address2

internal suspend fun AddAddressViewModel.AddAddressFetchLambda(address: Address2) {
    // Without an id the address is new, otherwise it is edited
    if (placeId == null) {
        // A null placeId means nothing is being edited, so the address is created.
        addAddressInteractor.addressesRepository.createAddress(address)
    } else {
        editAddressInteractor.addressesRepository.updateAddress(address)
    }
    // Runs only after the add or edit call returns, so a throwing call never sets the Scale
    // transition.
    state.value = state.value.copy(requestState = Transition2.Scale.INSTANCE)
}
