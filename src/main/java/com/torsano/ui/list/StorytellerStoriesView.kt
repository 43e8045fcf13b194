/*
 * Shows a list of stories, bound to a scoped data source fetched from the data source manager. The
 * theme, style, limit, cell type, categories and search input are set through `configuration` or
 * older setters. Each change swaps in a data source keyed by the category set or search input,
 * restarts story collection and event subscriptions, and usually rebuilds the layout. Emitted
 * stories are capped to the display limit, tagged with their read status and passed to the
 * adapter, then the saved scroll position is restored. Window attach starts collection and wires
 * the preload, click and scroll hooks, detach stops them, and the host lifecycle's destroy and
 * resume events cancel work or resubscribe.
 */
package com.torsano.ui.list

import android.content.Context
import android.support.v4.media.f_2
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.children
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.OnStoryTileClickListener
import app.stories.list.StoryListAdapter
import adapter.StoryListEventHandlers
import adapter.StoryTileAdapter
import story.viewholder.BaseStoryCell
import com.valtalia.app.R
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.ReadStatus
import app.storyteller3.MediaPreloader
import app.storyteller3.getActivity as findActivity
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StoryAndReadState
import app.storyteller.viewer.StorytellerDataSource
import app.storyteller.viewer.StorytellerScopeManager as StorytellerDatasourceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.BaseLogger as DeviceLoggingService
import app.transition.ReturnViewSync
import app.transition.ScrollPosition
import app.search5.SearchInput
import thumbnail.ThumbnailSize
import app.serialization2.UiTheme

@Keep
abstract class StorytellerStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerListView(context, attrs, defStyle) {

    /**
     * Kept apart from the data source so that the uiStyle, cellType and displayLimit setters can
     * rebuild the data source for the same categories.
     */
    private var selectedCategories: List<String>? = null

    private var _searchInput: SearchInput? = null

    /**
     * Assigned by `scopedDataSource` and again by both refresh methods. `subscribeEventFlows`,
     * `reloadData` and `onTileClicked` read it without checking, so it must be set first;
     * `returnViewSync` checks `isInitialized`.
     */
    private lateinit var _storytellerDataSource: StorytellerDataSource

    /**
     * Holds at most one collection: `collectStories` cancels the previous job before launching a
     * new one.
     */
    private var collectStoriesJob: Job? = null

    override var delegate: StorytellerListViewDelegate? = null
        set(value) {
            // Resubscribing passes an event listener built from the new delegate to the data
            // source.
            field = value
            subscribeEventFlows()
        }

    internal var isSearch: Boolean = false
        set(value) {
            field = value
            // Notifies the adapter only when the flag really changes, which avoids a needless full
            // rebind.
            if (value != this.storyListAdapter.isSearch) {
                this.storyListAdapter.isSearch = value
                this.storyListAdapter.notifyDataSetChanged()
            }
        }

    /**
     * Set by `reloadData` and cleared by the next `onScrolled`, which then returns early;
     * `isReloading` also reads it.
     */
    private var reloadDataInProgress = false

    private val loadingManager: MediaPreloader by lazy { n_2.c().mediaPreloaderProvider.get() }

    // region Init
    // A base ID used for the default data source (non-categories).
    private val defaultDataSourceId by lazy { "${javaClass.simpleName}-defaultScope-${hashCode()}" }
    // endregion

    override var configuration: StorytellerListView.StorytellerListViewConfiguration = ListConfiguration()
        set(value) {
            // Values of any other configuration type are ignored and the current field is kept.
            if (value is ListConfiguration) {
                field = value
                // A null theme falls back to the global theme.
                _theme = value.theme ?: Storyteller.globalUiThemeOrDefault()
                _uiStyle = value.uiStyle
                // Negative limits keep the previous limit; 0 is accepted and makes `take(0)` show
                // no stories.
                if (value.maxItems > -1) {
                    _displayLimit = value.maxItems
                }
                _cellType = value.cellType
                // `ListConfiguration.categories` is never null, and an empty list maps to the
                // default data source id.
                selectedCategories = value.categories
                // The fields are set before the refresh, so the data source id is built from the
                // new cell type and limit.
                refreshDataSourceWithCategories(selectedCategories)
                refreshLayout()
                restoreScrollState()
            }
        }

