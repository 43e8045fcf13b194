/*
 * Wraps an external user id, where the empty id stands for the anonymous user.
 */
package com.torsano.domain.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserInput(val externalId: String) {
    @Keep
    companion object {
        internal val ANON_USER = UserInput("")
    }

    /**
     * Data-class equality makes any non-empty externalId valid.
     */
    val isValid: Boolean get() = this != ANON_USER
}
