package app.clips.pager

import com.torsano.ui.pager.ClipViewModel

/**
 * A loop of the page's clip (VideoPlayerImpl.events, PlaybackLoopObserver's first job). Nothing in
 * the tree says what a loop changes for the page, so it changes nothing.
 */
class PlaybackLoopCollector(private val model: ClipViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(looped: Unit) {}
}
