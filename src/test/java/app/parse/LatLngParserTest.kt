/*
 * Checks toLatLngPolygons on Areas whose area text lists points as "latitude longitude" pairs
 * separated by commas. Each Area becomes one polygon with one point per pair, kept in order.
 */
package app.parse

import app.area.Area
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatLngParserTest {

    @Test
    fun eachAreaBecomesOnePolygonOfItsLatitudeLongitudePairs() {
        val areas = mutableListOf(
            Area(area = "52.1 21.0,52.2 21.1,52.3 21.0"),
            Area(area = "50.05 19.9,50.1 19.95")
        )

        val polygons = areas.toLatLngPolygons()

        assertEquals(2, polygons.size)
        assertEquals(3, polygons[0].size)
        // Index 1 is the second pair, "52.2 21.1"; the 1e-9 tolerance allows for how doubles are
        // parsed.
        assertEquals(52.2, polygons[0][1].latitude, 1e-9)
        assertEquals(21.1, polygons[0][1].longitude, 1e-9)
        assertEquals(19.95, polygons[1][1].longitude, 1e-9)
    }
}
