/*
 * Wraps a nullable list of slider banner entries as the value of a BaseDto.
 */
package com.valtalia.slider

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
data class SliderBannerItemsDto(
    override val value: List<SliderBannerItemDto>?
) : BaseDto<List<SliderBannerItemDto>?>()
