/*
 * Serializable background description; every field has a default, so omitted keys and DEFAULT give
 * empty URLs and NONE.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class BackgroundDto(
    val url: String? = "",
    val playcardUrl: String = "",
    val type: BackgroundType = BackgroundType.NONE,
) {
    companion object {
        val DEFAULT = BackgroundDto()
    }
}
