/*
 * Reads the device location from the location repository and passes it to the view model as the
 * selected location.
 */
package address.picker

import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.maps.model.LatLng

class CurrentLocationLoader(private val viewModel: AddAddressViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val currentLocation = viewModel.locationRepository.getDeviceLocation()
    viewModel.updateSelectedLocation(LatLng(currentLocation.latitude.toDouble(), currentLocation.longitude.toDouble()))
  }
}
