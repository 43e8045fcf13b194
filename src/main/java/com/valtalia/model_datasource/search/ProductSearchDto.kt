/*
 * Describes one product returned by a search, with Gson filling each property from the JSON key
 * named in its annotation. Every property is nullable, so a key missing from the response leaves
 * that property null instead of failing the parse.
 */
package com.valtalia.model_datasource.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductSearchDto(
    @SerializedName("ean")
    val ean: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("maxQuantity")
    val maxQuantity: Int?,
    @SerializedName("price")
    val price: Float?,
    @SerializedName("isPromo")
    val isPromo: Boolean?,
    @SerializedName("isCold")
    val isCold: Boolean?,
    @SerializedName("isNew")
    val isNew: Boolean?,
    @SerializedName("isHit")
    val isHit: Boolean?,
    @SerializedName("isBundle")
    val isBundle: Boolean?,
    @SerializedName("priceBeforePromo")
    val priceBeforePromo: Float?,
    @SerializedName("promoText")
    val promoText: String?,
    @SerializedName("packInfo")
    val packInfo: String?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("imagePath")
    val imagePath: String?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("verifyAge")
    val verifyAge: Boolean?,
    @SerializedName("pricePerUnitText")
    val pricePerUnitText: String?
)
