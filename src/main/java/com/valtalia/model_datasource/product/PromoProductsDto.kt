/*
 * Wraps a possibly null list of PromoProductDto as a BaseDto value.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class PromoProductsDto(
    override val value: List<PromoProductDto>?
) : BaseDto<List<PromoProductDto>?>()
