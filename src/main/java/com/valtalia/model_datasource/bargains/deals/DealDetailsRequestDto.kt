/*
 * Wraps an optional DealDetailsDto as the BaseDto value, which defaults to null.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class DealDetailsRequestDto(
    override val value: DealDetailsDto? = null,
) : BaseDto<DealDetailsDto?>()
