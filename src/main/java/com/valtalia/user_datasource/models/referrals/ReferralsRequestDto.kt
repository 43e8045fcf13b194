package com.valtalia.user_datasource.models.referrals

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
data class ReferralsRequestDto(
    internal val value: String?
): BaseDto<String>() {
    /**
     * Exposes the private value to BaseDto; the result is null when constructed with null.
     */
    override fun getValue(): String? = value
}
