/*
 * Holds one basket line with its stock, limit, VAT, weight and promo fields, and maps it to the
 * smaller display model. The mapping joins the image path to a base path and attaches a processing
 * state given by the caller.
 */
package app.analytics3

import app.processing2.ProductState

data class ItemInBasket(
    val ean: String,
    val id: Int,
    val imagePath: String,
    val insufficientStock: Boolean,
    val isExcludedFromDiscount: Boolean,
    val isFreebie: Boolean,
    val isRemovable: Boolean,
    val maxQuantity: Int,
    val price: Float,
    val packInfo: String?,
    val quantity: Int,
    val quantityAvailable: Int,
    val stockItemId: Int,
    val subtitle: String,
    val title: String,
    val vat: Float,
    val weight: Float?,
    val isPromo: Boolean,
    val priceBeforePromo: Float?,
    val verifyAge: Boolean
) {
    /**
     * Copies only the fields the display model needs, renaming id to itemInBasketId; stock,
     * limits, VAT, weight and removability are dropped. The image path is plain string joining, so
     * the base must carry any separator: base "img/" with path "a.png" gives "img/a.png".
     */
    fun toDisplayable(
        processingState: ProductState,
        imageBasePath: String
    ) = ItemInBasketDisplayable(
        ean = ean,
        itemInBasketId = id,
        title = title,
        packInfo = packInfo,
        price = price,
        imagePath = imageBasePath + imagePath,
        isFreebie = isFreebie,
        productState = processingState,
        isPromo = isPromo,
        priceBeforePromo = priceBeforePromo,
        quantity = quantity,
        verifyAge = verifyAge
    )
}
