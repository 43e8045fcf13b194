/*
 * States of a clip feed: initial, a plain clip list, a loaded feed, or an error.
 */
package app.clips2

import app.clip.model.Clip
import app.clip.model.ClipFeed

sealed class FeedState {
   object Initial : FeedState()
   data class Idle(val clips: List<Clip>) : FeedState()
   data class Loaded(val clipFeed: ClipFeed) : FeedState()
   data class Error(val error: Throwable) : FeedState()

}
