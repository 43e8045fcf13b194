/*
 * Immutable pairing of an ean string with an integer quantity.
 */
package app.processing2

data class Stock(
        val ean: String,
        val quantity: Int
)
