package app.clips.pager

import app.clip.model.Clip

/**
 * Clip wrapper with a flag marking synthetic items.
 *
 * @property clip source clip
 * @property isFake whether the item is synthetic
 */
data class RollingClip(
    val clip: Clip, val isFake: Boolean
) {
    /**
     * Hash of this item, computed once at construction.
     */
    val hash: Long = hashCode().toLong()
}
