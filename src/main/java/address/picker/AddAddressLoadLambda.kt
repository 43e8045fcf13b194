/*
 * Reads the stored address for placeId and writes it into the sub-state of the current entry
 * point; the DETAILS step also gets a displayable form and viewLoading set. If no address arrives,
 * requestState becomes Transition2.Scale.INSTANCE.
 */
package address.picker

import app.core.update
import delivery.address.toDisplayable
import addresses2.getAddressById
import app.destinations.AddAddressDestination.AddressType as AddAddressEntryPoint
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun AddAddressViewModel.AddAddressLoadLambda() {
    // Throws if placeId is null; only the first emission is read, giving null when the flow
    // completes without one.
    val address = getAddressByIdInteractor.getAddressById(placeId!!).firstOrNull()
    val details = address?.let {
        it.toDisplayable(
        )
    }
    if (address != null) {
        // Entry points other than POINT and DETAILS leave the state unchanged.
        when (addAddressType) {
            AddAddressEntryPoint.POINT -> {
                state.update {
                    it.copy(
                        pointState = state.value.pointState.copy(
                            addressState = address.toFieldState()
                        )
                    )
                }
            }

            AddAddressEntryPoint.DETAILS -> {
                state.update {
                    it.copy(
                        detailsState = state.value.detailsState.copy(
                            fieldState = address.toFieldState(),
                            displayable = details ?: state.value.detailsState.displayable,
                            viewLoading = true
                        )
                    )
                }
            }

            else -> Unit
        }
    } else
        state.update {
            it.copy(
                requestState = Transition2.Scale.INSTANCE
            )
        }
}
