/*
 * Immutable product record pairing text, prices and quantities with Boolean flags, most of them
 * nullable.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep

@Keep
data class ProductSearchModel(
    val ean: String,
    val title: String,
    val subTitle: String,
    val maxQuantity: Int,
    val price: Float,
    val packInfo: String,
    val quantity: Int,
    val imagePath: String,
    val id: Long,
    val currency: String?,
    val verifyAge: Boolean,
    val isPromo: Boolean?,
    val isNew: Boolean?,
    val isCold: Boolean?,
    val isHit: Boolean?,
    val isBundle: Boolean?,
    val priceBeforePromo: Float,
    val promoText: String?,
    val pricePerUnitText: String?
)
