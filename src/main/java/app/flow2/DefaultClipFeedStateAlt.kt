/*
 * Every invocation returns its own MutableStateFlow, initialised to ClipFeed.EMPTY, so separate
 * calls never share state.
 */
package app.flow2

import app.clip.model.ClipFeed
import kotlinx.coroutines.flow.MutableStateFlow

object DefaultClipFeedStateAlt : Function0<MutableStateFlow<ClipFeed>> {
    override fun invoke(): MutableStateFlow<ClipFeed> {
        return MutableStateFlow(ClipFeed.EMPTY)
    }
}
