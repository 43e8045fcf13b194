/*
 * Carries one recommendation text, filled by Gson from the "recommendation" JSON key.
 */
package com.valtalia.model_datasource.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductRecommendationDto(
    @SerializedName("recommendation")
    val recommendation: String
)
