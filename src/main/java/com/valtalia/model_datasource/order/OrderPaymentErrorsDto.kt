/*
 * Wraps a nullable list of ErrorDto as the value of a BaseDto.
 */
package com.valtalia.model_datasource.order

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class OrderPaymentErrorsDto(
    override val value: List<ErrorDto>?
) : BaseDto<List<ErrorDto>?>()
