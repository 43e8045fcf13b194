/*
 * Wraps a nullable BasketDto as the value of a BaseDto.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class BasketRequestDto(override val value: BasketDto?) : BaseDto<BasketDto?>()
