/*
 * Asks the view model's location interactor for the current position and, only when a location
 * comes back, points the map camera there; a null result leaves the camera unchanged.
 */
package app.ixsavia.map

import com.google.android.gms.maps.model.LatLng

object FetchLocationCoroutine {

    suspend operator fun invoke(
        viewModel: MapViewModel
    ) {
        val location = viewModel.currentLocationInteractor.fetchLocation()
        location?.let {
            viewModel.cameraTarget.value = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
        }
    }
}
