/*
 * Describes one product as it is mapped to and from JSON, with identity, display text, stock
 * limits, pricing, flags and category ids. It extends JsonSerializable.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.datastore.JsonSerializable

/**
 * Each property is bound to the JSON key named in its SerializedName, and each key here matches
 * the property name. Gson fills fields by reflection, so a missing key leaves even a non-nullable
 * field null or zero. Only priceBeforePromo, pricePerUnitText, promoText and weight are declared
 * nullable. Keep stops code shrinking from removing the class.
 */
@Keep
data class ProductRecTinderDto(
    @SerializedName("id") val id: Int,
    @SerializedName("ean") val ean: String,
    @SerializedName("headline") val headline: String,
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("maxQuantity") val maxQuantity: Int,
    @SerializedName("showOutOfStock") val showOutOfStock: Boolean,
    @SerializedName("price") val price: Float,
    @SerializedName("priceBeforePromo") val priceBeforePromo: Float?,
    @SerializedName("pricePerUnitText") val pricePerUnitText: String?,
    @SerializedName("promoText") val promoText: String?,
    @SerializedName("vat") val vat: Float,
    @SerializedName("packInfo") val packInfo: String,
    @SerializedName("imagePath") val imagePath: String,
    @SerializedName("isPromo") val isPromo: Boolean,
    @SerializedName("isNew") val isNew: Boolean,
    @SerializedName("isHit") val isHit: Boolean,
    @SerializedName("isCold") val isCold: Boolean,
    @SerializedName("isBundle") val isBundle: Boolean,
    @SerializedName("subCategoryId") val subCategoryId: Long,
    @SerializedName("categoryId") val categoryId: Long,
    @SerializedName("verifyAge") val verifyAge: Boolean,
    @SerializedName("weight") val weight: String?
) : JsonSerializable()
