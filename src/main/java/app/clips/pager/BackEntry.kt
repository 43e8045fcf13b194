/*
 * Pairs a clip id with an optional category id.
 */
package app.clips.pager

data class BackEntry(val categoryId: String?, val clipId: String)
