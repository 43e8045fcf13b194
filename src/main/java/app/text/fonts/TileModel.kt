package app.text.fonts

import com.torsano.domain.entities.thumbnails.Thumbnails

/**  UI model for tile*/
data class TileModel(
    val id: String,
    val placeholder: Boolean,
    val url: Thumbnails,
    val profileImage: String,
    val title: String,
    val unread: Boolean,
    val live: Boolean,
    val pinned: Boolean,
    val alwaysLiveUnread: Boolean,
)
