package app.area

/** A point on the map in degrees; EMPTY (0, 0) stands for "no location", DEFAULT is what a failed fix gives. */
data class GeoPoint(val latitude: Float, val longitude: Float) {
    companion object {
        val EMPTY = GeoPoint(0f, 0f)
        val DEFAULT = EMPTY
    }
}
