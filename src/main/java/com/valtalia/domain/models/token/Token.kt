package com.valtalia.domain.models.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The session token: bearer value, refresh token, lifetime in seconds and the user it belongs to.
 */
@Keep
data class Token(
    @SerializedName("token") val token: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("expires") val expires: Long,
    @SerializedName("user") val user: TokenUser?,
)

@Keep
data class TokenUser(
    @SerializedName("id") val id: Int?,
    @SerializedName("email") val email: String?,
    @SerializedName("anonymous") val anonymous: Boolean?,
)
