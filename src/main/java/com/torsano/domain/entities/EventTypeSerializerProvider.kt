/*
 * Wraps the generated UserActivity.EventType serializer in a no-argument function, returning it on
 * each invoke.
 */
package com.torsano.domain.entities

import kotlinx.serialization.KSerializer

internal class EventTypeSerializerProvider : () -> KSerializer<UserActivity.EventType> {
    override fun invoke(): KSerializer<UserActivity.EventType> {
        return UserActivity.EventType.serializer()
    }
}
