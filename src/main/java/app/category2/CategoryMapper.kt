package app.category2

import app.processing2.ProductState
import app.processing2.fromProductDetails
import gradient.Gradient
import gradient.parseGradient

/**
 * Converts a [Category2] object to a [CategoryDisplayableItem] object.
 * Nested products are mapped with [fromProductDetails] as [ProductState.OutOfStock].
 *
 * @param getImageFullUrl Builds the full image URL from an image path.
 */
fun Category2.toDisplayableItem(
    getImageFullUrl: (String) -> String?, // Pass the image URL builder function
) : CategoryDisplayableItem {
    // subCategories stays empty even when the source has children, so nested categories must be
    // mapped by the caller. A null products list becomes an empty list.
    return CategoryDisplayableItem(
        remoteId = this.remoteId,
        parentCategoryId = this.parentId,
        categoryKey = this.number,
        name = this.name,
        imagePath = this.imagePath,
        iconPath = this.iconPath,
        backgroundColor = this.backgroundColor.parseGradient() ?: Gradient.Color(this.backgroundColor), // Parse background color
        verifyAge = this.verifyAge,
        subCategories = emptyList(), // subCategories are not populated here
        products = this.products?.map { productRemoteDto ->
            productRemoteDto.fromProductDetails(ProductState.OutOfStock(0, 0)) { getImageFullUrl(it).orEmpty() }
        } ?: emptyList()
    )
}
