/*
 * Holds one platform's minimum version and app code as nullable strings; ANDROID_PLATFORM holds
 * the platform name used for Android entries.
 */
package com.valtalia.domain.models.appVersion

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppVersionDto(
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("minVersion")
    val minVersion: String?,
    @SerializedName("appCode")
    val appCode: String?
) {
    companion object {
        const val ANDROID_PLATFORM = "android"
    }
}
