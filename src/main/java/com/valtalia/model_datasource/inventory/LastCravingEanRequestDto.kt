/*
 * Wraps a nullable list of LastCravingEanDto as the overridden value property of BaseDto.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class LastCravingEanRequestDto(
    override val value: List<LastCravingEanDto>?
) : BaseDto<List<LastCravingEanDto>?>()
