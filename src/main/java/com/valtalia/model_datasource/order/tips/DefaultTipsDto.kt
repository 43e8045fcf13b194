/*
 * Wraps a nullable list of default tip integers as the overridden value of a BaseDto.
 */
package com.valtalia.model_datasource.order.tips

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class DefaultTipsDto(
    override val value: List<Int>?
) : BaseDto<List<Int>?>()
