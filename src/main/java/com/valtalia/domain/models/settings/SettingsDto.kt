/*
 * Base URLs for storage, products and image transformation; each one is nullable in case its key
 * is missing.
 */
package com.valtalia.domain.models.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingsDto(
    @SerializedName("storageBaseUrl")
    val storageBaseUrl: String?,
    @SerializedName("productBaseUrl")
    val productBaseUrl: String?,
    @SerializedName("imageTransformationUrl")
    val imageTransformationUrl: String?
)
