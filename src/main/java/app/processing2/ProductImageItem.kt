/*
 * Immutable holder pairing an image string with an age-verification flag.
 */
package app.processing2

data class ProductImageItem(
    val image: String,
    val verifyAge: Boolean
)
