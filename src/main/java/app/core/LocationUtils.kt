/*
 * Checks whether a point lies strictly inside a radius in kilometres around the current position;
 * a missing position or MapLocations.ORIGIN counts as outside.
 */
package app.core

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun LatLng.isWithinRadius(
    currentLatLng: LatLng?,
    radius: Float, // Radius in kilometres
): Boolean {

    val placeLocation = Location("PlaceLocation").apply {
        latitude = this@isWithinRadius.latitude
        longitude = this@isWithinRadius.longitude
    }

    if (currentLatLng == null || currentLatLng == MapLocations.ORIGIN) {
        return false
    }

    val currentLocation = Location("CurrentLocation").apply {
        latitude = currentLatLng.latitude
        longitude = currentLatLng.longitude
    }

    // distanceTo returns metres, so the radius is scaled: 1.5 km compares against 1500.
    return placeLocation.distanceTo(currentLocation) < radius * 1000
}
