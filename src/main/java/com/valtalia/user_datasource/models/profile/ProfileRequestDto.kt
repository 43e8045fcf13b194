/*
 * Wraps an optional ProfileDto as the value of a BaseDto.
 */
package com.valtalia.user_datasource.models.profile

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
data class ProfileRequestDto(
    override val value: ProfileDto?
): BaseDto<ProfileDto?>()
