package app.storyteller.viewer

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the story pager is scrolling between stories, and a deferred that completes when the
 * scroll ends (PagerPageChangeCallback opens and closes it), so work can wait for the pager to
 * settle.
 */
class ScrollGate {
    val isScrolling = AtomicBoolean(false)
    var scrollEnd: CompletableDeferred<Unit> = CompletableDeferred(Unit)
}
