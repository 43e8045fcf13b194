package address.picker

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import app.places.PlaceSuggestion
import com.google.android.gms.maps.model.LatLng

/**
 * What the user does on the add-address screens (search, map, details). The search screens and the
 * add-address handler name the same events: clearing the search is [ClearSuggestions], picking a
 * suggestion is [PlaceSuggestionClicked], typing is [SearchQueryChanged].
 */
sealed class AddressEvent : ViewState() {
    object ClearSuggestions : AddressEvent()

    class SearchQueryChanged(val query: TextFieldValue) : AddressEvent()

    class PlaceSuggestionClicked(val context: Context, val suggestion: PlaceSuggestion) : AddressEvent()

    object ShowSearchMode : AddressEvent()

    object ShowMapMode : AddressEvent()

    object DetailsClosed : AddressEvent()

    class ReverseGeocodeRequested(val context: Context, val latLng: LatLng) : AddressEvent()

    object CurrentLocationClicked : AddressEvent()

    object LocationPermissionRequested : AddressEvent()

    /** "Address not found" under the suggestions. */
    object SearchToggled : AddressEvent()

    object RequestPermission : AddressEvent()

    object ConfirmPermission : AddressEvent()

    object Refresh : AddressEvent()

    /** Closes the "no building number" prompt. */
    object ClosePopup : AddressEvent()

    object Save : AddressEvent()

    class ExactAddressChanged(val value: TextFieldValue) : AddressEvent()
}
