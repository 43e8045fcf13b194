/*
 * Wraps one nullable special category DTO as a BaseDto value.
 */
package com.valtalia.model_datasource.category.special

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class SpecialCategoryRequestDto(
    override val value: SpecialCategoryDto?,
) : BaseDto<SpecialCategoryDto?>()
