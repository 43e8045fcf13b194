/*
 * Wraps one non-null InfoMessageDto as the value of a BaseDto.
 */
package com.valtalia.model_datasource.infoMessages

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
class InfoMessageRequestDto(override val value: InfoMessageDto) : BaseDto<InfoMessageDto>()
