package location2

import app.area.GeoPoint

/** The device's current position; implemented by [app.migration.FusedLocationFetcher]. */
interface LocationFetcher {
    suspend fun fetchCurrentLocation(): GeoPoint?
}
