/*
 * Flat immutable product record, including quantity and an age-verification flag.
 */
package app.processing2

data class SimpleProductItem(
    val image: String,
    val title: String,
    val pickInfo: String,
    val price: Float,
    val quantity: Int,
    val verifyAge: Boolean
)
