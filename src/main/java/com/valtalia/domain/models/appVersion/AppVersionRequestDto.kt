/*
 * Response envelope whose value is a nullable list of per-platform version entries.
 */
package com.valtalia.domain.models.appVersion

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class AppVersionRequestDto(
    override val value: List<AppVersionDto>?
): BaseDto<List<AppVersionDto>?>()
