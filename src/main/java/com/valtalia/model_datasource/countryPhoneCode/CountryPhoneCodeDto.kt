/*
 * Holds one country's phone code entry. Gson fills each field from the JSON key named in its
 * @SerializedName, and @Keep stops code shrinking from removing the class.
 */
package com.valtalia.model_datasource.countryPhoneCode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CountryPhoneCodeDto(
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("areaCode") val areaCode: String,
    @SerializedName("maxPhoneLength") val maxPhoneLength: Int
)
