/*
 * Carries a clip's share count and its display text, keyed by id.
 */
package app.clip.model

data class ClipShare(
    val id: String,
    val shareCount: Int,
    val shareCountText: String
)
