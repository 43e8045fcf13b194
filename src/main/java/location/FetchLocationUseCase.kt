/*
 * Reads the device location and returns null in place of GeoPoint.EMPTY, so callers only test for
 * null.
 */
package location

import app.area.GeoPoint
import app.config.ConfigBean

class FetchLocationUseCase(
    private val locationRepository: ConfigBean
) {
    suspend fun fetchLocation(): GeoPoint? {
        val location = locationRepository.getDeviceLocation()
        return if (location == GeoPoint.EMPTY) null else location
    }
}
