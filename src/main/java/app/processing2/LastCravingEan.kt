/*
 * Wraps one ean string in a data class that compares by value.
 */
package app.processing2

data class LastCravingEan(
    val ean: String
)
