/*
 * Holds one payment token as Gson reads it from JSON, with each field bound to its key by
 * @SerializedName; every field is nullable, so missing keys become null.
 */
package com.valtalia.model_datasource.payment.method

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PexTokenDto(
    @SerializedName("accountNumber") val accountNumber: String?,
    @SerializedName("payType") val payType: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("brandImageUrl") val brandImageUrl: String?,
    @SerializedName("preferred") val preferred: Boolean?,
    @SerializedName("status") val status: String?,
)
