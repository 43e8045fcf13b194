/*
 * Shows a horizontal-style list of clip tiles and keeps it in step with a clips controller chosen
 * by the current collection and search input. XML attributes and a ListConfiguration set the
 * theme, style and display limit, and each change rebuilds the layout and restores the saved
 * scroll position. On lifecycle start the view collects the controller's feed state into the
 * adapter, capped at the display limit, and on stop it cancels that collection. A tile tap runs
 * the controller's open flow, and a Prepared result starts the clip pager activity. Scroll offsets
 * are written to the shared return-view sync so the list can return to the same place later.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import story.viewholder.BaseStoryCell
import app.clips2.ClipLoadState
import app.clips2.ClipScopeManager
import app.clips2.ClipsController
import app.clips2.FeedState
import com.valtalia.app.R
import com.torsano.Storyteller
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.ClipPagerActivity
import app.storyteller3.MediaPreloader
import app.storyteller3.getActivity as findActivity
import app.di.FeatureComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.BaseLogger
import app.story.clips.ClipPagerPresenter
import app.storyteller.viewer.ScopeId
import app.search5.SearchInput
import app.transition.ScrollPosition as PositionState
import app.transition.ReturnViewSync
import app.serialization2.UiTheme
import thumbnail.ThumbnailSize
import tiles.ClipListAdapter
import app.stories.list.StoryClickListener
import app.stories.list.StoryListAdapter
import app.component.AnswerTracker

@Keep
abstract class StorytellerClipsView : StorytellerListView {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The layout manager is left null here so that onAttachedToWindow builds it from the subclass.
     * Turning off child and padding clipping lets tiles draw past the list's bounds. Assigning
     * configuration at the end runs its setter, which copies the values back and starts the
     * subscriptions.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupXmlAttributes(context, attrs)
        adapter = storyListAdapter
        itemAnimator = null
        setClipChildren(false)
        setClipToPadding(false)

        layoutManager = null
        getLifecycleOwner().lifecycle.addObserver(activityObserver)
        configuration = ListConfiguration(uiStyle = _uiStyle, displayLimit = _displayLimit, collection = _collection)
    }

    // Keep an eye on the app state so we can update our data streams accordingly.
    private val activityObserver =
        object : LifecycleObserver {
            // ON_START subscribes again because ON_STOP cancels both jobs, so the feed is only
            // collected while the host is started.
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onResume() {
                subscribeUiEvents()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                sideEffectsJob?.cancel()
                uiStateJob?.cancel()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                datasourceManager.isEligible(scopeHandle)
            }
        }

    /**
     * Each enum attribute is stored as an ordinal, so a value n selects values()[n]. A
     * NumberFormatException or IllegalArgumentException falls back to the default constant, and
     * any other exception is printed and rethrown.
     */
    private fun setupXmlAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.StorytellerClipsView, 0, 0)

        try {
            uiStyle =
                try {
                    ta.getInt(
                        R.styleable.StorytellerClipsView_uiStyle,
                        StorytellerListViewStyle.AUTO.ordinal,
                    ).run {
                        StorytellerListViewStyle.values()[this]
                    }
                } catch (e: Exception) {
                    if (e is NumberFormatException || e is java.lang.IllegalArgumentException) {
                        StorytellerListViewStyle.AUTO
                    } else {
                        e.printStackTrace()
                        throw e
                    }
                }

            cellType =
                try {
                    ta.getInt(R.styleable.StorytellerClipsView_cellType, StorytellerListViewCellType.SQUARE.ordinal)
                        .run { StorytellerListViewCellType.values()[this] }
                } catch (e: Exception) {
                    if (e is NumberFormatException || e is java.lang.IllegalArgumentException) {
                        StorytellerListViewCellType.SQUARE
                    } else {
                        e.printStackTrace()
                        throw e
                    }
                }

            displayLimit = android.support.v4.media.f_2.r(ta, R.styleable.StorytellerClipsView_displayLimit)
            // A missing collection attribute becomes an empty string.
            collection = ta.getString(R.styleable.StorytellerClipsView_collection) ?: ""
        } finally {
            // Recycling in finally releases the TypedArray even when an exception is rethrown
            // above.
            ta.recycle()
        }
    }

    /**
     * The adapter is lazy, so it is first built by the constructor's adapter assignment from the
     * _cellType, _uiStyle and _theme values set at that moment.
     */
    override val storyListAdapter: StoryListAdapter by lazy { provideAdapter() }

    // The theme that the data used to create the adapter
    private var _theme: UiTheme = Storyteller.globalUiThemeOrDefault()
    /**
     * The theme setter pushes the new theme into the adapter, rebuilds the layout and then
     * reapplies the saved scroll position so the list does not jump.
     */
    override var theme: UiTheme
        get() = _theme
        set(value) {
            _theme = value
            storyListAdapter.uiTheme = value
            refreshLayout()
            restoreScrollState()
        }

    // The uiStyle that the data used to create the adapter
    private var _uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO
    override var uiStyle: StorytellerListViewStyle
        get() = _uiStyle
        set(value) {
            _uiStyle = value
            refreshLayout()
            restoreScrollState()
        }

    /**
     * Resolves the stored theme against the current context and the current style on every read.
     */
    internal val activeTheme: UiTheme.Theme
        get() = _theme.resolve(context, _uiStyle)

    // The cellType that the data used to create the adapter.
    // The cell type is always forced to square, whatever value is passed in.
    private var _cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE
    override var cellType: StorytellerListViewCellType
        get() = _cellType
        set(value) {
            _cellType = StorytellerListViewCellType.SQUARE
            refreshLayout()
            restoreScrollState()
        }

    private var _displayLimit: Int = NO_DISPLAY_LIMIT
    /**
     * Only values of 0 or more are stored. Negative values keep the previous limit, and the
     * default Int.MAX_VALUE makes take() keep every clip.
     */
    override var displayLimit: Int
        get() = _displayLimit
        set(value) {
            if (value > -1) _displayLimit = value
        }

    // The collection that the data used to create the adapter
    private var _collection: String = ""
    /**
     * The new value changes the ScopeId used by controller and scope. Subscribing again then
     * collects from the controller for the new collection.
     */
    override var collection: String
        get() = _collection
        set(value) {
            _collection = value
            controllerManager.isEligible(
                scopeHandle
            )
            subscribeUiEvents()
        }

    // The searchInput that the data used to create the adapter
    private var _searchInput: SearchInput? = null
    override var searchInput: SearchInput?
        get() = _searchInput
        set(value) {
            _searchInput = value
            controllerManager.isEligible(
                scopeHandle
            )
            subscribeUiEvents()
        }

    override var delegate: StorytellerListViewDelegate? = null
    override var categories: List<String>? = null

    /**
     * Looked up through scope on every access, so it follows the current collection and search
     * input.
     */
    override val returnViewSync: ReturnViewSync
        get() = (scope as FeatureComponent).returnViewSyncProvider.get()

    private val clipsDelegateController: ClipPagerPresenter
        get() = (scope as FeatureComponent).clipPagerPresenterProvider.get()

    /**
     * The setter cancels the previous job before storing the new one, so at most one feed
     * collection runs at a time.
     */
    private var uiStateJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    // Default config for base view
    override var configuration: StorytellerListView.StorytellerListViewConfiguration = ListConfiguration()
        set(value) {
            if (value is ListConfiguration) {
                field = value
                _theme = value.theme ?: Storyteller.globalUiThemeOrDefault()
                _uiStyle = value.uiStyle
                _cellType = StorytellerListViewCellType.SQUARE
                _collection = value.collection
                if (value.displayLimit > -1) {
                    _displayLimit = value.displayLimit
                }
                subscribeUiEvents()
                refreshLayout()
                restoreScrollState()
            }
        }

    /**
     * Returns the id of the clip held as selected in returnViewSync, or null when none is
     * selected.
     */
    override fun findReturnId(): String? {
        return returnViewSync.selectedClip?.id
    }

    private val controllerManager: ClipScopeManager by lazy {
        androidx.datastore.preferences.protobuf.n_2.c().clipScopeManager
    }

    /**
     * Resolved on every access from _collection, _searchInput and scopeHandle, so calls made after
     * a collection change reach the new scope's controller.
     */
    private val controller: ClipsController
        get() {
            return controllerManager.getScopeController(
                ScopeId(
                    collectionId = _collection,
                    searchInput = _searchInput
                ),
                scopeHandle,
            )
        }

    private val scope: AnswerTracker
        get() =
            controllerManager.createRequest(
                ScopeId(
                    collectionId = _collection,
                    searchInput = _searchInput
                ),
                scopeHandle,
            )

    /**
     * Each alpha change is posted to the view, so it applies on a later pass of the main message
     * loop rather than during the current call.
     */
    internal fun setChildrenAnchorViewAlpha(alpha: Float = 1f) {
        children.forEach { row ->
            storyListAdapter.findTargetView(row)
                .also { view -> view.post { view.alpha = alpha } }
        }
    }

    /**
     * Like uiStateJob, assigning a new job cancels the one it replaces.
     */
    private var sideEffectsJob: Job? = null
        set(value) {
            if (field != null) {
                field!!.cancel()
            }
            field = value
        }

    /**
     * Cancelled before each tap starts a new open flow, so only the latest tap can open the pager.
     */
    private var openTileJob: Job? = null

    /**
     * True from reloadData until the controller's completion callback runs. While it is set, the
     * scroll listener stops recording positions.
     */
    private var reloadDataInProgress = false

    override val isReloading: Boolean
        get() = reloadDataInProgress

    private var isSearch: Boolean = false

    /**
     * The adapter is redrawn only when its flag actually differs, which avoids needless full
     * rebinds.
     */
    internal fun setSearch(value: Boolean) {
        isSearch = value
        if (storyListAdapter.isSearch != value) {
            storyListAdapter.isSearch = value
            storyListAdapter.notifyDataSetChanged()
        }
    }

    internal fun isSearch(): Boolean = isSearch

    /**
     * The layout manager and decorations are created only on the first attach, or after a
     * detach-free period in which none was set. The preloader gets a call for each tile bound and
     * each tile recycled.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (layoutManager == null) {
            layoutManager = provideLayoutManager()
            updateItemDecoration()
        }

        storyListAdapter.apply {
            visibilityListener =
                object : StoryClickListener {
                    override fun onStoryClick(
                        story: Story,
                        itemView: View,
                    ) {
                        onTileClicked(story, itemView)
                    }
                }
            bindCallback = loadingManager::preloadClip
            recycleCallback = loadingManager::cancelPreload
        }

        // This is paired with the removal in onDetachedFromWindow, so a reattached view never
        // holds two scroll listeners.
        addOnScrollListener(onScrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeOnScrollListener(onScrollListener)
    }

    /**
     * Records the first item that is even partly visible, together with its left pixel offset. For
     * example, item 3 scrolled 40px past the left edge is stored as PositionState(3, -40). If no
     * view is found for that position, the offset is stored as 0.
     */
    internal inner class ScrollPositionListener : RecyclerView.OnScrollListener() {
        private var visiblePositions: List<Int> = emptyList()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // If reload is in progress then don't make updates
            if (reloadDataInProgress) {
                return
            }

            (layoutManager as? LinearLayoutManager)?.also { layoutManager ->
                val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastPos = layoutManager.findLastCompletelyVisibleItemPosition()

                // Visible positions are kept only once real tiles have replaced the placeholders.
                if (!storyListAdapter.hasPlaceholders()) {
                    visiblePositions = (firstPos..lastPos).toList()
                }

                val leftVisiblePerPos = layoutManager.findFirstVisibleItemPosition()
                val view = layoutManager.findViewByPosition(leftVisiblePerPos)
                returnViewSync.scrollPosition =
                    PositionState(leftVisiblePerPos, view?.left ?: 0)
            }
        }
    }

    private val onScrollListener: ScrollPositionListener =
        ScrollPositionListener()

    /**
     * Any touch with more than one pointer is consumed here and never reaches the tiles. A null
     * event counts as zero pointers and is passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if ((ev?.pointerCount ?: 0) > 1) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Picks the first ThumbnailSize whose heightRange contains the computed tile height. For
     * example, a height of 200 selects the first size whose range spans 200. If no range matches,
     * MEDIUM is used.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val h2 = calculateTileHeight(w, h)
        val thumbnail =
            ThumbnailSize.values()
                .firstOrNull { h2 <= it.heightRange.last && it.heightRange.first <= h2 }
                ?: ThumbnailSize.MEDIUM

        storyListAdapter.textSize = thumbnail
    }

    internal abstract fun provideLayoutManager(): LinearLayoutManager?

    internal abstract fun initDecorations()

    /**
     * Index 0 is removed repeatedly because each removal shifts the rest down. The loop count is
     * read once before the loop starts, so every existing decoration is removed before
     * initDecorations adds new ones.
     */
    private fun updateItemDecoration() {
        if (itemDecorationCount > 0) {
            for (i in 0 until itemDecorationCount) {
                removeItemDecoration(getItemDecorationAt(0))
            }
        }
        initDecorations()
    }

    private val loggingService: BaseLogger by lazy {
        androidx.datastore.preferences.protobuf.n_2.c().loggingService
    }

    internal fun getLoggingService(): BaseLogger = loggingService

    private val loadingManager: MediaPreloader by lazy {
        androidx.datastore.preferences.protobuf.n_2.c().loadingManagerProvider.get()
    }

    /**
     * The collector runs in lifecycleScope, and assigning it through the setter cancels any
     * earlier collection.
     */
    private fun observeUiState() {
        uiStateJob =
            controller.uiState
                .onEach { handleState(it) }
                .launchIn(lifecycleScope)
    }

    /**
     * Idle and Loaded both map the clips and keep at most _displayLimit of them. Idle always
     * passes false for the debug flag, while Loaded uses the feed's own flag. Any other state
     * leaves the adapter as it is.
     */
    private fun handleState(uiState: FeedState) {
        when (uiState) {
            is FeedState.Idle -> {
                storyListAdapter.updateData(
                    android.support.v4.media.f_2.v(uiState.clips, false).take(_displayLimit)
                )
            }

            is FeedState.Loaded -> {
                val debugEnabled = uiState.clipFeed.debugEnabled
                storyListAdapter.updateData(
                    android.support.v4.media.f_2.v(
                        uiState.clipFeed.clips,
                        debugEnabled,
                    ).take(_displayLimit),
                )
            }
            else -> { }
        }
    }

    private fun onTileClicked(
        story: Story,
        itemView: View,
    ) {
        // Any earlier open flow is cancelled first, so a quick second tap replaces the first one.
        openTileJob?.cancel()
        openTileJob =
            controller.openClip(
                sourceView = itemView,
                clipId = story.id,
                uiTheme = _theme,
            ).onEach { handleOpenEvent(it) }.launchIn(lifecycleScope)
    }

    /**
     * Only the Prepared state opens the pager. Every other load state is ignored.
     */
    private fun handleOpenEvent(openTile: ClipLoadState.ClipViewState) {
        if (openTile is ClipLoadState.ClipViewState.Prepared) {
            openClipPager(openTile)
        }
    }

    /**
     * Main.immediate runs the restore at once when the caller is already on the main thread.
     * Nothing happens unless the layout manager is a LinearLayoutManager.
     */
    private fun restoreScrollState() {
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            (layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                returnViewSync.restoreScrollState(layoutManager)
            }
        }
    }

    /**
     * Reassigning the adapter after updating its theme, cell type and style makes the new layout
     * manager rebind every tile with those values.
     */
    private fun refreshLayout() {
        layoutManager = provideLayoutManager()
        updateItemDecoration()
        storyListAdapter.uiTheme = _theme
        storyListAdapter.cellType = _cellType
        storyListAdapter.uiStyle = _uiStyle
        adapter = storyListAdapter
    }

    private fun collectionChanged() {
        clipsDelegateController.bindClipsView(this)
    }

    /**
     * Throws if the context cannot be traced to an activity. prepareOpen is called before the
     * activity starts, with this view as the source.
     */
    private fun openClipPager(sideEffect: ClipLoadState.ClipViewState.Prepared) {
        val activity =
            context.findActivity() ?: throw IllegalArgumentException("View is not hosted inside activity")

        controller.prepareOpen(
            openedReason = OpenedReason.STORY_TAP,
            sourceView = this,
        )

        ClipPagerActivity.start(
            activity,
            sideEffect.scopeId,
            sideEffect.clipId,
            true,
            sideEffect.itemView,
            returnViewSync,
        )
    }

    /**
     * The feed collection starts before the view is bound to the clip pager presenter.
     */
    private fun subscribeUiEvents() {
        observeUiState()
        collectionChanged()
    }

    private fun provideAdapter(): StoryListAdapter {
        return ClipListAdapter(
            _cellType,
            _uiStyle,
            _theme,
        )
    }

    /**
     * Updates the adapter's search flag first if it is out of step. When the sync finishes, the
     * saved position is reset to (0, 0) and restored, so the list returns to the first tile.
     */
    override fun reloadData() {
        storyListAdapter.apply {
            if (isSearch != this@StorytellerClipsView.isSearch) {
                isSearch = this@StorytellerClipsView.isSearch
                notifyDataSetChanged()
            }
        }
        reloadDataInProgress = true
        controller.syncAndReload {
            reloadDataInProgress = false
            returnViewSync.scrollPosition = PositionState(0, 0)
            restoreScrollState()
        }
    }

    /**
     * Only tiles that currently have a bound view holder are cleared. Positions without one give
     * null and are skipped.
     */
    internal fun clearSnapshotsForCurrentStories() {
        storyListAdapter.stories.forEachIndexed { i, _ ->
            (findViewHolderForAdapterPosition(i) as? BaseStoryCell)?.getThumbnailImage()?.setImageBitmap(null)
        }
    }

    companion object {
        /**
         * Int.MAX_VALUE as a limit means take() never drops a clip.
         */
        private const val NO_DISPLAY_LIMIT = Int.MAX_VALUE
    }

    /**
     * maxItems reports displayLimit, so the base class sees the same cap that handleState applies.
     */
    data class ListConfiguration(
        override val theme: UiTheme? = null,
        override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = NO_DISPLAY_LIMIT,
        override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val collection: String = "",
    ) : StorytellerListView.StorytellerListViewConfiguration() {
        override val maxItems: Int get() = displayLimit
    }
}
