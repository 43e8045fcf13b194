/*
 * Gson request body carrying a push token with its platform, app version and language.
 * @SerializedName fixes each JSON key, and @Keep stops shrinking from removing the class.
 */
package com.valtalia.user_datasource.models.pushToken

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PushTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("language")
    val language: String,
)
