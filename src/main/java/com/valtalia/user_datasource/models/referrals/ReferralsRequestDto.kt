/*
 * Wraps a nullable referral string as the value that BaseDto declares.
 */
package com.valtalia.user_datasource.models.referrals

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
data class ReferralsRequestDto(
    override val value: String?
): BaseDto<String?>()
