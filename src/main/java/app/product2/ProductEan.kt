/*
 * Wraps a single non-null EAN string as an immutable value with data-class equality.
 */
package app.product2

data class ProductEan(
    val ean: String
)
