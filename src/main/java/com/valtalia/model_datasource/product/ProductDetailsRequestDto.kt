/*
 * Wraps a nullable ProductDetailsDto as the overridden value of a BaseDto.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class ProductDetailsRequestDto(
    override val value: ProductDetailsDto?
) : BaseDto<ProductDetailsDto?>()
