/*
 * BLIK payment details whose register flag is true unless false is passed.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BlikDataDto(
    @SerializedName("register")
    val register: Boolean = true,
)
