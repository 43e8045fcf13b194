/*
 * Converts two product sources into the shared ProductDisplayableItem used for display. Each
 * mapper copies the fields one to one and tags the item with the OutOfStock state the caller
 * passes in. Image-path resolution is handed to a function the caller supplies, so URL building
 * stays outside these mappers.
 */
package app.processing2

/**
 * The image path goes through the scaling function, and remoteId is converted to a string.
 */
fun Product.fromProductDetails(
    processingState: ProductState.OutOfStock,
    getImageScaledUrl: (String) -> String
): ProductDisplayableItem {
    return ProductDisplayableItem(
        remoteId = remoteId.toString(),
        ean = ean,
        title = title,
        categoryId = subCategoryId,
        subtitle = subTitle,
        headline = headline,
        price = price,
        priceBeforePromo = priceBeforePromo,
        packInfo = packInfo,
        imagePath = getImageScaledUrl(imagePath),
        promoText = promoText,
        isNew = isNew,
        isCold = isCold,
        isHit = isHit,
        isBundle = isBundle,
        isPromo = isPromo,
        productState = processingState,
        quantity = quantity,
        verifyAge = verifyAge,
        pricePerUnitText = pricePerUnitText
    )
}

/**
 * Null promo, new, cold, hit and bundle flags become false. remoteId is never passed, so the
 * constructor's default applies.
 */
fun ProductSearch.fromProductSearch(
    processingState: ProductState.OutOfStock,
    getImageFullUrl: (String) -> String
): ProductDisplayableItem {
    return ProductDisplayableItem(
        ean = ean,
        title = title,
        subtitle = subTitle,
        headline = headLine,
        price = price,
        priceBeforePromo = priceBeforePromo,
        packInfo = packInfo,
        imagePath = getImageFullUrl(imagePath),
        promoText = promoText,
        isPromo = isPromo ?: false,
        isNew = isNew ?: false,
        isCold = isCold ?: false,
        isHit = isHit ?: false,
        isBundle = isBundle ?: false,
        productState = processingState,
        quantity = quantity,
        // search results carry no category
        categoryId = -1,
        verifyAge = verifyAge,
        pricePerUnitText = pricePerUnitText
    )
}
