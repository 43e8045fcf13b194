/*
 * Wraps a nullable PaymentMethodsDto as the value property that BaseDto requires.
 */
package com.valtalia.model_datasource.payment.method

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class PaymentMethodsRequestDto(
    override val value: PaymentMethodsDto?
): BaseDto<PaymentMethodsDto?>()
