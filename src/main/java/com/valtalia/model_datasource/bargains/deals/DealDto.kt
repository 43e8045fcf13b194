/*
 * Gson-mapped deal summary that carries the id, promoZoneName, bannerUrl, shortDescription and
 * items of DealDetailsDto but not its description or endDate.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.product.ProductDto

/**
 * Keep stops build-time code shrinking from removing this class.
 */
@Keep
data class DealDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("promoZoneName")
    val promoZoneName: String?,
    @SerializedName("bannerUrl")
    val bannerUrl: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("items")
    val items: List<ProductDto>
)
