package com.valtalia.model_datasource.addresses

import androidx.annotation.Keep

import com.valtalia.domain.base.BaseDto

/**
 * The address is required here, unlike the nullable list in SyneTorAreaRequestDto.
 */
@Keep
class AddressRequestDto(override val value: AddressDto) : BaseDto<AddressDto>()
