package app.clips2

import app.clip.model.Clip
import app.clip.model.ClipFeed

sealed class FeedState {
   /**
    * Initial is one shared object, distinct from IDLE with an empty list.
    */
   object Initial : FeedState()
   data class IDLE(val clips: List<Clip>) : FeedState()
   data class Success(val clipFeed: ClipFeed) : FeedState()
   data class Error(val error: Throwable) : FeedState()

}
