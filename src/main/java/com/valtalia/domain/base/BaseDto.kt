/*
 * Generic response envelope holding a success flag and an error list, plus a value whose type each
 * subclass supplies.
 */
package com.valtalia.domain.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
abstract class BaseDto<T> {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("errors")
    val errors: List<ErrorDto> = emptyList()

    /**
     * The annotation targets the getter because an abstract property has no backing field.
     */
    @get:SerializedName("value")
    abstract val value: T
}
