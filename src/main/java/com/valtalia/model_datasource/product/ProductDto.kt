/*
 * Describes one product as Gson reads it from JSON: each property takes the value of the key named
 * in its SerializedName annotation, so renaming a Kotlin property leaves the mapping unchanged.
 * Every property is nullable, so a key that is missing or null in the payload gives a null value.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing or renaming this class, which Gson fills by reflection.
 * Callers must check each value, such as quantity, price or id, for null before use.
 */
@Keep
data class ProductDto(
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("ean") val ean: String?,
    @SerializedName("maxQuantity") val maxQuantity: Int?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("price") val price: Float?,
    @SerializedName("packInfo") val packInfo: String?,
    @SerializedName("imagePath") val imagePath: String?,
    @SerializedName("isHit") val isHit: Boolean?,
    @SerializedName("isPromo") val isPromo: Boolean?,
    @SerializedName("priceBeforePromo") val priceBeforePromo: Float?,
    @SerializedName("promoText") val promoText: String?,
    @SerializedName("isNew") val isNew: Boolean?,
    @SerializedName("isCold") val isCold: Boolean?,
    @SerializedName("isBundle") val isBundle: Boolean?,
    @SerializedName("showOutOfStock") val showOutOfStock: Boolean?,
    @SerializedName("weight") val weight: String?,
    @SerializedName("vat") val vat: Float?,
    @SerializedName("categoryId") val categoryId: Long?,
    @SerializedName("subCategoryId") val subCategoryId: Long?,
    @SerializedName("subCategoryName") val subCategoryName: String?,
    @SerializedName("id") val id: Long?,
    @SerializedName("verifyAge") val verifyAge: Boolean?,
    @SerializedName("pricePerUnitText") val pricePerUnitText: String?,
    @SerializedName("sortOrder") val sortOrder: Int?
)
