/*
 * Gson-mapped deal detail record; each SerializedName key equals its property name, and only
 * promoZoneName and endDate are nullable.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.product.ProductDto

/**
 * Keep stops build-time code shrinking from removing this class and its fields.
 */
@Keep
data class DealDetailsDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("promoZoneName")
    val promoZoneName: String?,
    @SerializedName("bannerUrl")
    val bannerUrl: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("items")
    val items: List<ProductDto>
)
