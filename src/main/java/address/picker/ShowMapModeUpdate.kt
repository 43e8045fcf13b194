/*
 * Switches to the MAP step and replaces the details with a fresh AddressUiState.
 */
package address.picker

object ShowMapModeUpdate : (AddAddressState) -> AddAddressState {
  override fun invoke(state: AddAddressState): AddAddressState {
    return state.copy(detailsState = AddressUiState(), stateType =
      AddAddressStep.MAP)
  }
}
