/*
 * Pairs an ean string with one PromoProductType value.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep

@Keep
data class PromoProductModel(
    val ean: String,
    val type: PromoProductType
)
