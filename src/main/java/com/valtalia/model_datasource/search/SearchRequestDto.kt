/*
 * Wraps a nullable list of found products as the BaseDto value.
 */
package com.valtalia.model_datasource.search

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class SearchRequestDto(
    override val value: List<ProductSearchDto>?
) : BaseDto<List<ProductSearchDto>?>()
