/*
 * Wraps a nullable list of InfoMessageDto as a BaseDto value, so callers handle null and empty.
 */
package com.valtalia.model_datasource.infoMessages

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
class InfoMessagesRequestDto(override val value: List<InfoMessageDto>?) : BaseDto<List<InfoMessageDto>?>()
