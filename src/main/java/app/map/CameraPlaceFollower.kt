/*
 * Suspend function object that moves the map camera straight onto the selected place's coordinates
 * by replacing the camera position in one assignment. The coroutine scope it receives is not used.
 */
package app.map

import app.core.isWithinRadius
import app.places.PlaceDetails
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

internal class CameraPlaceFollower(
    private val placeDetails: PlaceDetails,
    private val cameraState: CameraPositionState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The camera is left alone while the place still sits at the empty placeholder location
        val isWithin = placeDetails.latLng.isWithinRadius(
            currentLatLng = PlaceDetails.EMPTY.latLng,
            radius = 0.005f
        )
        if (!isWithin) {
            // The current zoom is kept only above 8: a zoom of 6, the factory's start, becomes 18,
            // while 12 stays 12 and exactly 8 becomes 18.
            val minZoom = cameraState.position.zoom
                .takeIf { it > 8f } ?: 18f

            val controlMark = CameraPosition.fromLatLngZoom(placeDetails.latLng, minZoom)
            cameraState.position = controlMark
        }
    }
}
