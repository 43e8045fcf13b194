package app.config

import app.area.Area
import app.area.GeoPoint

/**
 * The device location and the served areas; implemented by [location2.LocationRepository].
 */
interface ConfigBean {
    suspend fun getDeviceLocation(): GeoPoint

    suspend fun getSyneTorAreas(): List<Area>
}
