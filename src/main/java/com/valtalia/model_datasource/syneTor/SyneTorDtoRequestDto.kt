/*
 * Wraps a SyneTorDto, which may be null, as the value of a BaseDto.
 */
package com.valtalia.model_datasource.syneTor

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class SyneTorDtoRequestDto(override val value: SyneTorDto?) : BaseDto<SyneTorDto?>()
