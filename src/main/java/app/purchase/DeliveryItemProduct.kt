/*
 * Holds the product details for a delivery item, and every field, including the age-verification
 * flag, may be null.
 */
package app.purchase

data class DeliveryItemProduct(
    val ean: String?,
    val headline: String?,
    val title: String?,
    val subTitle: String?,
    val weight: String?,
    val imagePath: String?,
    val verifyAge: Boolean?
)
