/*
 * Carries a nullable list of AddressDto as the BaseDto value.
 */
package com.valtalia.model_datasource.addresses

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class AddressesRequestDto(
    override val value: List<AddressDto>?,
) : BaseDto<List<AddressDto>?>()
