package location2

import app.area.Area
import app.area.GeoPoint
import api.DirectionsPresenter
import api.DirectionsService
import app.config.ConfigBean

/**
 * The directionsApi parameter is not a property, so no member here uses it.
 */
class LocationRepository(
    private val deviceLocationProvider: LocationFetcher,
    private val locationApi: DirectionsPresenter,
    directionsApi: DirectionsService
) : ConfigBean {

    override suspend fun getDeviceLocation(): GeoPoint {
        return deviceLocationProvider.getDeviceLocation()
    }

    override suspend fun getSyneTorAreas(): List<Area> {
        // Each returned entry keeps only its area field; other fields are dropped.
        return locationApi.getSyneTorAreas().map { Area(it.area) }
    }
}
