/*
 * A deal with its banner URL, optional promo zone, short description and products.
 */
package app.deal

import app.processing2.ProductDisplayableItem

data class Deal(
    val id : Long,
    val promoZoneName : String?,
    val bannerUrl : String,
    val shortDescription : String?,
    val products : List<ProductDisplayableItem>
)
