/*
 * Draws the tiles of one data model as a horizontal row or a grid, backed by a view model picked
 * by the data model's subtype. The clips or stories branch gets or creates a view model keyed on
 * the model id, and starts a keyed effect that forwards events to the delegate. Both layouts
 * collect the view model's title and items, scroll the tile whose id equals the title into view,
 * and route taps to load and clearing to refresh. The scrolling state's runtime type decides the
 * layout, and nothing is drawn when it fits neither branch.
 */
package storyteller.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.FeatureComponent as FeatureComponentImpl
import com.torsano.Storyteller
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.list.StorytellerListViewDelegate
import app.serialization2.UiTheme
import app.tiles.TileScreen
import lorrevan.TileRow
import app.viewmodel.ClipsViewModel
import app.viewmodel.ClipsViewModelFactory
import app.viewmodel.ListEventCollector
import app.viewmodel.PlayerDismissHandler as StoriesEventCollector
import app.viewmodel.StoriesViewModel
import app.viewmodel.StoriesViewModelFactory
import app.viewmodel.StorytellerViewModel
import app.stories.list.DelegateCallback
import app.story.clips.StoryInteractionHandler as ImpressionTimeManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import app.storyteller.viewer.ScopeId

/**
 * isGrid only matters when scrollingState is a LazyListState; a LazyGridState always takes the
 * grid branch.
 */
