/*
 * Builds a new camera state on each call, centred on MapLocations.LODZ at zoom 6, which
 * CameraPlaceFollower raises to 18 on its first move.
 */
package app.map

import app.core.MapLocations
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

internal class CameraStateFactory : () -> CameraPositionState {

    override fun invoke(): CameraPositionState {
        return CameraPositionState().also { state ->
            state.position = CameraPosition.fromLatLngZoom(MapLocations.LODZ, 6f)
        }
    }
}
