/*
 * Holds one product's details as Gson parses them from JSON, matching each SerializedName key to a
 * field by reflection. Every property is nullable, so a key missing from the payload leaves that
 * property null instead of failing the parse. Flat values carry pricing, quantity limits, category
 * ids, flags and text sections, while pickInfo holds a nested object parsed the same way.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the fields that Gson fills by reflection.
 * The property misc is read from the JSON key "misk", so renaming the property must keep that key.
 * The null defaults on dimensions and contact only matter when this class is built directly in
 * Kotlin.
 */
@Keep
data class ProductDetailsDto(
    @SerializedName("ean") val ean: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("price") val price: Float?,
    @SerializedName("priceBeforePromo") val priceBeforePromo: Float?,
    @SerializedName("vat") val vat: Long?,
    @SerializedName("maxQuantity") val maxQuantity: Long?,
    @SerializedName("packInfo") val packInfo: String?,
    @SerializedName("mainCategoryId") val mainCategoryId: Long?,
    @SerializedName("subCategoryId") val subCategoryId: Long?,
    @SerializedName("imagePath") val imagePath: String?,
    @SerializedName("imagePathLastComponent") val imagePathLastComponent: String?,
    @SerializedName("isHit") val isHit: Boolean?,
    @SerializedName("isPromo") val isPromo: Boolean?,
    @SerializedName("isNew") val isNew: Boolean?,
    @SerializedName("isCold") val isCold: Boolean?,
    @SerializedName("isBundle") val isBundle: Boolean?,
    @SerializedName("dimensions") val dimensions: String? = null,
    @SerializedName("information") val information: String?,
    @SerializedName("ingredients") val ingredients: String?,
    @SerializedName("dietary") val dietary: String?,
    @SerializedName("storage") val storage: String?,
    @SerializedName("misk") val misc: String?,
    @SerializedName("contact") val contact: String? = null,
    @SerializedName("weight") val weight: String?,
    @SerializedName("nutrition") val nutrition: String?,
    @SerializedName("pickInfo") val pickInfo: PickInfoDto?,
    @SerializedName("quantity") val quantity: Long?,
    @SerializedName("supplier") val supplier: String?,
    @SerializedName("id") val id: Long?,
    @SerializedName("verifyAge") val verifyAge: Boolean?,
    @SerializedName("pricePerUnitText") val pricePerUnitText: String?

)
