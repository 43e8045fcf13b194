/*
 * Carries a nullable list of slot DTOs as the overridden BaseDto value.
 */
package com.valtalia.model_datasource.scheduleSlot

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class ScheduleSlotRequestDto(override val value: List<ScheduleSlotDto>?) : BaseDto<List<ScheduleSlotDto>?>()
