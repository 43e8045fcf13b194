/*
 * Holds one deal: its id, banner URL, optional promo zone name and short description, and the
 * products it offers.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import app.processing2.Product

@Keep
data class DealModel(
    val id: Long,
    val promoZoneName: String?,
    val bannerUrl: String,
    val shortDescription: String?,
    val items: List<Product>
) : JsonSerializable()
