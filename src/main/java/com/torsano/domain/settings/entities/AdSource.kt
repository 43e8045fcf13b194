package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Where ads come from: none, or the integrating (host) app, as AdSourceDto names them.
 */
@Keep
@Serializable
enum class AdSource {
    NoAds,
    IntegratingApp
}
