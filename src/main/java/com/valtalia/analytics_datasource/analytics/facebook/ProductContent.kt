/*
 * A product id and quantity, kept by @Keep from shrinking removal or renaming.
 */
package com.valtalia.analytics_datasource.analytics.facebook

import androidx.annotation.Keep

@Keep
data class ProductContent(
    val id: String,
    val quantity: Int,
)
