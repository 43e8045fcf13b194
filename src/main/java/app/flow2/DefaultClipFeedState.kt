/*
 * Each call creates a new MutableStateFlow that starts at ClipFeed.EMPTY, so no two calls share an
 * instance.
 */
package app.flow2

import app.clip.model.ClipFeed
import kotlinx.coroutines.flow.MutableStateFlow

object DefaultClipFeedState : Function0<MutableStateFlow<ClipFeed>> {
    override fun invoke(): MutableStateFlow<ClipFeed> {
        return MutableStateFlow(ClipFeed.EMPTY)
    }
}
