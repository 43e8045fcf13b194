/*
 * State reducer that clears only the address-not-provided dialog flag.
 */
package app.basket6

internal object HideAddressNotProvidedUpdate : (DealDetailsState) -> DealDetailsState {
    override fun invoke(state: DealDetailsState): DealDetailsState =
        state.copy(showAddressNotProvidedDialog = false)
}
