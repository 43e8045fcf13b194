package app.clips.pager

import app.clips2.ClipScopeManager
import app.clips2.FeedState
import app.storyteller.viewer.ScopeId
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The pages of a clip scope's feed as the pager shows them: its clips (placeholders while idle). */
data class ClipPagerState(val items: List<Any>) {
    companion object {
        fun of(feed: FeedState): ClipPagerState = ClipPagerState(
            when (feed) {
                is FeedState.Idle -> feed.clips
                is FeedState.Loaded -> feed.clipFeed.clips
                else -> emptyList()
            }
        )
    }
}

/** The pager state of [scopeId]'s feed, kept in the scope controller's coroutine scope. */
fun ClipScopeManager.stateFor(scopeId: ScopeId): StateFlow<ClipPagerState> {
    val controller = getScopeControllerById(scopeId)
    return controller.uiState.map { ClipPagerState.of(it) }
        .stateIn(controller.coroutineScope, SharingStarted.Eagerly, ClipPagerState(emptyList()))
}
