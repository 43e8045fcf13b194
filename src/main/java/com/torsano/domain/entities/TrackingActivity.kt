/*
 * Holds one TrackingEvent of a UserActivity type; serialization writes only the type, as
 * activityItemType, and externalId, so id, pixel URL and timestamp stay in memory.
 */
package com.torsano.domain.entities

import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import storyteller.TrackingEvent

@Serializable
data class TrackingActivity(
    @SerialName("activityItemType") val type: UserActivity.EventType,
    val externalId: String? = "",
    @Transient val id: Long = Random.nextLong(),
    @Transient val trackingPixelUrl: String = "",
    @Transient val timestamp: Long = System.currentTimeMillis(),
) : TrackingEvent {

    /**
     * Sets externalId to empty; id and timestamp still take fresh random and current-time
     * defaults.
     */
    constructor(type: UserActivity.EventType, trackingPixelUrl: String) : this(
        type, trackingPixelUrl = trackingPixelUrl, externalId = ""
    )

}
