/*
 * Reducer that marks the location request dialog as consumed; mapState is copied from the view
 * model's current state, other fields from the argument.
 */
package address.picker

internal class AddAddressDialogConsumedLambda(
    private val viewModel: AddAddressViewModel
) : Function1<AddAddressState, AddAddressState> {
    override fun invoke(it: AddAddressState): AddAddressState {
        return it.copy(
            mapState = viewModel.state.value.mapState.copy(
                locationRequestDialogConsumed = true
            )
        )
    }
}
