/*
 * Serializable feature flags; search stays disabled when the payload omits enableSearch.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class FeaturesDto(
    val enableSearch: Boolean = false
)
