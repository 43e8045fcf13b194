/*
 * Returns the second feed when its enableViewedOrdering is true, and the first feed otherwise.
 */
package app.flow2

import app.clip.model.ClipFeed

class FeedSelector(
    val first: ClipFeed,
    val second: ClipFeed,
) {
    fun select(): ClipFeed {
        return if (second.enableViewedOrdering) second else first
    }
}
