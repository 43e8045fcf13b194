/*
 * Holds one BLIK token parsed by Gson; every field takes its named JSON key and stays null if that
 * key is absent.
 */
package com.valtalia.model_datasource.payment.method

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlikTokenDto(

    @SerializedName("value")
    val value: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("brandImageUrl")
    val brandImageUrl: String?

) {
    /**
     * Prints all three fields, including the token value.
     */
    override fun toString(): String {
        return "BlikTokenDto(value=$value, type=$type, brandImageUrl=$brandImageUrl)"
    }
}
