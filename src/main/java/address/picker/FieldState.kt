package address.picker

import androidx.compose.ui.text.input.TextFieldValue
import app.places.PlaceDetails

/**
 * The address form's fields: the place found on the map or by search, plus what the user types
 * (door, floor, comments) and what the edited address already had. Built from an address by
 * AddAddressViewModel.toFieldState and turned back by toAddressDto.
 */
data class FieldState(
    val id: Long = 0L,
    val porch: String? = null,
    val courierComment: String? = null,
    val isCurrent: Boolean? = null,
    val isCurrentNotVirtual: Boolean = false,
    val isVirtual: Boolean = false,
    val label: String? = null,
    val doorNo: TextFieldValue = TextFieldValue(),
    val floor: TextFieldValue = TextFieldValue(),
    val comments: TextFieldValue = TextFieldValue(),
    val placeDetails: PlaceDetails = PlaceDetails.EMPTY,
    // Set once place details have been fetched for the field.
    val isComplete: Boolean = false,
)
