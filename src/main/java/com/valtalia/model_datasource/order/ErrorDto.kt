/*
 * Immutable error entry whose five nullable string fields Gson maps from the same-named JSON keys,
 * so any absent key leaves its field null.
 */
package com.valtalia.model_datasource.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorDto(
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("messageCode") val messageCode: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("translateKey") val translateKey: String?
)
