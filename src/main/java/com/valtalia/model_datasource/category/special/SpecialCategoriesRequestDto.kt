/*
 * Wraps a nullable list of special category DTOs as a BaseDto value.
 */
package com.valtalia.model_datasource.category.special

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class SpecialCategoriesRequestDto(
    override val value: List<SpecialCategoryDto>?,
) : BaseDto<List<SpecialCategoryDto>?>()
