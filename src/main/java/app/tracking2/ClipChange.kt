/*
 * Pairs the previous and new clip with their respective indices.
 */
package app.tracking2

import app.clip.model.Clip

data class ClipChange(
    val prev: Clip,
    val new: Clip,
    val prevIdx: Int,
    val newIdx: Int,
)
