/*
 * Fuller form of a deal that adds the description and an optional Joda end date; short description
 * is non-null here.
 */
package app.deal

import app.processing2.ProductDisplayableItem
import org.joda.time.LocalDate

data class DealDetails(
    val id: Long,
    val promoZoneName: String?,
    val bannerUrl: String,
    val shortDescription: String,
    val description: String,
    val endDate: LocalDate?,
    val products: List<ProductDisplayableItem>
)
