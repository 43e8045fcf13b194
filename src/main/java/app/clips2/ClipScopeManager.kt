/*
 * Hands out one ClipsController per scope, built lazily from the scope's FeatureComponent, while
 * forwarding every AdsClient call to dataSourceManager. getScopeController and
 * getScopeControllerById get a component from the delegate, pull its ScopeDependencies and
 * ThemeHolder from providers, and call start before reading _controller, so the controller exists
 * before it is returned. markClipViewed walks every component from getItems and touches only the
 * controllers that start has already created.
 */
package app.clips2

import app.clips.ClipResolver
import app.clips.ClipSelectionCoordinator
import app.clips.ClipsCounter
import app.clips.ClipsFeedRefresher
import app.clips.ClipsPager
import app.clips.ClipsPreloader
import app.clips.ClipsSaver
import app.clips.ClipsSynchronizer
import app.clips.SelectClipByExternalIdUseCase
import app.clips.SelectClipUseCase
import app.di.FeatureComponent
import app.feed.ComparatorHolder
import app.story.clips.ClipPagerPresenter
import app.story.content.StoriesRepository
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId
import app.tracking2.StoryAnalyticsController
import app.story.usecases.MarkClipAsViewedUseCase
import app.story.usecases.SyncLocalSavedStatusUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import theme.ThemeHolder
import video.preload.VideoPreloadService

class ClipScopeManager(
    val dataSourceManager: AdsClient
) : AdsClient by dataSourceManager {
    /**
     * Gathers the collaborators of one scope; start passes most of them to the ClipsController
     * constructor in the positional order that constructor expects.
     */
    class ScopeDependencies(
        val videoPreloadService: VideoPreloadService,
        val clipPagerAnalyticsTracker: StoryAnalyticsController,
        val refreshClipFeedUseCase: ClipsFeedRefresher,
        selectClipUseCase: SelectClipUseCase,
        selectClipByExternalIdUseCase: SelectClipByExternalIdUseCase,
        val orderClipsUseCase: ComparatorHolder,
        val openClipByIdUseCase: ClipResolver,
        val clipDelegateController: ClipPagerPresenter,
        val selectDifferentClipUseCase: ClipSelectionCoordinator,
        val coroutineScope: CoroutineScope,
        val setCollectionUseCase: ClipsCounter,
        val setSearchQueryUseCase: ClipsSynchronizer,
        val getClipFeedUseCase: ClipsPreloader,
        val getClipByIdUseCase: ClipsSaver,
        val syncLocalSavedStatusUseCase: SyncLocalSavedStatusUseCase,
        val storiesRepo: StoriesRepository,
        val markClipAsViewedUseCase: MarkClipAsViewedUseCase,
        val sortedClipFeedUseCase: ClipsPager
    ) {
        /**
         * Written only after _controller is assigned, so a reader that sees true through this
         * atomic read also sees the assigned controller; markClipViewed relies on this without
         * taking the lock.
         */
        val started = AtomicBoolean(false)

        /**
         * Reading it before start has run throws UninitializedPropertyAccessException.
         */
        lateinit var _controller: ClipsController
            private set

        // Creates the controller only on the first call
        @Synchronized
        fun start(scopeId: ScopeId, themeHolder: ThemeHolder) {
            // Because start is synchronized on this instance, concurrent first calls build a
            // single controller; later calls keep the first scopeId and themeHolder and ignore
            // their own.
            if (started.get()) return

            _controller = ClipsController(
                clipDelegateController,
                clipPagerAnalyticsTracker,
                refreshClipFeedUseCase,
                openClipByIdUseCase,
                sortedClipFeedUseCase,
                selectDifferentClipUseCase,
                getClipByIdUseCase,
                markClipAsViewedUseCase,
                syncLocalSavedStatusUseCase,
                orderClipsUseCase,
                storiesRepo,
                coroutineScope,
                scopeId,
                getClipFeedUseCase,
                themeHolder, setCollectionUseCase,
                setSearchQueryUseCase,
            )
            started.set(true)
        }
    }

    /**
     * Throws ClassCastException if the delegate's createRequest result is not a FeatureComponent
     * or the providers yield other types.
     */
    fun getScopeController(scopeId: ScopeId, scopeHandle: ScopeHandle): ClipsController {
        val component = createRequest(scopeId, scopeHandle) as FeatureComponent
        val deps = component.scopeDependenciesProvider.get() as ScopeDependencies
        val themeHolder = component.themeHolderProvider.get() as ThemeHolder
        deps.start(scopeId, themeHolder)
        return deps._controller
    }

    /**
     * Same steps as getScopeController, but the component comes from loadItems with only the scope
     * id.
     */
    fun getScopeControllerById(scopeId: ScopeId): ClipsController {
        val component = loadItems(scopeId) as FeatureComponent
        val deps = component.scopeDependenciesProvider.get() as ScopeDependencies
        val themeHolder = component.themeHolderProvider.get() as ThemeHolder
        deps.start(scopeId, themeHolder)
        return deps._controller
    }

    fun markClipViewed(
        clipId: String
    ) {
        val components = getItems() as List<FeatureComponent>
        components.forEach { component ->
            // Only scopes whose controller has already been created are updated
            if ((component.scopeDependenciesProvider.get() as ScopeDependencies).started.get()) {
                val controller = (component.scopeDependenciesProvider.get() as ScopeDependencies)._controller
                // update retries the plus on contention, so concurrent marks are not lost.
                controller.viewedClipIds.update { it.plus(clipId) }
                // Invoked once per started scope, so with two started scopes it runs twice for the
                // same clipId.
                controller.markClipAsViewedUseCase.invoke(clipId)
            }
        }
    }
}
