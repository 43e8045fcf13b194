/*
 * Checks PlaceNames.extractStreetNumber: it returns the last word when that word starts with a
 * digit, and an empty string otherwise.
 */
package app.placenames

import org.junit.Assert.assertEquals
import org.junit.Test

class PlaceNamesTest {

    @Test
    fun theStreetNumberIsTheLastWordWhenItStartsWithADigit() {
        assertEquals("12A", PlaceNames.extractStreetNumber("Marszałkowska 12A"))
        // The trailing space is ignored, and a slash inside the number is kept.
        assertEquals("3/5", PlaceNames.extractStreetNumber("Aleje Jerozolimskie 3/5 "))
    }

    @Test
    fun aNameWithoutANumberGivesNothing() {
        assertEquals("", PlaceNames.extractStreetNumber("Marszałkowska"))
        assertEquals("", PlaceNames.extractStreetNumber(""))
    }
}
