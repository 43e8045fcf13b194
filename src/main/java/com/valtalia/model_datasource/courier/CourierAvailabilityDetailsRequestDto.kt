/*
 * Wraps courier availability details, possibly null, as the value of a BaseDto.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class CourierAvailabilityDetailsRequestDto(
    override val value: CourierAvailabilityDetailsDto?
) : BaseDto<CourierAvailabilityDetailsDto?>()
