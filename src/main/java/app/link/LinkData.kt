/*
 * Immutable pair of the url to show and its load progress.
 */
package app.link

data class LinkData(val url: String, val loadingProgress: Int)
