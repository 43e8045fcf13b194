package app.deal

import app.processing2.ProductDisplayableItem
import ez.Contact

/**
 * Only promoZoneName and endDate may be null; shortDescription and description are always present.
 */
data class DealDetails(
    val id: Long,
    val promoZoneName: String?,
    val bannerUrl: String,
    val shortDescription: String,
    val description: String,
    val endDate: Contact?,
    val products: List<ProductDisplayableItem>
)
