/*
 * Serves the device location and the SyneTor areas through ConfigBean by delegating to a location
 * fetcher and a directions presenter.
 */
package location2

import app.area.Area
import app.area.GeoPoint
import app.http2.DirectionsPresenter
import directionsapi.DirectionsService
import app.config.ConfigBean

class LocationRepository(
    private val deviceLocationProvider: LocationFetcher,
    private val locationApi: DirectionsPresenter,
    directionsApi: DirectionsService
) : ConfigBean {

    override suspend fun getDeviceLocation(): GeoPoint {
        // A null from the fetcher becomes GeoPoint.EMPTY, so callers never receive null.
        return deviceLocationProvider.fetchCurrentLocation() ?: GeoPoint.EMPTY
    }

    override suspend fun getSyneTorAreas(): List<Area> {
        // Wraps each fetched record's area field in an Area, keeping the fetched order.
        return locationApi.fetchSyneTorAreas().map { Area(it.area) }
    }
}
