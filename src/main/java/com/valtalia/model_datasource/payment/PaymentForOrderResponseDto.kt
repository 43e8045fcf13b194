/*
 * Wraps a nullable PaymentForOrderDto as the value field of a BaseDto.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
data class PaymentForOrderResponseDto(
    override val value: PaymentForOrderDto?,
) : BaseDto<PaymentForOrderDto?>()
