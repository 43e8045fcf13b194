/*
 * Converts inventory categories and products between the app's Category2 and Product types and the
 * datasource CategoryModel and ProductModel types, in both directions, copying each field by name.
 * Category conversion recurses into subcategories and converts each category's products with the
 * matching product mapper, so one call maps a whole category tree. The two directions mirror each
 * other field for field, so a field added to both types must be added to both mappers to survive a
 * round trip.
 */
package app.inventory.mapping

import app.category2.Category2
import app.processing2.Product
import com.valtalia.model_datasource.inventory.CategoryModel
import com.valtalia.model_datasource.inventory.ProductModel

/**
 * Recurses through subCategories. A null subCategories or products list stays null rather than
 * becoming an empty list, so callers can still tell "not loaded" from "none".
 */
fun Category2.toCategoryModel(): CategoryModel {
    return CategoryModel(
        remoteId = remoteId,
        name = name,
        key = key,
        number = number,
        order = order,
        imagePath = imagePath,
        iconPath = iconPath,
        parentId = parentId,
        verifyAge = verifyAge,
        productsCount = productsCount,
        backgroundColor = backgroundColor,
        subCategories = subCategories?.mapNotNull { it.toCategoryModel() },
        products = products?.map { it.toProductModel() }
    )
}

/**
 * Copies each product field by name with no conversion. The result is a new ProductModel, so later
 * changes to it do not touch the source Product.
 */
fun Product.toProductModel(): ProductModel {
    return ProductModel(
        remoteId = remoteId,
        quantity = quantity,
        ean = ean,
        maxQuantity = maxQuantity,
        headline = headline,
        title = title,
        subTitle = subTitle,
        price = price,
        priceBeforePromo = priceBeforePromo,
        promoText = promoText,
        packInfo = packInfo,
        imagePath = imagePath,
        isPromo = isPromo,
        isNew = isNew,
        isCold = isCold,
        isHit = isHit,
        isBundle = isBundle,
        showOutOfStock = showOutOfStock,
        weight = weight,
        vat = vat,
        subCategoryId = subCategoryId,
        categoryId = categoryId,
        verifyAge = verifyAge,
        pricePerUnitText = pricePerUnitText,
        sortOrder = sortOrder
    )
}

/**
 * Inverse of toProductModel, copying the same fields, so a Product converted there and back keeps
 * these values.
 */
fun ProductModel.toProductDto(): Product {
    return Product(
        remoteId = remoteId,
        quantity = quantity,
        ean = ean,
        maxQuantity = maxQuantity,
        headline = headline,
        title = title,
        subTitle = subTitle,
        price = price,
        priceBeforePromo = priceBeforePromo,
        promoText = promoText,
        packInfo = packInfo,
        imagePath = imagePath,
        isPromo = isPromo,
        isNew = isNew,
        isCold = isCold,
        isHit = isHit,
        isBundle = isBundle,
        showOutOfStock = showOutOfStock,
        weight = weight,
        vat = vat,
        subCategoryId = subCategoryId,
        categoryId = categoryId,
        verifyAge = verifyAge,
        pricePerUnitText = pricePerUnitText,
        sortOrder = sortOrder
    )
}

/**
 * Inverse of toCategoryModel: it rebuilds the nested tree with toCategoryDto for subcategories and
 * toProductDto for products, and keeps null lists null.
 */
fun CategoryModel.toCategoryDto(): Category2 {
    return Category2(
        remoteId = remoteId,
        name = name,
        key = key,
        number = number,
        order = order,
        imagePath = imagePath,
        iconPath = iconPath,
        parentId = parentId,
        verifyAge = verifyAge,
        productsCount = productsCount,
        backgroundColor = backgroundColor,
        subCategories = subCategories?.mapNotNull { it.toCategoryDto() },
        products = products?.map { it.toProductDto() }
    )
}
