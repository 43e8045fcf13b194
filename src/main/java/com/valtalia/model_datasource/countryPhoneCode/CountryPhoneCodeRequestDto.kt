/*
 * Wraps a list of CountryPhoneCodeDto entries by overriding the value property declared in
 * BaseDto.
 */
package com.valtalia.model_datasource.countryPhoneCode

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class CountryPhoneCodeRequestDto(override val value: List<CountryPhoneCodeDto>) :
    BaseDto<List<CountryPhoneCodeDto>>()
