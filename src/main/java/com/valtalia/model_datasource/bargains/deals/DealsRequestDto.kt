/*
 * Wraps an optional DealDto list as the BaseDto value, null by default.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class DealsRequestDto(override val value: List<DealDto>? = null) : BaseDto<List<DealDto>?>()
