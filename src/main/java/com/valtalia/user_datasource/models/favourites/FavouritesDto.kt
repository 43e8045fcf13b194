/*
 * Wraps a nullable list of EanDto entries as a BaseDto value.
 */
package com.valtalia.user_datasource.models.favourites

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class FavouritesDto(
    override val value: List<EanDto>?
) : BaseDto<List<EanDto>?>()
