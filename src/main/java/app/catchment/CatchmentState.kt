/*
 * Holds the immutable catchment map state: area polygons, the SyneTor point and the selected
 * address, whose coordinates are read on demand.
 */
package app.catchment

import com.google.android.gms.maps.model.LatLng
import app.core.MapLocations
import delivery.address.Address2

data class CatchmentState(
    val syneTorAreaList: List<List<LatLng>> = emptyList(),
    val syneTorLatLng: LatLng = MapLocations.ORIGIN,
    val userAddress: Address2? = null,
) {
    // Falls back to the default location when the user address has no coordinates.
    fun resolveUserLatLng(): LatLng {
        val userLatitude = userAddress?.latitude?.toDouble()
        val userLongitude = userAddress?.longitude?.toDouble()

        // Both coordinates must be present, so an address with a latitude but a null longitude
        // still yields ORIGIN rather than a partial point.
        return if (userLatitude != null && userLongitude != null) {
            LatLng(userLatitude, userLongitude)
        } else {
            MapLocations.ORIGIN
        }
    }
}
