package address.picker

import delivery.address.AddressDisplayable

/**
 * The details step of adding an address: the form fields, the two-line label of the chosen place
 * and whether the view is still loading.
 */
data class AddressUiState(
    val fieldState: FieldState = FieldState(),
    val displayable: AddressDisplayable = AddressDisplayable(),
    val viewLoading: Boolean = false,
)
