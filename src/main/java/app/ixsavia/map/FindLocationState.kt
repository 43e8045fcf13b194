/*
 * Holds one immutable snapshot of the location-search screen. Each update object returns a changed
 * copy of it, and every default starts empty, with permission not granted and not requested.
 */
package app.ixsavia.map

import androidx.compose.ui.text.input.TextFieldValue
import app.places.PlaceDetails
import app.places.PlaceSuggestion
import com.google.android.gms.maps.model.LatLng

data class FindLocationState(
    val placeDetails: PlaceDetails = PlaceDetails.EMPTY,
    val searchQuery: TextFieldValue = TextFieldValue(),
    val syneTorAreas: List<List<LatLng>> = emptyList(),
    val queryResult: List<PlaceSuggestion> = emptyList(),
    val isPermissionGranted: Boolean = false,
    val requestPermission: Boolean = false,
)
