package com.torsano.domain.entities

import androidx.annotation.Keep

/**
 * The stories backend to talk to. [serializedValue] is what the preferences store and the
 * "<value>.api..." host names use.
 */
@Keep
enum class Environment(val serializedValue: String) {
    DEV("dev"),
    STAGING("staging"),
    PRODUCTION("production")
}
