/*
 * Envelope for responses that carry no value: same success and errors keys as BaseDto, without
 * extending it.
 */
package com.valtalia.domain.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NoValueDto(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("errors")
    val errors: List<ErrorDto> = emptyList()
)
