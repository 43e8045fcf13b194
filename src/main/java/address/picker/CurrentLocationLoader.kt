package address.picker

import com.google.android.gms.maps.model.LatLng

class CurrentLocationLoader(private val viewModel: AddAddressViewModel) {
  suspend operator fun invoke() {
    // Recenters the map on the device's current coordinates.
    val currentLocation = viewModel.locationRepository.getCurrentLocation()
    viewModel.moveMapTo(LatLng(currentLocation.latitude, currentLocation.longitude))
  }
}
