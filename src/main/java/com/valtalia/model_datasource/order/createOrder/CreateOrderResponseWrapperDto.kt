/*
 * Wraps the create-order response as a BaseDto value, and that value may be null.
 */
package com.valtalia.model_datasource.order.createOrder

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class CreateOrderResponseWrapperDto(
    override val value: CreateOrderResponseDto?
) : BaseDto<CreateOrderResponseDto?>()
