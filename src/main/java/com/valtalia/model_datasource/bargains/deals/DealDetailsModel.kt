/*
 * Mirrors DealDetailsDto field for field, but items hold Product values instead of ProductDto,
 * inside a JsonSerializable subclass.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import app.processing2.Product

@Keep
data class DealDetailsModel(
    val id: Long,
    val promoZoneName: String?,
    val bannerUrl: String,
    val shortDescription: String,
    val description: String,
    val endDate: String?,
    val items: List<Product>
) : JsonSerializable()
