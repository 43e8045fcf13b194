/*
 * Holds one immutable product record with stock limits, pricing, promotion flags, display text and
 * category links, as a single data class that extends JsonSerializable.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class ProductModel(
    val remoteId: Long,
    val quantity: Int,
    val ean: String,
    val maxQuantity: Int,
    val headline: String,
    val title: String,
    val subTitle: String,
    val price: Float,
    val priceBeforePromo: Float?,
    val promoText: String?,
    val packInfo: String,
    val imagePath: String,
    val isPromo: Boolean,
    val isNew: Boolean,
    val isCold: Boolean,
    val isHit: Boolean,
    val isBundle: Boolean,
    val showOutOfStock: Boolean,
    val weight: String,
    val vat: Float,
    val subCategoryId: Long,
    val categoryId: Long,
    val verifyAge: Boolean,
    val pricePerUnitText: String?,
    val sortOrder: Int
) : JsonSerializable()
