/*
 * Wraps delivery-time data, possibly null, as the value of a BaseDto.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class CourierDeliveryTimeRequestDto(
    override val value: CourierDeliveryTimeDto?
) : BaseDto<CourierDeliveryTimeDto?>()
