package app.placenames

/** Reads parts of a place's display name. */
object PlaceNames {
    /** The street number of a name such as "Street 12A" (its last word, when that starts with a digit), or "". */
    fun extractStreetNumber(name: String): String =
        name.trim().substringAfterLast(' ').takeIf { it.firstOrNull()?.isDigit() == true } ?: ""
}
