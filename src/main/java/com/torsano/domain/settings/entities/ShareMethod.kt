/*
 * Serializable choice between sharing content as a link or as media.
 */
package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class ShareMethod() {
    LINK,

    MEDIA
}
