/*
 * Holds one slider banner entry parsed from JSON. Every field is nullable, so a key missing from
 * the payload comes back as null rather than as a default.
 */
package com.valtalia.slider

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SliderBannerItemDto(
    @SerializedName("link") val link: String?,
    @SerializedName("type") val type: Int?,
    @SerializedName("position") val position: Int?,
    @SerializedName("containsAlco") val containsAlco: Boolean?,
    @SerializedName("redirectUrl") val redirectUrl: String?,
    @SerializedName("redirectable") val redirectable: Boolean?,
    @SerializedName("isExternalUrl") val isExternalUrl: Boolean?,
    @SerializedName("mainCategoryId") val mainCategoryId: Long?,
    @SerializedName("categoryId") val categoryId: Long?
)
