package com.valtalia.domain.models.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.domain.base.BaseDto

/**
 * Response envelope of the token endpoints; every field may be missing.
 */
@Keep
class TokenRequestDto(override val value: TokenDto?) : BaseDto<TokenDto?>()

@Keep
data class TokenDto(
    @SerializedName("token") val token: String?,
    @SerializedName("refreshToken") val refreshToken: String?,
    @SerializedName("expires") val expires: Long?,
    @SerializedName("user") val user: TokenUserDto?,
)

@Keep
data class TokenUserDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("email") val email: String?,
    @SerializedName("anonymous") val anonymous: Boolean?,
)

/** Body of the token refresh request. */
@Keep
data class RefreshToken(@SerializedName("refreshToken") val refreshToken: String)
