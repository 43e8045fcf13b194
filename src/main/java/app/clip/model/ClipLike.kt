/*
 * Carries a clip's like state, like count and display text, keyed by id.
 */
package app.clip.model

data class ClipLike(
    val id: String,
    val didLike: Boolean,
    val likeCount: Int,
    val likeCountText: String
)
