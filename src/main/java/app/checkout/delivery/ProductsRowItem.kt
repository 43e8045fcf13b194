/*
 * Holds one product row's image string and whether that product needs age verification.
 */
package app.checkout.delivery

data class ProductsRowItem(
    val image: String,
    val verifyAge: Boolean,
)
