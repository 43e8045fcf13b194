package address

import address.picker.AddAddressPointState
import address.picker.AddressUiState
import address.picker.FieldState
import app.places.PlaceDetails
import com.google.android.gms.maps.model.LatLng
import delivery.address.AddressDisplayable

/**
 * The details form as AddressScreen reads it: the chosen place and what the user typed, over the
 * picker's [FieldState] (door number = apartment number, comments = courier instructions).
 */
class AddressForm(private val fieldState: FieldState) {
    val address: FormAddress get() = FormAddress(fieldState.placeDetails)
    val apartmentNumber get() = fieldState.doorNo
    val floor get() = fieldState.floor
    val courierInstructions get() = fieldState.comments

    /** An address that is already saved (it has an id) is edited, not picked again. */
    val isLocked: Boolean get() = fieldState.id != 0L
}

/** The chosen place: its point, its two-line name and whether it is a whole street address. */
class FormAddress(val selected: PlaceDetails) {
    val latLng: LatLng get() = selected.latLng
    val title: String get() = selected.primaryName
    val subtitle: String get() = selected.secondaryName
    fun isValid(): Boolean = selected.isComplete()
}

val AddressUiState.form: AddressForm get() = AddressForm(fieldState)
val AddressUiState.isLoading: Boolean get() = viewLoading

/** No step of the picker marks a save in progress on the details state. */
val AddressUiState.isSaving: Boolean get() = false

/** The label of the stored address, shown while the place has no name of its own. */
val AddressUiState.fallbackAddress: AddressDisplayable get() = displayable

/** The place of the pin step's form. */
val FieldState.location: PlaceDetails get() = placeDetails

/** What the user writes on the pin step to say exactly where the address is (kept as the floor line). */
val FieldState.exactAddress get() = floor

/** The label found for the new pin. */
val AddAddressPointState.addressLabel: String? get() = newPinPlaceLabel
