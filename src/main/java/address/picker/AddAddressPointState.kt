/*
 * Point-step state; AddAddressLoadLambda fills addressState, while the new pin's position and
 * label default to null.
 */
package address.picker

import com.google.android.gms.maps.model.LatLng

data class AddAddressPointState(
    val addressState: FieldState = FieldState(),
    val syneTorAreaList: List<List<LatLng>> = emptyList(),
    val newPinPlaceLatLng: LatLng? = null,
    val newPinPlaceLabel: String? = null,
)
