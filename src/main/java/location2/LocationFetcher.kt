package location2

import app.area.GeoPoint

/** The device's current position, as one fix (app.migration.FusedLocationFetcher). */
interface LocationFetcher {
    suspend fun fetchCurrentLocation(): GeoPoint?
}
