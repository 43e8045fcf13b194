/*
 * Describes a suggested place by id, names and optional distance in meters.
 */
package app.places

data class PlaceSuggestion(
    val placeId: String,
    val displayableName: String,
    val primaryName: String,
    val secondaryName: String,
    val distanceMeters: Int?
)
