/*
 * Turns each area's comma-separated list of "lat lng" pairs into a list of map coordinates, giving
 * one polygon per area in input order.
 */
package app.parse

import app.area.Area
import com.google.android.gms.maps.model.LatLng

fun MutableList<Area>.toLatLngPolygons(): ArrayList<ArrayList<LatLng>> {
    val polygons = ArrayList<ArrayList<LatLng>>()
    for (a in this) {
        val points = ArrayList<LatLng>()
        for (p in a.area.split(",")) {
            val coords = p.split(" ")
            // For "12.5 45.1,13.0 46.2" this adds (12.5, 45.1) and then (13.0, 46.2); a space
            // after a comma leaves an empty first token, which throws.
            points.add(LatLng(coords[0].toDouble(), coords[1].toDouble()))
        }
        polygons.add(points)
    }
    return polygons
}
