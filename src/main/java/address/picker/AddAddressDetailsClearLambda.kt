/*
 * Reducer that clears viewLoading on the details state, taking detailsState from the view model's
 * current value rather than the argument.
 */
package address.picker

internal class AddAddressDetailsClearLambda(
    private val viewModel: AddAddressViewModel
) : Function1<AddAddressState, AddAddressState> {
    override fun invoke(it: AddAddressState): AddAddressState {
        return it.copy(
            detailsState = viewModel.state.value.detailsState.copy(viewLoading = false)
        )
    }
}
