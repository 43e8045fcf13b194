/*
 * Wraps a nullable OrdersDto as the value field of a BaseDto.
 */
package com.valtalia.model_datasource.orders

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

import app.orders2.OrdersDto

@Keep
class OrdersRequestDto(
    override val value: OrdersDto?,
) : BaseDto<OrdersDto?>()
