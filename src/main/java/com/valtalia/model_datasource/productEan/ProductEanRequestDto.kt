/*
 * Wraps a nullable list of EAN entries as the overridden BaseDto value.
 */
package com.valtalia.model_datasource.productEan

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class ProductEanRequestDto(override val value: List<ProductEanDto>?) : BaseDto<List<ProductEanDto>?>()