    /**
     * Gets the id of each category set through `setupDataSourceWith`. Since `+=` builds a new Set,
     * repeated ids collapse into one; the set is emptied on ON_DESTROY.
     */
    open var dataSourceIds: Set<String> = setOf(defaultDataSourceId)

    private val activityObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Stops story collection for good when the host is destroyed, before the scope handle
            // goes to the manager and the ids are dropped.
            collectStoriesJob?.cancel()
            storytellerDatasourceManager.isEligible(scopeHandle)
            dataSourceIds = emptySet()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Resubscribes on each resume so the data source gets handlers for the current
            // delegate.
            subscribeEventFlows()
        }
    }

    // region Internal properties
    override val storyListAdapter: StoryListAdapter by lazy { provideAdapter() }
    // endregion

    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        // Updated only while the adapter has no placeholders, so placeholder rows never replace
        // the last real range.
        private var visiblePositions = emptyList<Int>()

        /**
         * Records the visible positions and the scroll position of the list.
         * The first scroll after a reload is skipped.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Exactly one callback after `reloadData` is skipped, so the (0, 0) position set there
            // is not overwritten by the scroll that the reload causes.
            if (reloadDataInProgress) {
                reloadDataInProgress = false
                return
            }

            // Positions are saved only for linear layouts; other managers record nothing.
            val lm =
                (layoutManager as? LinearLayoutManager) ?: return

            // Example: items 2 to 5 fully shown gives [2, 3, 4, 5]; with none fully shown, both
            // calls give -1 and the list is [-1].
            val firstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition()

            if (!storyListAdapter.hasPlaceholders()) {
                visiblePositions =
                    (firstVisibleItemPosition..lastVisibleItemPosition).toList()
            }

            // Unlike the lookups above, this counts a partly visible item as well.
            val firstFullyVisibleItemPosition =
                lm.findFirstVisibleItemPosition()
            val v = lm.findViewByPosition(firstFullyVisibleItemPosition)

            // The offset is the view's left edge: item 3 scrolled 40px past the left side saves
            // ScrollPosition(3, -40). A missing view gives offset 0.
            returnViewSync?.scrollPosition = ScrollPosition(firstFullyVisibleItemPosition, v?.left ?: 0)
        }
    }

    private var _theme: UiTheme = Storyteller.globalUiThemeOrDefault()

    private var _uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO

    /**
     * Int.MAX_VALUE leaves `take(displayLimit)` uncapped.
     */
    private var _displayLimit: Int = Int.MAX_VALUE

    // region Public properties
    override var collection: String = ""

    private var _cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE

    init {
        // The setters used here run their full refresh logic, so the data source and layout are
        // built while the view is constructed.
        context.theme.obtainStyledAttributes(attrs, R.styleable.StorytellerListView, 0, 0).apply {
            try {
                var style = StorytellerListViewStyle.AUTO
                try {
                    // The XML int is used as an ordinal. Only NumberFormatException and
                    // IllegalArgumentException fall back to AUTO; any other exception is printed
                    // and rethrown.
                    style = StorytellerListViewStyle.values()[
                        getInt(R.styleable.StorytellerListView_storyteller_uiStyle, style.ordinal)
                    ]
                } catch (e: Exception) {
                    if (e !is NumberFormatException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                        throw e
                    }
                }
                uiStyle = style

                var type = StorytellerListViewCellType.SQUARE
                try {
                    type = StorytellerListViewCellType.values()[
                        getInt(R.styleable.StorytellerListView_storyteller_cellType, type.ordinal)
                    ]
                } catch (e: Exception) {
                    if (e !is NumberFormatException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                        throw e
                    }
                }
                cellType = type

                // Going through the setter puts the view on the default, category-free scope.
                categories = null
                // The displayLimit setter drops negative results and keeps Int.MAX_VALUE.
                displayLimit = f_2.r(this, R.styleable.StorytellerListView_storyteller_displayLimit)
            } finally {
                // In `finally`, so the typed array is released even when an exception is rethrown.
                recycle()
            }
        }

        this.adapter = storyListAdapter
        itemAnimator = null
        clipChildren = false
        clipToPadding = false
        // Left null here; `onAttachedToWindow` supplies one if it is still null.
        layoutManager = null
        // The cast selects the categories overload; null maps to the default id.
        setupDataSourceWith(null as Collection<String>?)
        subscribeEventFlows()
        getLifecycleOwner().lifecycle.addObserver(activityObserver)
        // Sends the attribute values through the configuration setter once more, with empty
        // categories and the default theme.
        configuration = ListConfiguration(uiStyle = _uiStyle, displayLimit = _displayLimit, cellType = _cellType)
    }

    /**
     * Configuration of the list: theme, UI style, display limit, cell type and categories.
     */
    data class ListConfiguration(
        override val theme: UiTheme? = null,
        override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = Int.MAX_VALUE,
        override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val categories: List<String> = emptyList()
    ) : StorytellerListView.StorytellerListViewConfiguration() {
        /**
         * Lets the shared configuration setter read the limit as `maxItems`.
         */
        override val maxItems: Int get() = displayLimit
    }

    @Deprecated("Use configuration instead")
    override var theme: UiTheme
        get() = _theme
        set(value) {
            // Unlike the other setters, this changes only presentation and keeps the current data
            // source.
            _theme = value
            storyListAdapter.uiTheme = value
            storyListAdapter.notifyDataSetChanged()
            refreshLayout()
            restoreScrollState()
        }

    /**
     * Resolved on each read from the current context and style.
     */
    internal val activeTheme: UiTheme.Theme
        get() = _theme.resolve(context, _uiStyle)

    @Deprecated("Use configuration instead")
    override var uiStyle: StorytellerListViewStyle
        get() = _uiStyle
        set(value) {
            _uiStyle = value
            // The category id does not include the style, so with unchanged categories the same id
            // is requested again.
            refreshDataSourceWithCategories(selectedCategories)
            refreshLayout()
        }

    @Deprecated("Use configuration instead")
    override var cellType: StorytellerListViewCellType
        get() = _cellType
        set(value) {
            _cellType = value
            refreshDataSourceWithCategories(selectedCategories)
            refreshLayout()
            restoreScrollState()
        }

    override var searchInput: SearchInput?
        get() = _searchInput
        set(value) {
            _searchInput = value
            // The scope handle is given to the manager before the data source for the new input is
            // requested.
            storytellerDatasourceManager.isEligible(scopeHandle)
            // Within the refresh, the `searchInput` getter already returns this value.
            refreshDataSourceWithSearchInput(value)
        }

    @Deprecated("Use configuration instead")
    override var categories: List<String>?
        get() = selectedCategories
        set(value) {
            // Stored first so that later style, cell type or limit changes reuse these categories.
            selectedCategories = value
            storytellerDatasourceManager.isEligible(scopeHandle)
            refreshDataSourceWithCategories(value)
        }

    /**
     * Number of displayed stories in the list.
     * Default is Int.MAX_VALUE; negative values are ignored.
     */
    @Deprecated("Use configuration instead")
    override var displayLimit: Int
        get() = _displayLimit
        set(value) {
            if (value > -1) {
                _displayLimit = value
                // With categories set, a new limit gives a new data source id, because the id
                // includes displayLimit.
                refreshDataSourceWithCategories(selectedCategories)
                collectStories()
            }
        }

    override val isReloading: Boolean
        get() = reloadDataInProgress
    // endregion

    companion object {
        /**
         * Equal to the default `_displayLimit`.
         */
        const val NO_DISPLAY_LIMIT = Int.MAX_VALUE
    }

    // region Initializers
    internal abstract fun initDecorations()
    /**
     * A null result is assigned as is; `onAttachedToWindow` asks again when the manager is still
     * null.
     */
    internal abstract fun provideLayoutManager(): LinearLayoutManager?

    internal open fun provideAdapter(): StoryListAdapter =
        StoryTileAdapter(_cellType, _uiStyle, _theme)

    private fun refreshLayout() {
        // A new layout manager is made on each call, so the scroll is restored by callers
        // afterwards.
        layoutManager = provideLayoutManager()
        updateItemDecoration()
        // The theme, cell type and style are each followed by a full rebind; reassigning the
        // adapter then rebinds all items again.
        storyListAdapter.apply {
            uiTheme = _theme
            notifyDataSetChanged()
        }
        storyListAdapter.apply {
            cellType = _cellType
            notifyDataSetChanged()
        }
        storyListAdapter.apply {
            uiStyle = _uiStyle
            notifyDataSetChanged()
        }
        adapter = storyListAdapter
    }

    private fun updateItemDecoration() {
        // Removes from the last index down, so the indexes not yet removed stay valid: with 3
        // decorations it removes 2, 1, then 0.
        if (itemDecorationCount > 0) {
            (itemDecorationCount - 1 downTo 0).forEach {
                removeItemDecoration(getItemDecorationAt(it))
            }
        }
        // The subclass adds fresh decorations once the old ones are gone.
        initDecorations()
    }
    // endregion

    // region DataSource
    internal val storytellerDataSource: StorytellerDataSource
        get() = _storytellerDataSource

    /**
     * Null until a data source has been assigned.
     */
    override val returnViewSync: ReturnViewSync?
        get() {
            if (::_storytellerDataSource.isInitialized) {
                return storytellerDataSource.returnViewSync
            }
            return null
        }

    private fun updateStorytellerDatasource(it: StorytellerDataSource) {
        _storytellerDataSource = it
    }

    internal val storytellerDatasourceManager: StorytellerDatasourceManager
        get() = n_2.c().datasourceManager

    internal val loggingService: DeviceLoggingService
        get() = n_2.c().loggingService

    /**
     * Builds the id that tells apart the data sources of different category sets.
     */
    private fun getDataSourceId(categories: Collection<String>? = null): String {
        // Example: categories [a, b] with SQUARE and limit 10 give "categoriesScope-<class
        // name>-SQUARE-10-<list hash>-[a, b]".
        return if (categories.isNullOrEmpty()) {
            defaultDataSourceId
        } else {
            "categoriesScope-${javaClass.simpleName}-$cellType-$displayLimit-${categories.hashCode()}-$categories"
        }
    }

    private fun provideDataSource(searchInput: SearchInput?): StorytellerDataSource {
        // Search scopes use an empty id and are told apart by their search input.
        val scopeId = ScopeId("", searchInput = searchInput)
        val sdkScopeToScopeHandle = storytellerDatasourceManager.getScopeForStoryListView(
            scopeHandle = scopeHandle,
            scopeId = scopeId
        )
        return sdkScopeToScopeHandle.getDataSource()
    }

    private fun provideDataSource(dataSourceId: String): StorytellerDataSource {
        // Category scopes are keyed only by the id from `getDataSourceId`.
        val scopeId = ScopeId(dataSourceId)
        val sdkScopeToScopeHandle = storytellerDatasourceManager.getScopeForStoryListView(
            scopeHandle = scopeHandle,
            scopeId = scopeId
        )
        return sdkScopeToScopeHandle.getDataSource()
    }

    private fun scopedDataSource(id: String): StorytellerDataSource {
        // Also stores the result into `_storytellerDataSource` as a side effect.
        return provideDataSource(id).also(::updateStorytellerDatasource)
    }

    private fun scopedDataSource(searchInput: SearchInput?): StorytellerDataSource {
        return provideDataSource(searchInput).also(::updateStorytellerDatasource)
    }

    private fun setupDataSourceWith(searchInput: SearchInput?): StorytellerDataSource {
        // Unlike the categories overload, this adds nothing to `dataSourceIds`.
        return scopedDataSource(searchInput)
    }

    private fun setupDataSourceWith(categories: Collection<String>?): StorytellerDataSource {
        val dataSourceId = getDataSourceId(categories)
        dataSourceIds += dataSourceId
        return scopedDataSource(dataSourceId)
    }

    private fun refreshDataSourceWithSearchInput(newSearchInput: SearchInput?) {
        // Order matters: the source is swapped first and the input is applied to it. Collection
        // restarts so the flow getter reads the new source, and events are subscribed on it.
        _storytellerDataSource = setupDataSourceWith(searchInput)
        _storytellerDataSource.searchInput = newSearchInput
        collectStories()
        subscribeEventFlows()
    }

    private fun refreshDataSourceWithCategories(newCategories: List<String>?) {
        _storytellerDataSource = setupDataSourceWith(newCategories)
        // Null categories are passed on as an empty list.
        _storytellerDataSource.setCategories(newCategories ?: emptyList())
        collectStories()
        subscribeEventFlows()
    }

    /**
     * Subscribes the data source to the event flows of this list.
     */
    private fun subscribeEventFlows() {
        // Called from the delegate setter, init, both refreshes and ON_RESUME; each call wraps the
        // current delegate and lifecycle scope.
        _storytellerDataSource.subscribeEventFlows(
            coroutineScope = lifecycleScope,
            storytellerActivityProvider = StoryListEventHandlers.getStorytellerActivityProvider(this),
            eventListener = StoryListEventHandlers.getEventListener(delegate),
            isParentViewReloading = StoryListEventHandlers.getIsParentViewReloading(lifecycleScope)
        )
    }

    override fun reloadData() {
        // Syncs the adapter with `isSearch` in case they have drifted apart.
        if (storyListAdapter.isSearch != isSearch) {
            storyListAdapter.isSearch = isSearch
            storyListAdapter.notifyDataSetChanged()
        }
        // Set before the reload so that the next scroll callback is skipped.
        reloadDataInProgress = true
        _storytellerDataSource.reloadData()
        // Resetting to (0, 0) before the restore sends the list back to the top, unless it is
        // returning from a story.
        returnViewSync?.scrollPosition = ScrollPosition(0, 0)
        restoreScrollState()
    }
    // endregion

    // region flow collectors
    private val storyListDataFlow: Flow<List<StoryAndReadState>>
        get() {
            // A new flow is built from the current data source on each read, so `collectStories`
            // must run again after the source is swapped.
            return _storytellerDataSource.storiesDataModel._storyItemsState
                .onEach { stories ->
                    storyListAdapter.updateData(
                        stories.take(displayLimit).map { storyViewState ->
                            storyViewState.story.copy(
                                readStatus = if (storyViewState.isRead) ReadStatus.READ else ReadStatus.UNREAD
                            )
                        }
                    )
                    // Restores after each emission, because replacing the data can move the list.
                    restoreScrollState()
                }
        }

    private fun collectStories() {
        // Cancelling first keeps two collectors from feeding the adapter at once.
        collectStoriesJob?.cancel()
        collectStoriesJob = lifecycleScope.launch {
            // `launchIn(this)` makes collection a child of the job, so cancelling the job stops
            // it.
            storyListDataFlow.launchIn(this)
        }
    }

    // Restores the saved scroll position unless the list is returning from a story.
    private fun restoreScrollState() {
        // A null sync counts as not returning; the restore call below is then skipped by the safe
        // call.
        val isReturning = returnViewSync?.isReturning ?: false
        loggingService.debug("isReturning: $isReturning, returnViewSync: $returnViewSync", "restoreScrollState")
        if (!isReturning) {
            // `Main.immediate` runs the block at once when already on the main thread. The layout
            // manager is read inside the block, at the moment the block runs.
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                val manager = layoutManager as? LinearLayoutManager
                if (manager != null) {
                    returnViewSync?.restoreScrollPosition(manager)
                }
            }
        }
    }
    // endregion

    // region Lifecycle
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Covers the case where init or `refreshLayout` left the layout manager null.
        if (layoutManager == null) {
            layoutManager = provideLayoutManager()
            updateItemDecoration()
        }

        // Restarts the collection that detach cancelled.
        collectStories()

        storyListAdapter.visibilityListener = OnStoryTileClickListener { story, itemView ->
            onTileClicked(story, itemView)
        }
        // Preloads media as each cell is bound; the log shows only the first 6 characters of the
        // id.
        storyListAdapter.bindCallback = { story, holder ->
            loggingService.debug("Preloading ${story.id.take(6)} isClips=false", "preload")

            val playCardUri = storytellerDataSource.storiesDataModel.playCardUriFor(story)

            loadingManager.preload(story, playCardUri, holder, context)
        }

        // Preloads for recycled cells are cancelled.
        storyListAdapter.recycleCallback = loadingManager::cancelPreload

        // Added on attach and removed on detach, so reattaching does not register it twice.
        addOnScrollListener(onScrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Collection resumes in `onAttachedToWindow`.
        collectStoriesJob?.cancel()

        removeOnScrollListener(onScrollListener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The adapter is rebound only when the size class derived from the tile height changes.
        val size = ThumbnailSize.fromTileHeight(calculateTileHeight(w, h))
        if (storyListAdapter.textSize != size) {
            storyListAdapter.textSize = size
            storyListAdapter.notifyDataSetChanged()
        }
    }
    // endregion

    // region Presentation
    internal fun setChildrenAnchorViewAlpha(alpha: Float = 1f) {
        children.forEach {
            val view = getTransitionAnchorView(it)
            // Posted, so the alpha change is applied on a later pass of the view's message queue.
            view.post { view.alpha = alpha }
        }
    }

    internal fun getTransitionAnchorView(view: View): View {
        return storyListAdapter.findTargetView(view)
    }

    internal fun clearSnapshotsForCurrentStories() {
        // Walks every adapter index; cells not on screen give null and are skipped.
        storyListAdapter.stories.forEachIndexed { index, _ ->
            val cell = findViewHolderForAdapterPosition(index) as? BaseStoryCell
            cell?.thumbnailView?.setImageBitmap(null)
        }
    }

    internal fun findViewHolderForStory(storyId: String?): BaseStoryCell? {
        val position = findAdapterPositionById(storyId)
        // A negative position means the id was not found.
        if (position < 0) {
            return null
        }
        return findViewHolderForAdapterPosition(position) as? BaseStoryCell
    }

    private fun onTileClicked(story: Story, itemView: View) {
        // Asks for mark-as-read only when the story is unread.
        val shouldMarkAsRead = !story.isRead
        // Throws IllegalArgumentException with this message when the context has no activity.
        _storytellerDataSource.openStory(
            activity = requireNotNull(context.findActivity()) { "View is not hosted inside activity" },
            storyId = story.id,
            theme = _theme,
            style = _uiStyle,
            shouldMarkAsRead = shouldMarkAsRead,
            tileView = itemView
        )
    }
    //endregion

    // Multi-touch events are consumed without being dispatched.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.pointerCount > 1) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Null when there is no sync or no story to return to.
     */
    override fun findReturnId(): String? = returnViewSync?.story?.id
}
