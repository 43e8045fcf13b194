/*
 * Maps each Clip to a TileModel: placeholder when its id equals "placeholder" in any case, unread
 * when not viewed, never pinned.
 */
package app.text.fonts

import app.clip.model.Clip
import thumbnail.ThumbnailSize

fun List<Clip>.toTileModels() = map {
    TileModel(
        id = it.id,
        placeholder = it.id.equals("placeholder", ignoreCase = true),
        url = it.thumbnails,
        profileImage = it.thumbnails.getThumbnail(ThumbnailSize.SMALL),
        title = it.title,
        unread = it.isViewed.not(),
        live = it.isLive,
        pinned = false,
        alwaysLiveUnread = it.isLive,
    )
}
