/*
 * Gives BaseDto its value as a list of area entries, which may be null.
 */
package com.valtalia.location_datasource.models

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

@Keep
class SyneTorAreaRequestDto(
    override val value: List<SyneTorAreaDto>?
) : BaseDto<List<SyneTorAreaDto>?>()
