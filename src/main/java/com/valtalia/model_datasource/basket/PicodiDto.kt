/*
 * Holds cashback offer data parsed by Gson, matching PicodiModel field for field.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key apart from the field name.
 */
@Keep
data class PicodiDto(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("cashbackMessage")
    val cashbackMessage: String,
    @SerializedName("consentMessage")
    val consentMessage: String,
    @SerializedName("cashbackAmount")
    val cashbackAmount: Float,
)
