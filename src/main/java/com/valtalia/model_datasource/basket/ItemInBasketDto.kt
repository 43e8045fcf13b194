/*
 * Holds one basket line's product, stock, price and promotion values as an immutable data class;
 * only subtitle, priceBeforePromo and verifyAge may be null.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class ItemInBasketDto(
    val ean: String,
    val title: String,
    val subtitle: String?,
    val imagePath: String,
    val quantity: Int,
    val quantityAvailable: Int,
    val price: Float,
    val insufficientStock: Boolean,
    val stockItemId: Int,
    val vat: Float,
    val weight: Float,
    val maxQuantity: Int,
    val isRemovable: Boolean,
    val isExcludedFromDiscount: Boolean,
    val isFreebie: Boolean,
    val packInfo: String,
    val priceBeforePromo: Float?,
    val isPromo: Boolean,
    val id: Int,
    val verifyAge: Boolean?)
