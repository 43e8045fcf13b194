/*
 * Gson target for one extra menu option: two string lists, an icon, a link and a string-keyed
 * translation map. Any field missing from the JSON stays null.
 */
package com.valtalia.data.datasource.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AdditionalMenuOptionDto {
    @SerializedName("synetorExclusions")
    val synetorExclusions: List<String>? = null
    @SerializedName("ixsavia")
    val ixsavia: List<String>? = null
    @SerializedName("icon")
    val icon: String? = null
    @SerializedName("link")
    val link: String? = null
    @SerializedName("translations")
    val translations: Map<String, String>? = null
}
