/*
 * Wraps a nullable OrderDto as the value carried by a BaseDto.
 */
package com.valtalia.model_datasource.order

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class OrderRequestDto(
    override val value: OrderDto?
) : BaseDto<OrderDto?>()
