/*
 * Holds one basket line as an immutable value with its stock, price, promotion and restriction
 * data; weight, age check and pre-promotion price may be null.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import app.datastore.JsonSerializable

/**
 * Keep preserves this class through code shrinking.
 */
@Keep
data class ItemInBasketModel(
    val ean: String,
    val id: Int,
    val imagePath: String,
    val insufficientStock: Boolean,
    val isExcludedFromDiscount: Boolean,
    val isFreebie: Boolean,
    val isRemovable: Boolean,
    val maxQuantity: Int,
    val packInfo: String,
    val price: Float,
    val quantity: Int,
    val quantityAvailable: Int,
    val stockItemId: Int,
    val subtitle: String,
    val title: String,
    val vat: Float,
    val weight: Float?,
    val verifyAge: Boolean?,
    val isPromo: Boolean,
    val priceBeforePromo: Float?,
) : JsonSerializable()
