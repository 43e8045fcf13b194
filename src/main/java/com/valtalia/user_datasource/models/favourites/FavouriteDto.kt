/*
 * Wraps a single nullable EanDto as the value of a BaseDto.
 */
package com.valtalia.user_datasource.models.favourites

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class FavouriteDto(
    override val value: EanDto?
) : BaseDto<EanDto?>()
