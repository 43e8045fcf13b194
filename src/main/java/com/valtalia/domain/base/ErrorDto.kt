/*
 * One error entry in a response envelope; every field is nullable, so any key may be absent from
 * the JSON.
 */
package com.valtalia.domain.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorDto(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("messageCode")
    val messageCode: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("translateKey")
    val translateKey: String?
)
