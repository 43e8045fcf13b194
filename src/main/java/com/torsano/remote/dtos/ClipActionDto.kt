package com.torsano.remote.dtos

import app.ads.ClickAction
import com.torsano.domain.clips.entities.ClipAction
import kotlinx.serialization.Serializable

@Serializable
data class ClipActionDto(
    val url: String?,
    val text: String?,
    val playStoreBundleId: String?,
    val type: ActionTypeDto,
) {
    /** Maps this DTO to the domain [ClipAction]. Returns null for no action or a web action without a URL. */
    fun toClipAction(): ClipAction? {
        // Matches by constant name ignoring case, so ActionTypeDto names must equal ClickAction
        // names; any type without a match becomes NONE and yields null.
        val resolved = ClickAction.values().firstOrNull { it.name.equals(type.name, ignoreCase = true) }
            ?: ClickAction.NONE
        if (resolved == ClickAction.NONE) return null
        // A web action is dropped when its URL is null or blank.
        if (resolved == ClickAction.WEB && url.isNullOrBlank()) return null
        return ClipAction(resolved, url, text, playStoreBundleId)
    }
}
