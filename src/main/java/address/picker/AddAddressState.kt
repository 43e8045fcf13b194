/*
 * Whole add-address screen state: one sub-state per step, the current step and the request
 * transition, none defaulted.
 */
package address.picker

data class AddAddressState(
    val searchState: AddAddressSearchState,
    val mapState: AddAddressMapState,
    val detailsState: AddressUiState,
    val pointState: AddAddressPointState,
    val stateType: AddAddressStep,
    val requestState: Transition2
)
