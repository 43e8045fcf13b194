/*
 * Map-step part of AddAddressState with defaults for every field; AddAddressDialogConsumedLambda
 * sets the dialog-consumed flag to true.
 */
package address.picker

import app.places.PlaceDetails
import com.google.android.gms.maps.model.LatLng

data class AddAddressMapState(
    val syneTorAreaList: List<List<LatLng>> = emptyList(),
    val placeDetails: PlaceDetails = PlaceDetails.EMPTY,
    val locationRequestDialogConsumed: Boolean = false,
    val fromSearchScreen: Boolean = false,
    val showLoading: Boolean = false
)
