package app.clips2

import android.graphics.drawable.Drawable
import app.clips.ClipSelectionCoordinator
import app.clips.ClipResolver
import app.clips.ClipsCounter
import app.clips.ClipsFeedRefresher
import app.clips.ClipsPager
import app.clips.ClipsSaver
import app.clips.ClipsSynchronizer
import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.feed.ComparatorHolder
import app.story.clips.ClipPagerPresenter
import app.story.content.StoriesRepository
import app.story.usecases.MarkClipAsViewedUseCase
import app.story.usecases.SyncLocalSavedStatusUseCase
import app.tracking2.StoryAnalyticsController
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.UserStatusStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import theme.ThemeHolder
import app.clips.ClipsPreloader

class ClipsController constructor(
    private val clipDelegateController: ClipPagerPresenter,
    private val clipPagerAnalyticsTracker: StoryAnalyticsController,
    private val refreshClipFeedUseCase: ClipsFeedRefresher,
    val clipResolver: ClipResolver,
    private val setSortedClipFeedUseCase: ClipsPager,
    val clipSelectionCoordinator: ClipSelectionCoordinator,
    private val getClipByIdUseCase: ClipsSaver,
    val markClipAsViewedUseCase: MarkClipAsViewedUseCase,
    private val syncLocalSavedStatusUseCase: SyncLocalSavedStatusUseCase,
    private val orderClipsUseCase: ComparatorHolder,
    private val statusRepo: StoriesRepository,
    val coroutineScope: CoroutineScope,
    val scopeId: ScopeId,
    getClipFeedUseCase: ClipsPreloader,
    private val themeHolder: ThemeHolder,
    setCollectionUseCase: ClipsCounter,
    setSearchQueryUseCase: ClipsSynchronizer,
) {
    /** The header image of the player opened for this scope (Storyteller.openCollection sets it); null shows the title. */
    val titleDrawable = MutableStateFlow<Drawable?>(null)

    /** The clips seen in any scope since start (ClipScopeManager.markClipViewed adds to it). */
    val viewedClipIds = MutableStateFlow<Set<String>>(emptySet())

    private val clipFeedState: StateFlow<ClipFeed> = getClipFeedUseCase.clipsRepository.get()
    private val selectedClipIdState = MutableStateFlow<String?>(null)
    private val pagerSelectionIdState: StateFlow<String?> = selectedClipIdState
    private val initialFeedState: FeedState = FeedState.Idle(Clip.createPlaceholders())

    // The saved ids are read under the repository's lock.
    private val savedClipIdsState =
        MutableStateFlow<Set<String>>(synchronized(statusRepo) { statusRepo.snapshot().viewedClipsStore.orEmpty() })

    /**
     * Wraps each feed from the repository as a UiState.Success so ActionFlow can map it.
     */
    private val feedFlow: Flow<UiState<ClipFeed>> = ClipFeedFlow(clipFeedState)
    /**
     * Emitting Empty first makes ActionFlow produce FeedState.Initial before the repository
     * delivers a feed.
     */
    private val combinedFlow: Flow<UiState<ClipFeed>> = feedFlow.onStart { emit(UiState.Empty) }

    // Each emission re-runs the feed mapping with the latest feed state.
    private val refreshEvents = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Saved ids are applied here as well, so a change to savedClipIdsState updates didLike without
     * re-running the sort. Those flags are only ever set to true, never cleared.
     */
    val uiState =
        combine(
            ActionFlow(
                combine(
                    combinedFlow,
                    refreshEvents,
                ) { feedState, _ ->
                    feedState
                },
                this,
            ).catch { emit(FeedState.Error(it)) }
                .stateIn(coroutineScope, SharingStarted.Eagerly, initialFeedState),
            savedClipIdsState,
        ) { feed, savedIds ->
            applySavedClips(feed, savedIds)
        }

    init {
        // combine emits nothing until every source has emitted once, so this first event is
        // required.
        refreshEvents.tryEmit(Unit)
        val searchQuery = scopeId.searchInput
        // A search query takes precedence over a collection id. If neither is set, no feed source
        // is configured here.
        if (searchQuery != null) {
            setSearchQueryUseCase.setQuery(searchQuery)
        } else scopeId.collectionId?.let {
            setCollectionUseCase.generateRemoteClipFeed(it)
        }
    }
    private inner class ActionFlow(
        private val upstream: Flow<UiState<ClipFeed>>,
        private val owner: ClipsController,
    ) : Flow<FeedState> {
        override suspend fun collect(collector: FlowCollector<FeedState>) {
            upstream.collect { action ->
                val state = when (action) {
                    UiState.Empty -> FeedState.Initial
                    is UiState.Success -> {
                        var feed = action.data as ClipFeed
                        // An empty feed is shown as placeholders so the pager always has items.
                        val filtered = if (feed.clips.isEmpty()) feed.withClips(Clip.createPlaceholders()) else feed
                        val decorated = filtered.clips.map { clip ->
                            if (owner.savedClipIdsState.value.contains(clip.id)) {
                                clip.copy(didLike = true)
                            } else {
                                clip
                            }
                        }
                        // The flag is read from the feed as received. sortedWith is stable, so
                        // clips that compare equal keep their feed order.
                        val ordered = if (feed.enableViewedOrdering) {
                            decorated.sortedWith(ComparatorHolder.comparator)
                        } else {
                            decorated
                        }
                        val sortedFeed = filtered.withClips(ordered)
                        // The pager receives the sorted list before the UI state is emitted, so
                        // both see the same order.
                        owner.clipFeedStateSave(sortedFeed)
                        FeedState.Loaded(sortedFeed)
                    }
                }
                collector.emit(state)
            }
        }
    }

    private class ClipFeedFlow(
        private val upstream: Flow<ClipFeed>,
    ) : Flow<UiState.Success<ClipFeed>> {
        override suspend fun collect(collector: FlowCollector<UiState.Success<ClipFeed>>) {
            upstream.collect { feed -> collector.emit(UiState.Success(feed)) }
        }
    }

    private fun applySavedClips(feedState: FeedState, savedIds: Set<String>): FeedState {
        if (feedState !is FeedState.Loaded) return feedState
        val feed = feedState.clipFeed
        val updatedClips = feed.clips.map { clip ->
            if (savedIds.contains(clip.id)) clip.copy(didLike = true) else clip
        }
        return FeedState.Loaded(feed.withClips(updatedClips))
    }

    private fun clipFeedStateSave(clipFeed: ClipFeed): ClipFeed {
        setSortedClipFeedUseCase.setSortedClipFeed(clipFeed)
        return clipFeed
    }

    /**
     * Opens a tapped tile: Loading, then Prepared (with the tile's view and this scope) or Failed,
     * as [showClipFlow] reports. The theme is not needed to resolve the clip.
     */
    fun openClip(sourceView: android.view.View, clipId: String, uiTheme: app.serialization2.UiTheme): Flow<ClipLoadState.ClipViewState> =
        kotlinx.coroutines.flow.flow { showClipFlow(sourceView, clipId, this@ClipsController) }

    /** The player's analytics for this scope (ClipsViewModel sets why the player opens). */
    val analytics: StoryAnalyticsController get() = clipPagerAnalyticsTracker

    /** The clip the pager is to select; null selects none. */
    val selection: MutableStateFlow<String?> get() = selectedClipIdState

    /**
     * Opens a clip tapped in a list with no view of its own (the Compose list): resolves it in this
     * scope as [openClip] does, then sends [ClipNavigator.Event.OpenClip] or
     * [ClipNavigator.Event.Failed]. The theme is not needed to resolve the clip.
     */
    fun prepareNavigation(clipId: String, uiTheme: app.serialization2.UiTheme): Flow<ClipNavigator.Event> =
        kotlinx.coroutines.flow.flow {
            var resolved = false
            try {
                clipResolver(clipId, false, false)
                resolved = true
                emit(ClipNavigator.Event.OpenClip(scopeId, clipId, null))
            } catch (e: Exception) {
                if (resolved) throw e
                emit(ClipNavigator.Event.Failed(e))
            }
        }

    /**
     * Readies the player before a clips list opens it from [sourceView]: records why it opens and
     * leaves the pager's selection to the opened clip (as ClipsViewModel does).
     */
    fun prepareOpen(openedReason: com.torsano.domain.entities.OpenedReason, sourceView: android.view.View) {
        analytics.openedReason = openedReason
        selection.value = null
    }

    fun findClipById(clipId: String): Clip {
        return getClipByIdUseCase.getClipById(clipId)
    }

    fun syncAndReload(onReloaded: () -> Unit) {
        coroutineScope.launch {
            // The ids are re-read under the repository lock before the refresh event, so the
            // re-mapping sees them.
            savedClipIdsState.update {
                synchronized(statusRepo) { statusRepo.snapshot().viewedClipsStore.orEmpty() }
            }
            refreshEvents.emit(Unit)
            val status: UserStatusStore = syncLocalSavedStatusUseCase.readStatusService.loadUserStatus()
            val repo = syncLocalSavedStatusUseCase.statusRepo as app.story.content.InMemoryUserStatusStore

            // Clearing first drops local entries that are absent from the loaded status. The null
            // stores below are skipped.
            repo.clearAll()
            status.readPagesStore.forEach(repo::markPageRead)
            status.pollAnswerStore.forEach { repo.markClipShared(it) }
            status.quizAnswerStore?.forEach { (pollId, answerId) ->
                repo.setQuizAnswer(pollId, answerId)
            }
            status.viewedClipsStore?.forEach { repo.addAnswerId(it) }
            // The stores are saved only after the repository is fully rebuilt, then the feed is
            // refreshed. onReloaded runs last.
            repo.saveToService()
            refreshClipFeedUseCase.clipsRepository.refreshFeed()
            // The ids are read again now that the loaded status is stored, so the flags follow it.
            savedClipIdsState.update {
                synchronized(statusRepo) { statusRepo.snapshot().viewedClipsStore.orEmpty() }
            }
            refreshEvents.emit(Unit)
            onReloaded()
        }
    }
}