@Composable
public fun StorytellerList(
    modifier: Modifier = Modifier,
    scrollingState: ScrollableState,
    dataModel: StorytellerDataModel,
    isGrid: Boolean,
    autoScroll: Boolean,
    refresh: Boolean,
    delegate: StorytellerListViewDelegate,
) {
    // True for DARK, or for AUTO when the night bits of uiMode equal UI_MODE_NIGHT_YES, so AUTO
    // follows the system setting; any other style gives false. The value feeds the row's enabled
    // and the grid's isActive flags.
    val darkMode =
        dataModel.uiStyle == StorytellerListViewStyle.DARK || (
            dataModel.uiStyle == StorytellerListViewStyle.AUTO &&
                LocalConfiguration.current.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        )
    val appContext = LocalContext.current
    // The data model's own theme wins over the global one; resolving against the context and style
    // yields the theme handed to the tiles, while the unresolved uiTheme goes to load.
    val uiTheme: UiTheme = dataModel.theme ?: Storyteller.globalUiThemeOrDefault()
    val mergedTheme = uiTheme.resolve(appContext, dataModel.uiStyle)

    // Only stories tiles are selectable in the row, or visible as selected in the grid.
    val isStorytellerStoriesDataModel = dataModel is StorytellerStoriesDataModel
    // As a when expression with no else, this compiles only because the two branches cover every
    // subtype of StorytellerDataModel.
    val viewModel: StorytellerViewModel =
        when (dataModel) {
            is StorytellerClipsDataModel -> {
                // Keyed by id, so each distinct id gets its own ClipsViewModel; the factory is
                // used only when none exists yet for that key.
                val model: ClipsViewModel =
                    viewModel(key = dataModel.id, factory = ClipsViewModelFactory(dataModel))
                // Keyed on the data model id, so the event collection starts again only when the
                // id changes; the collector runs in the effect's scope, so a relaunch comes after
                // cancelling earlier ones.
                LaunchedEffect(dataModel.id) {
                    // Set only when missing, so a relaunch keeps the scope id from the first run.
                    if (model.scopeId == null) {
                        model.scopeId = ScopeId(collectionId = model.dataModel.collection)
                    }
                    // Three event streams are merged and each event goes to
                    // ListEventCollector.handle; collection stops when the effect is cancelled.
                    val eventSources =
                        (model.featureComponent.value as FeatureComponentImpl).clipEventSourcesProvider.get()
                    // Forward every clip-related event stream to the delegate for as long as this effect runs
                    merge(
                        eventSources.storyRepository.events,
                        eventSources.interactionRepository.events,
                        eventSources.pagerActivityRepository.channel,
                    ).onEach(
                        ListEventCollector(
                            viewModel = model,
                            delegate = delegate,
                        )::handle,
                    ).launchIn(this)
                }
                model
            }

            is StorytellerStoriesDataModel -> {
                val model: StoriesViewModel =
                    viewModel(
                        key = dataModel.id,
                        factory = StoriesViewModelFactory(dataModel),
                    )
                // Unlike the clips branch, collection runs in viewModelScope, so it outlives this
                // effect and ends only with the view model.
                LaunchedEffect(dataModel.id) {
                    model.initCategories(model = model.dataModel)
                    model.presenterLazy.value.collectEvents(
                        model.viewModelScope,
                        StoriesEventCollector(model, delegate),
                        DelegateCallback(delegate),
                        ImpressionTimeManager(model.viewModelScope),
                    )
                }
                model
            }
        }

    // Relaunches when the data model or refresh changes, but releases the view model only while
    // refresh is true.
    LaunchedEffect(dataModel, refresh) {
        if (refresh) {
            viewModel.release()
        }
    }
    // The title value serves as both the selected id and the id to scroll to.
    val isSearching = viewModel.title.collectAsState()
    val items = viewModel.items.collectAsState()
    val displayLimit = dataModel.displayLimit
    val isRound = dataModel.isRound

    if (!isGrid && scrollingState is LazyListState) {
        // Created once per composition, and recomputed when the layout or items change. Visible
        // indices 2, 3 and 4 map to the ids of items 2 to 4, which assumes every visible index
        // exists in items.
        val visibleIds =
            androidx.compose.runtime.remember {
                androidx.compose.runtime.derivedStateOf {
                    val visibleItemsInfo =
                        scrollingState
                            .layoutInfo
                            .visibleItemsInfo
                    visibleItemsInfo.map {
                        items.value[it.index].id
                    }
                }
            }
        // Reruns on each title change. With items a, b and c, only a visible and title b, index 1
        // is found and b scrolls to the top.
        LaunchedEffect(isSearching.value) {
            if (isSearching.value.isNotEmpty()) {
                if (!visibleIds.value.contains(isSearching.value)) {
                    val index =
                        items.value.indexOfFirst {
                            it.id == isSearching.value
                        }
                    // indexOfFirst returns -1 when no tile carries the queried id, and that value
                    // ends the effect before scrollToItem.
                    if (index < 0) return@LaunchedEffect
                    scrollingState.scrollToItem(index = index, scrollOffset = 0)
                }
            }
        }

        // refresh becomes scrollToStart here, and displayLimit caps the tile count; autoScroll is
        // not used by the row.
        TileRow(
            modifier = modifier,
            tiles = items.value,
            enabled = darkMode,
            expanded = isRound,
            maxTiles = displayLimit,
            theme = mergedTheme,
            scrollToStart = refresh,
            selectedId = isSearching.value,
            selectable = isStorytellerStoriesDataModel,
            listState = scrollingState,
            onClearSelection = {
                viewModel.refresh()
            },
            onItemSelected = { tileId: String ->
                viewModel.load(
                    appContext,
                    tileId,
                    uiTheme,
                    dataModel.uiStyle,
                )
            },
        )
    } else if (scrollingState is LazyGridState) {
        // Same mapping as the list branch, read from the grid's layout info.
        val visibleIds =
            androidx.compose.runtime.remember {
                androidx.compose.runtime.derivedStateOf {
                    val visibleItemsInfo =
                        scrollingState
                            .layoutInfo
                            .visibleItemsInfo
                    visibleItemsInfo.map {
                        items.value[it.index].id
                    }
                }
            }
        // Same search scroll as in the list branch; an empty title or an already visible id leaves
        // the grid where it is.
        LaunchedEffect(isSearching.value) {
            if (isSearching.value.isNotEmpty()) {
                if (!visibleIds.value.contains(isSearching.value)) {
                    val index =
                        items.value.indexOfFirst {
                            it.id == isSearching.value
                        }
                    if (index < 0) return@LaunchedEffect
                    scrollingState.scrollToItem(index = index, scrollOffset = 0)
                }
            }
        }

        // Jumps back to the first tile only when refresh and autoScroll are both true.
        LaunchedEffect(key1 = refresh, key2 = autoScroll) {
            if (refresh && autoScroll) {
                scrollingState.scrollToItem(index = 0, scrollOffset = 0)
            }
        }
        // In the grid, displayLimit is the column count and isRound is not passed.
        TileScreen(
            modifier = modifier,
            gridState = scrollingState,
            tiles = items.value,
            columns = displayLimit,
            isActive = darkMode,
            theme = mergedTheme,
            selectedId = isSearching.value,
            isVisible = isStorytellerStoriesDataModel,
            onClearSelection = {
                viewModel.refresh()
            },
            onTileClicked = { tileId: String ->
                viewModel.load(
                    appContext,
                    tileId,
                    uiTheme,
                    dataModel.uiStyle,
                )
            },
        )
    }
}
