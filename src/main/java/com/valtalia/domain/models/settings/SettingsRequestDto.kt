/*
 * Response envelope carrying one nullable SettingsDto as its value.
 */
package com.valtalia.domain.models.settings

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class SettingsRequestDto(
    override val value: SettingsDto?,
) : BaseDto<SettingsDto?>()
