/*
 * Converts product and search DTOs into the Product and ProductSearch models, with two policies
 * for missing data. toProductItem returns null when any required field is absent and fills
 * defaults for the rest. toSearchItem throws ConversionException through throwMissingField for
 * most required fields, but returns null when the title or subtitle is missing.
 */
package productdetails

import com.valtalia.model_datasource.product.ProductDto
import com.valtalia.model_datasource.search.ProductSearchDto
import app.exceptions.ConversionException
import app.processing2.Product
import app.processing2.ProductSearch

/**
 * Returning Nothing lets the call stand on the right of ?:, so the checked value keeps a non-null
 * type.
 */
fun throwMissingField(fieldName: String): Nothing {
    throw ConversionException(
        ProductSearchDto::class.java,
        ProductSearch::class.java,
        fieldName
    )
}

/**
 * A null searchId also yields null. The defaults are 0 for quantities and sortOrder, -1 for
 * categoryId, an empty weight and false for the flags. The promo price and the texts pass through
 * and may be null. Arguments are positional, so their order must follow the Product constructor,
 * which differs from the read order for the flags.
 */
fun ProductDto.toProductItem(searchId: Long?): Product? {

    val id = this.id ?: return null
    val quantity = this.quantity ?: 0
    val ean = this.ean ?: return null
    val maxQuantity = this.maxQuantity ?: 0
    val headline = this.headline ?: return null
    val title = this.title ?: return null
    val subTitle = this.subTitle ?: return null
    val price = this.price ?: return null
    val priceBeforePromo = this.priceBeforePromo
    val promoText = this.promoText
    val packInfo = this.packInfo ?: return null
    val imagePath = this.imagePath ?: return null
    val promo = this.isPromo ?: return null
    val newP = this.isNew ?: return null
    val coldP = this.isCold ?: return null
    val showOOS = this.showOutOfStock ?: return null
    val weight = this.weight ?: ""
    val vat = this.vat ?: return null
    val categoryId = this.categoryId ?: -1L
    val searchId = searchId ?: return null
    val verifyAge = this.verifyAge ?: false
    val hit = this.isHit ?: false
    val pricePerUnitText = this.pricePerUnitText
    val bundle = this.isBundle ?: false
    val sortOrder = this.sortOrder ?: 0

    return Product(
        id, quantity, ean, maxQuantity, headline, title, subTitle,
        price, priceBeforePromo, promoText, packInfo, imagePath,
        promo, newP, hit, coldP, bundle, showOOS, weight, vat, categoryId,
        searchId, verifyAge, pricePerUnitText, sortOrder
    )
}

fun ProductSearchDto.toSearchItem(): ProductSearch? {
    // ean is checked first, so a DTO missing both ean and title throws instead of returning null.
    val ean = this.ean ?: throwMissingField("ean")
    val title = this.title ?: return null
    val subTitle = this.subTitle ?: return null
    // Example: title Milk and subtitle 1 l give Milk 1 l.
    val combinedTitle = this.title + " " + this.subTitle
    val maxQuantity = this.maxQuantity ?: throwMissingField("maxQuantity")
    val price = this.price ?: throwMissingField("price")
    val packInfo = this.packInfo ?: throwMissingField("packInfo")
    val quantity = this.quantity ?: throwMissingField("quantity")
    val imagePath = this.imagePath ?: throwMissingField("imagePath")
    val id = this.id ?: throwMissingField("id")
    val currency = this.currency
    val verifyAge = this.verifyAge ?: false
    val promo = this.isPromo ?: false
    val coldP = this.isCold
    val newP = this.isNew
    val promoText = this.promoText ?: ""
    val priceBeforePromo = this.priceBeforePromo ?: 0f
    val hit = this.isHit
    val pricePerUnitText = this.pricePerUnitText
    val bundle = this.isBundle

    return ProductSearch(
        ean, title, subTitle, combinedTitle, maxQuantity,
        promo, newP, coldP, bundle, hit, priceBeforePromo, promoText,
        price, packInfo, quantity, imagePath, id, currency,
        verifyAge, pricePerUnitText
    )
}
