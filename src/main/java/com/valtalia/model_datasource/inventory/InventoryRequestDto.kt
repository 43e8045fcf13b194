/*
 * Carries a nullable list of CategoryDto as the overridden value property that BaseDto declares.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto
import com.valtalia.model_datasource.category.CategoryDto

@Keep
data class InventoryRequestDto(
    override val value: List<CategoryDto>?
) : BaseDto<List<CategoryDto>?>()
