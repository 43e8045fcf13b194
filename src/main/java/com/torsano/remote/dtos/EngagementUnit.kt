/*
 * Serializable unit with required id and title; type defaults to NONE.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class EngagementUnit(
    val unitType: EngagementUnitType = EngagementUnitType.NONE,
    val id: String,
    val title: String,
)
