/*
 * Immutable value pairing a product EAN string with its promo type.
 */
package slider

data class PromoProductItem(val ean: String,
                            val type: PromoType)
