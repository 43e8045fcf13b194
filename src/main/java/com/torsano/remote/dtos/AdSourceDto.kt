/*
 * Lists ad sources: "none" decodes to NoAds and "integratingApp" to IntegratingApp.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdSourceDto {
    @SerialName("none")
    NoAds,
    @SerialName("integratingApp")
    IntegratingApp
}
